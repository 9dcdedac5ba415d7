/*
 * Node of an expression tree. It evaluates against an environment, copies itself for a frame and
 * prefix, rewrites itself using a map of VariableBase copies, and lets a visitor walk its subtree.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

public interface IExpression {
    Object evaluate(IEnvironment environment);

    IExpression withBase( IFrame frame, String prefix );

    Object getPossibleConstant();

    IExpression rewrite(IFrame frame, Map<String, VariableBase> copies);

    interface ExpressionVisitor {
        void visit(IExpression expr);
    }

    void accept( ExpressionVisitor visitor );
}
