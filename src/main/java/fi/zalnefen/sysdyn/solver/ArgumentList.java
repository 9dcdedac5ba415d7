/*
 * Holds arguments as an array, which evaluateFunction reads by position.
 */
package fi.zalnefen.sysdyn.solver;

public class ArgumentList {
    public ArgumentList(Argument... args) {
        this.args = args;
    }

    public Argument[] args;
}
