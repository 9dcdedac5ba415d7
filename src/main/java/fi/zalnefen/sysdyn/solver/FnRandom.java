/*
 * Extends Fn1 with a Random field that starts as null.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Random;

abstract class FnRandom extends Fn1 {
    public FnRandom(int count) {
        super(count);
    }

    protected Random random = null;
}
