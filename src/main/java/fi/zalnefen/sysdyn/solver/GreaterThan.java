/*
 * Strict greater-than comparison node. evaluate computes both operands, left first, and compares
 * them as Double. withBase returns a new transformed node, and rewrite mutates this one.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

public class GreaterThan implements IExpression {
    public GreaterThan(IExpression exp1, IExpression exp2) {
        this.exp1 = exp1;
        this.exp2 = exp2;
    }
    
    public String toString() {
        return exp1 + " > " + exp2;
    }
    
    public Object evaluate(IEnvironment environment) {
        Object left = exp1.evaluate(environment);
        Object right = exp2.evaluate(environment);
        // Operands of another type throw ClassCastException and null throws NullPointerException
        // on unboxing. Any NaN makes the result false, and equal values such as 2.0 and 2.0 also
        // give false.
        if( (Double)left > (Double)right ) return true;
        return false;
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        return new GreaterThan(exp1.withBase(frame, prefix), exp2.withBase(frame, prefix));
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
