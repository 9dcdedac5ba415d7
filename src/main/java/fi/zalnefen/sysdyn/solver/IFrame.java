/*
 * Naming scope that resolves names and prefixed bases to VariableBase objects and finds models by
 * name.
 */
package fi.zalnefen.sysdyn.solver;

public interface IFrame {
    VariableBase getBase( String name );

    VariableBase getBase(VariableBase inner, String prefix);

    Model getClass( String name );
}
