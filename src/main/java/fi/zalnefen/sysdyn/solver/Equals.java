/*
 * Equality test between two sub-expressions of an expression tree. evaluate computes both operands
 * in the given environment and yields a Boolean. withBase builds a fresh node over transformed
 * operands, while rewrite replaces the operands in place and returns this same node.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

public class Equals implements IExpression {
    public Equals(IExpression exp1, IExpression exp2) {
        this.exp1 = exp1;
        this.exp2 = exp2;
    }

    @Override
    public String toString() {
        return exp1 + " == " + exp2;
    }

    @Override
    public Object evaluate(IEnvironment environment) {
        Object v1 = exp1.evaluate(environment);
        Object v2 = exp2.evaluate(environment);

        // Both operands must be Double. Any other type, including null, throws
        // IllegalStateException before the comparison. Double.equals treats NaN as equal to NaN
        // and 0.0 as different from -0.0.
        if( !(v1 instanceof Double) ) throw new IllegalStateException();
        if( !(v2 instanceof Double) ) throw new IllegalStateException();
        return v1.equals(v2);
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        return new Equals(exp1.withBase(frame, prefix), exp2.withBase(frame, prefix));
    }

    @Override
    public Object getPossibleConstant() {
        return null;
    }

    @Override
    public IExpression rewrite(IFrame frame, Map<String, VariableBase> copies) {
        exp1 = exp1.rewrite(frame, copies);
        exp2 = exp2.rewrite(frame, copies);
        return this;
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visit(this);
        exp1.accept(visitor);
        exp2.accept(visitor);
    }

    public IExpression exp1;
    public IExpression exp2;
}
