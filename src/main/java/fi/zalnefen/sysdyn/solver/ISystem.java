/*
 * Services of the running system: calling named functions, a variable's history as a map sorted by
 * double key, the current time and the initial flag.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.TreeMap;

public interface ISystem {
    Object evaluateFunction( IEnvironment environment, String name, ArgumentList arguments );

    TreeMap<Double,Double> getHistory( String variable );

    double time();

    boolean initial();
}
