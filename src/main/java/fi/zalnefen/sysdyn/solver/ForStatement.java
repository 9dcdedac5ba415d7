/*
 * Nested for loop over one or more indices. loop recurses one level per index, writes each element
 * of that index's Array into the index's slot, and runs the body at the innermost level.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.ArrayList;

public class ForStatement implements IStatement {
    public ForStatement(ArrayList<ForIndex> indices, IStatement statement) {
        this.indices = indices;
        this.statement = statement;
    }

    public ArrayList<ForIndex> indices;
    public IStatement statement;

    public String toString() {
        return "for " + indices + " loop " + statement + " end for";
    }

    private ReturnValue loop( IEnvironment environment, int level ) {
        if( level == indices.size() ) {
            ReturnValue ret = statement.evaluate( environment );
            // At the innermost level, BREAK and RETURN pass upward and every other result becomes
            // CONTINUE.
            if( ReturnValue.BREAK.equals( ret ) ) {
                return ReturnValue.BREAK;
            }
            if( ReturnValue.RETURN.equals( ret ) ) {
                return ReturnValue.RETURN;
            }
            return ReturnValue.CONTINUE;
        } else {
            ForIndex index = indices.get(level);
            Array array = (Array)index.expression.evaluate(environment);
            for( Object element: array.elements() ) {
                // Uses base, which is set only when the ForIndex was built with a non-null
                // function.
                environment.put(index.base.index, element);
                ReturnValue ret = loop( environment, level+1 );
                // A break ends only the loop over the innermost index. The enclosing level goes on
                // with its next element, while RETURN unwinds every level.
                if( ReturnValue.BREAK.equals( ret ) ) {
                    return ReturnValue.CONTINUE;
                }
                if( ReturnValue.RETURN.equals( ret ) ) {
                    return ReturnValue.RETURN;
                }
            }
            return ReturnValue.CONTINUE;
        }
    }

    public ReturnValue evaluate( IEnvironment environment ) {
        return loop( environment, 0 );
    }
}
