/*
 * Two-way conditional statement that runs one branch and passes its result up unchanged.
 */
package fi.zalnefen.sysdyn.solver;

public class IfStatement implements IStatement {
    public IfStatement(IExpression exp, IStatement t, IStatement e) {
        this.exp = exp;
        this.t = t;
        this.e = e;
    }

    public IExpression exp;
    public IStatement t;
    public IStatement e;

    @Override
    public String toString() {
        return "if " + exp + " then " + t + " else " + e;
    }

    @Override
    public ReturnValue evaluate(IEnvironment environment) {
        // The condition must produce a Boolean; null or another type fails here.
        if( (Boolean)exp.evaluate( environment ) ) {
            return t.evaluate( environment );
        } else {
            return e.evaluate( environment );
        }
    }
}
