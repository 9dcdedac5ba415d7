/*
 * Base for functions whose parameters are unnamed slots identified only by index. A positive count
 * fixes the parameter array at construction; otherwise parameters(argc) builds fresh slots on each
 * call.
 */
package fi.zalnefen.sysdyn.solver;

abstract class Fn1 implements Fn {
    public Fn1(int count) {
        if( count > 0 ) {
            parameters = new Variable[ count ];
            for( int i = 0; i < count; i++ ) {
                parameters[i] = new Variable( new VariableBase("", i) );
            }
        }
    }

    @Override
    public int offset() {
        return 0;
    }

    @Override
    public Variable[] parameters( int argc ) {
        // A fixed array from the constructor wins over argc. For example, count 0 with argc 3
        // yields three new variables at slots 0, 1 and 2.
        if( parameters != null ) return parameters;
        Variable[] ret = new Variable[argc];
        for( int i = 0; i < argc; i++ ) {
            ret[i] = new Variable( new VariableBase("", i) );
        }
        return ret;
    }

    @Override
    public void setLocals( IEnvironment environment ) {
    }

    @Override
    public Object evaluateInput( IEnvironment environment, int argPosition ) {
        return null;
    }

    Variable[] parameters;
}
