/*
 * Executable statement whose result tells its caller to continue, break or return.
 */
package fi.zalnefen.sysdyn.solver;

public interface IStatement {
    enum ReturnValue { CONTINUE, BREAK, RETURN }
    ReturnValue evaluate(IEnvironment environment);
}
