package fi.zalnefen.sysdyn.solver;

/**
 * A declared variable; modification holds its default value, or no arguments where it has none.
 */
public class VariableDeclaration {
    public VariableDeclaration(Variable variable, ArgumentList modification) {
        this.variable = variable;
        this.modification = modification;
    }

    public Variable variable;
    public ArgumentList modification;
}
