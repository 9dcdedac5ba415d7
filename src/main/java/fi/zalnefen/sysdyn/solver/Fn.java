/*
 * Contract for callable functions: evaluation by argument count, parameter slots, per-argument
 * input evaluation, frame offset and local initialisation.
 */
package fi.zalnefen.sysdyn.solver;

interface Fn {
    Object evaluate( IEnvironment environment, int argc);
    Variable[] parameters(int argc);
    Object evaluateInput( IEnvironment environment, int argPosition);
    int offset();
    void setLocals( IEnvironment environment);
}
