/*
 * Evaluates a binary division node, supporting array/array, array/number, number/array and
 * number/number. Operands are evaluated left then right. The array cases delegate to Array.copy2
 * or Array.copy with a callback that divides each Double and throws IllegalStateException on any
 * other element. There is no null check: a null operand fails every instanceof test and ends in
 * UnsupportedOperationException. withBase returns a new node, while rewrite swaps the operands of
 * this node in place.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

public class ElementwiseDivision implements IExpression {
    public IExpression exp1;
    public IExpression exp2;

    public ElementwiseDivision(IExpression exp1, IExpression exp2) {
        this.exp1 = exp1;
        this.exp2 = exp2;
    }

    @Override
    public String toString() {
        return exp1 + " / " +  exp2;
    }

    @Override
    public Object evaluate(IEnvironment environment) {
        Object left = exp1.evaluate(environment);
        Object right = exp2.evaluate(environment);

        if (left instanceof Array && right instanceof Array) {
            final Array la = (Array) left;
            final Array ra = (Array) right;
            return la.copy2(ra, new Array.Modifier2() {
                @Override
                public Object modify(Object o1, Object o2) {
                    if (o1 instanceof Double && o2 instanceof Double) {
                        return (Double) o1 / (Double) o2;
                    }
                    else {
                        throw new IllegalStateException("Tried to divide a non-numerical array");
                    }
                }
            });
        }
        else if (left instanceof Array && right instanceof Double) {
            Array la = (Array) left;
            // The scalar is unboxed into a final local so the anonymous modifier can capture it.
            final double rd = (Double) right;
            return la.copy(new Array.Modifier() {
                @Override
                public Object modify(Object o) {
                    if (o instanceof Double) {
                        return (Double) o / rd;
                    } else {
                        throw new IllegalStateException("Tried to divide a non-numerical array");
                    }
                }
            });
        }
        else if (left instanceof Double && right instanceof Array) {
            Array ra = (Array) right;
            final double ld = (Double) left;
            // Number over array keeps the scalar as numerator: 1 / [2, 4] yields 0.5 and 0.25.
            return ra.copy(new Array.Modifier() {
                @Override
                public Object modify(Object o) {
                    if (o instanceof Double) {
                        return ld / (Double) o;
                    } else {
                        throw new IllegalStateException("Tried to divide a non-numerical array");
                    }
                }
            });
        }
        else if (left instanceof Double && right instanceof Double) {
            // Plain double division, so 1/0 gives Infinity and 0/0 gives NaN rather than an
            // exception.
            return (Double) left / (Double) right;
        }

        // Reached for null operands or any value that is neither an Array nor a Double.
        throw new UnsupportedOperationException();
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        return new ElementwiseDivision(exp1.withBase(frame, prefix), exp2.withBase(frame, prefix));
    }

    @Override
    public Object getPossibleConstant() {
        // Offers no constant value, even when both operands are constant.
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
}
