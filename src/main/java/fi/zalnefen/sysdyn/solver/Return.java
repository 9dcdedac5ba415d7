/*
 * Does nothing except return RETURN, which stops the enclosing statement lists.
 */
package fi.zalnefen.sysdyn.solver;

public class Return implements IStatement {
    @Override
    public String toString() {
        return "return";
    }

    @Override
    public ReturnValue evaluate(IEnvironment environment) {
        return ReturnValue.RETURN;
    }
}
