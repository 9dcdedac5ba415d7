/*
 * Represents a binary plus in a solver expression tree and evaluates it against an environment.
 * evaluate computes both operands first and returns null if either is null. It then adds two
 * numbers, or two arrays element by element; mixing a number with an array throws. withBase builds
 * a fresh node, while rewrite replaces the operands in place and returns the same node, so any
 * holder of this node sees the change.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

public class ElementwiseAddition implements IExpression {
    public IExpression exp1, exp2;

    public ElementwiseAddition(IExpression exp1, IExpression exp2) {
        this.exp1 = exp1;
        this.exp2 = exp2;
    }

    @Override
    public String toString() {
        return exp1 + " + " +  exp2;
    }

    @Override
    public Object evaluate(final IEnvironment environment) {
        Object o1 = exp1.evaluate(environment);
        Object o2 = exp2.evaluate(environment);
        // A null operand makes the whole sum null instead of throwing.
        if (o1 == null || o2 == null) {
            return null;
        }

        if (o1 instanceof Double && o2 instanceof Double) {
            return (Double) o1 + (Double) o2;
        }
        else if (o1 instanceof Array && o2 instanceof Array) {
            final Array la = (Array) o1;
            final Array ra = (Array) o2;

            // The callback gets one object from each array, and both must be Doubles or evaluation
            // stops with IllegalStateException.
            return la.copy2( ra, new Array.Modifier2() {
                @Override
                public Object modify(Object o1, Object o2) {
                    if (o1 instanceof Double && o2 instanceof Double) {
                        return (Double) o1 + (Double) o2;
                    }
                    else {
                        throw new IllegalStateException("Tried to add a non-numerical array");
                    }
                }
            });
        }
        else {
            // Reached for a number plus an array, or for any value that is neither a Double nor an
            // Array.
            throw new IllegalStateException();
        }
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        return new ElementwiseAddition(exp1.withBase(frame, prefix), exp2.withBase(frame, prefix));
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
        // Pre-order walk: the visitor sees this node, then the left subtree, then the right.
        visitor.visit(this);
        exp1.accept(visitor);
        exp2.accept(visitor);
    }
}
