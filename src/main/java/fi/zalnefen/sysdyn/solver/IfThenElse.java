/*
 * Conditional expression with any number of if/else-if branches kept in the parallel arrays
 * condExpr and thenExpr, plus a final else part. The three-argument constructor wraps a single
 * branch. evaluate tests the conditions in order and evaluates only the chosen branch. withBase
 * builds a new node, while rewrite swaps in new arrays and a new else part on this node.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

public class IfThenElse implements IExpression {
    public IfThenElse(IExpression condExpr, IExpression thenExpr, IExpression elseExpr) {
        this(new IExpression[] {condExpr}, new IExpression[] {thenExpr}, elseExpr);
    }

    public IfThenElse(IExpression[] condExpr, IExpression[] thenExpr, IExpression elseExpr) {
        this.condExpr = condExpr;
        this.thenExpr = thenExpr;
        this.elseExpr = elseExpr;
    }

    public String toString() {
        StringBuilder str = new StringBuilder();
        
        // At least one branch is required; an empty condExpr makes index 0 fail.
        str.append("if ").append(condExpr[0]).append(" then ").append(thenExpr[0]);
        for( int i = 1; i < condExpr.length; i++) {
            str.append(" else if ").append(condExpr[i]).append(" then ").append(thenExpr[i]);
        }
        str.append(" else ").append(elseExpr);
        return str.toString();
    }
    
    @Override
    public Object evaluate(IEnvironment environment) {
        // Example: with conditions false, true and true, only the second then-expression is
        // evaluated and the third condition never runs. With no match, the else part is evaluated.
        // Each condition must yield a Boolean.
        for( int i = 0; i < condExpr.length; i++ ) {
            if( (Boolean)condExpr[i].evaluate(environment) ) {
                return thenExpr[i].evaluate(environment);
            }
        }
        return elseExpr.evaluate(environment);
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        IExpression[] newConds = new IExpression[condExpr.length];
        IExpression[] newThens = new IExpression[thenExpr.length];
        // Both arrays are walked by the condition count, so thenExpr must be at least as long as
        // condExpr. Extra then-expressions are dropped.
        for( int i = 0; i < condExpr.length; i++ ) {
            newConds[i] = condExpr[i].withBase(frame, prefix);
            newThens[i] = thenExpr[i].withBase(frame, prefix);
        }
        return new IfThenElse( newConds, newThens, elseExpr.withBase(frame, prefix) );
    }
    
    @Override
    public Object getPossibleConstant() {
        return null;
    }

    @Override
    public IExpression rewrite(IFrame frame, Map<String, VariableBase> copies) {
        IExpression[] newConds = new IExpression[condExpr.length];
        IExpression[] newThens = new IExpression[thenExpr.length];
        // The same node is returned, so callers holding it see the rewritten branches.
        for( int i = 0; i < condExpr.length; i++ ) {
            newConds[i] = condExpr[i].rewrite(frame, copies);
            newThens[i] = thenExpr[i].rewrite(frame, copies);
        }
        condExpr = newConds;
        thenExpr = newThens;
        elseExpr = elseExpr.rewrite(frame, copies);
        return this;
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visit(this);
        for( int i = 0; i < condExpr.length; i++ ) {
            condExpr[i].accept(visitor);
            thenExpr[i].accept(visitor);
        }
        elseExpr.accept(visitor);
    }

    public IExpression[] condExpr;
    public IExpression[] thenExpr;
    public IExpression elseExpr;
}
