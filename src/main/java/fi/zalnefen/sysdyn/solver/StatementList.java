package fi.zalnefen.sysdyn.solver;

import java.util.ArrayList;

/**
 * Statements run in order until one gives BREAK or RETURN; empty, it is a branch that does nothing.
 */
public class StatementList implements IStatement {
    public ArrayList<IStatement> statements = new ArrayList<IStatement>();

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        for( IStatement statement : statements ) {
            str.append(statement).append("; ");
        }
        return str.toString();
    }

    @Override
    public ReturnValue evaluate(IEnvironment environment) {
        for( IStatement statement : statements ) {
            ReturnValue ret = statement.evaluate(environment);
            if( !ReturnValue.CONTINUE.equals(ret) ) return ret;
        }
        return ReturnValue.CONTINUE;
    }
}
