/*
 * Evaluates the right-hand side first and then stores it in the variable's slot, so y := y + e
 * reads the old y. Always returns CONTINUE.
 */
package fi.zalnefen.sysdyn.solver;

public class Assignment implements IStatement {
    public Assignment(Variable variable, IExpression expression) {
        this.variable = variable;
        this.expression = expression;
    }

    public Variable variable;
    public IExpression expression;

    @Override
    public String toString() {
        return variable + " := " + expression;
    }

    @Override
    public ReturnValue evaluate(IEnvironment environment) {
        variable.assignPlain(environment, expression.evaluate(environment));
        return ReturnValue.CONTINUE;
    }
}
