/*
 * Tests where Frames place values in the root's slots and how evaluateFunction calls a built-in by
 * name. Sum adds the call frame's slots 0 to argc - 1, so its results show where the call put the
 * arguments.
 */
package fi.zalnefen.sysdyn.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;


import org.junit.Test;

public class EnvironmentTest {
    static class Sum extends Fn1 {
        Sum() {
            super(0);
        }

        @Override
        public Object evaluate(IEnvironment environment, int argc) {
            double sum = 0;
            for( int i = 0; i < argc; i++ ) sum += (Double) environment.getValue(i);
            return sum;
        }
    }

    static ArgumentList args(IExpression... expressions) {
        Argument[] args = new Argument[expressions.length];
        for( int i = 0; i < args.length; i++ ) args[i] = new Argument(null, expressions[i]);
        return new ArgumentList(args);
    }

    /** A call of sum(args) as an expression, for an argument that is itself a call. */
    static IExpression call(final ArgumentList arguments) {
        // The text "0" only satisfies Constant's parsing. evaluate is overridden to make a nested
        // sum call in whatever environment evaluates it.
        return new Constant("0") {
            @Override
            public Object evaluate(IEnvironment environment) {
                return environment.getSystem().evaluateFunction(environment, "sum", arguments);
            }
        };
    }

    @Test
    public void frameWritesToParentPastItsOffset() {
        Environment root = new Environment(3);
        Frame frame = new Frame(root, 5);
        frame.put(2, 7.0);
        // The root has 3 slots and the frame's offset is 5, yet frame index 2 lands in root slot 5
        // = 3 + 2. Inner index 1 becomes frame index 5 + 1 = 6, which is root slot 3 + 6 = 9.
        assertEquals(7.0, root.getValue(5));
        assertEquals(7.0, frame.getValue(2));
        Frame inner = new Frame(frame, 0);
        inner.put(1, 8.0);
        assertEquals(8.0, root.getValue(9));

        // A named value stays in the frame it was put on; neither the parent nor the child sees
        // it.
        frame.put("i", 1.0);
        assertEquals(1.0, frame.getNamedValue("i"));
        assertNull(root.getNamedValue("i"));
        assertNull(inner.getNamedValue("i"));
    }

    @Test
    public void evaluateFunctionCallsBuiltIn() {
        Environment environment = new Environment(2);
        environment.functions.put("sum", new Sum());
        assertEquals(3.0, environment.evaluateFunction(environment, "sum", args(new Constant("1"), new Constant("2"))));
        assertEquals(6.0, environment.evaluateFunction(environment, "sum",
                args(new Constant("1"), new Constant("2"), new Constant("3"))));
        // The inner call writes where the outer call's parameters go.
        assertEquals(10.0, environment.evaluateFunction(environment, "sum",
                args(new Constant("1"), call(args(new Constant("4"), new Constant("5"))))));
        try {
            // An unknown name must throw ExecutionException.
            environment.evaluateFunction(environment, "nothing", args());
            fail();
        } catch( ExecutionException e ) {
        }
    }
}
