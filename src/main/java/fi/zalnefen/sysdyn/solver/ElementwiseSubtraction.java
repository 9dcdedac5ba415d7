/*
 * Evaluates a binary minus, or a unary minus when the constructor gets no left operand. It returns
 * null when either operand evaluates to null. It accepts only number-number or array-array pairs,
 * subtracting element by element in the array case. withBase builds a new node; rewrite replaces
 * the operands in place.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

public class ElementwiseSubtraction implements IExpression {
    public IExpression exp1, exp2;

    public ElementwiseSubtraction(IExpression exp1, IExpression exp2) {
        // A missing left operand means unary minus: 0 - exp2
        if (exp1 == null) {
            // The constructor never stores a null left operand, so evaluate, withBase and accept
            // can call exp1 without a null check.
            exp1 = new Constant("0");
        }
        this.exp1 = exp1;
        this.exp2 = exp2;
    }

    @Override
    public String toString() {
        return exp1 + " - " +  exp2;
    }

    @Override
    public Object evaluate(final IEnvironment environment) {
        Object o1 = exp1.evaluate(environment);
        Object o2 = exp2.evaluate(environment);
        if (o1 == null || o2 == null) {
            return null;
        }

        if (o1 instanceof Double && o2 instanceof Double) {
            // Left minus right: for 5 and 2 this returns 3.0.
            return (Double) o1 - (Double) o2;
        }
        else if (o1 instanceof Array && o2 instanceof Array) {
            final Array la = (Array) o1;
            final Array ra = (Array) o2;

            // Both elements of each pair must be Doubles, or evaluation stops with
            // IllegalStateException.
            return la.copy2( ra, new Array.Modifier2() {
                @Override
                public Object modify(Object o1, Object o2) {
                    if (o1 instanceof Double && o2 instanceof Double) {
                        return (Double) o1 - (Double) o2;
                    }
                    else {
                        throw new IllegalStateException("Tried to subtract a non-numerical array");
                    }
                }
            });
        }
        else {
            // Thrown for a number minus an array, or for any other mismatch.
            throw new IllegalStateException();
        }
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        return new ElementwiseSubtraction(exp1.withBase(frame, prefix), exp2.withBase(frame, prefix));
    }

    @Override
    public Object getPossibleConstant() {
        return null;
    }

    @Override
    public IExpression rewrite(IFrame outer, Map<String, VariableBase> copies) {
        exp1 = exp1.rewrite(outer, copies);
        exp2 = exp2.rewrite(outer, copies);
        return this;
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visit(this);
        exp1.accept(visitor);
        exp2.accept(visitor);
    }
}
