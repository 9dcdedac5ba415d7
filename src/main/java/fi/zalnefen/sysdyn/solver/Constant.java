/*
 * Parses its text once, at construction, into a Double. evaluate and getPossibleConstant return
 * that same value, and withBase and rewrite return the constant itself, since it refers to no
 * variable.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

/**
 * A number literal; value is the number its text gives.
 */
public class Constant implements IExpression {
    public Constant(String text) {
        this.text = text;
        // Double.valueOf throws NumberFormatException on non-numeric text, so a bad literal fails
        // here rather than at evaluation.
        this.value = Double.valueOf(text);
    }

    public final String text;
    public final Double value;

    @Override
    public String toString() {
        return text;
    }

    @Override
    public Object evaluate(IEnvironment environment) {
        return value;
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        return this;
    }

    @Override
    public Object getPossibleConstant() {
        return value;
    }

    @Override
    public IExpression rewrite(IFrame frame, Map<String, VariableBase> copies) {
        return this;
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visit(this);
    }
}
