/*
 * Does nothing except return BREAK, which stops the enclosing statement list.
 */
package fi.zalnefen.sysdyn.solver;

public class Break implements IStatement {
    @Override
    public String toString() {
        return "break";
    }

    @Override
    public ReturnValue evaluate(IEnvironment environment) {
        return ReturnValue.BREAK;
    }
}
