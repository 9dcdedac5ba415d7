/*
 * Builds user functions from declarations and statements, prepares them, and calls them through an
 * Environment with one slot of its own. The tests check defaults, a protected local, break, return
 * and a loop over two indices. The helper v asks the function for a name's base, so all Variables
 * with that name share one base and the slot prepare gives it.
 */
package fi.zalnefen.sysdyn.solver;

import static fi.zalnefen.sysdyn.solver.ExpressionTest.array;
import static fi.zalnefen.sysdyn.solver.ExpressionTest.c;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class FunctionTest {
    static Variable v(Function f, String name) {
        return new Variable(f.getBase(name));
    }

    static StatementList body(Function f) {
        return (StatementList) f.statement;
    }

    static void declare(ArrayList<VariableDeclaration> list, Function f, String name, IExpression value) {
        // A null value means no default; the declaration then gets an empty argument list.
        ArgumentList modification = value == null ? new ArgumentList() : new ArgumentList(new Argument(null, value));
        list.add(new VariableDeclaration(v(f, name), modification));
    }

    static Object call(Function f, IExpression... args) {
        // The root keeps one slot of its own, so the call frame's slots lie past it.
        Environment environment = new Environment(1);
        environment.functions.put(f.name, f);
        return environment.evaluateFunction(environment, f.name, EnvironmentTest.args(args));
    }

    @Test
    public void functionComputesOutputWithDefaults() {
        // function f input a; input b = 10; protected k = a + 1; output y; algorithm y := (a + b) * k;
        Function f = new Function("f", new StatementList(), 1);
        declare(f.inputs, f, "a", null);
        declare(f.inputs, f, "b", c("10"));
        declare(f.internals, f, "k", new ElementwiseAddition(v(f, "a"), c("1")));
        declare(f.outputs, f, "y", null);
        body(f).statements.add(new Assignment(v(f, "y"),
                new ElementwiseProduct(new ElementwiseAddition(v(f, "a"), v(f, "b")), v(f, "k"))));
        f.prepare();
        // a = 1, b = 2 and k = a + 1 = 2, so (1 + 2) * 2 = 6. k is computed from the passed a.
        assertEquals(6.0, call(f, c("1"), c("2")));
        // b takes its default of 10: (1 + 10) * 2 = 22.
        assertEquals(22.0, call(f, c("1")));
    }

    @Test
    public void breakStopsTheLoopAndIfTakesItsBranch() {
        // y := 0; for i in x loop if i > 10 then break; end if; y := y + i; end for; y := y + 100;
        Function f = new Function("f", new StatementList(), 1);
        declare(f.inputs, f, "x", null);
        declare(f.outputs, f, "y", null);
        StatementList loop = new StatementList();
        loop.statements.add(new IfStatement(new GreaterThan(v(f, "i"), c("10")), new Break(), new StatementList()));
        loop.statements.add(new Assignment(v(f, "y"), new ElementwiseAddition(v(f, "y"), v(f, "i"))));
        ForStatement forStatement = new ForStatement(
                new ArrayList<ForIndex>(Arrays.asList(new ForIndex(f, "i", v(f, "x")))), loop);
        body(f).statements.addAll(Arrays.asList(new Assignment(v(f, "y"), c("0")), forStatement,
                new Assignment(v(f, "y"), new ElementwiseAddition(v(f, "y"), c("100")))));
        f.prepare();
        // 1 + 5 + 3 = 9. Then 20 > 10 breaks out of the loop only, so the final + 100 still runs,
        // giving 109.
        assertEquals(109.0, call(f, array(c("1"), c("5"), c("3"), c("20"), c("4"))));
    }

    @Test
    public void loopOverTwoIndicesAndReturn() {
        // y := 0; for i in {1, 2}, j in {10, 20} loop y := y + i * j; if i * j >= limit then return;
        // end for; y := y + 1000;
        Function f = new Function("f", new StatementList(), 1);
        declare(f.inputs, f, "limit", null);
        declare(f.outputs, f, "y", null);
        IExpression product = new ElementwiseProduct(v(f, "i"), v(f, "j"));
        StatementList loop = new StatementList();
        loop.statements.add(new Assignment(v(f, "y"), new ElementwiseAddition(v(f, "y"), product)));
        loop.statements.add(new IfStatement(new GreaterOrEqualThan(product, v(f, "limit")), new Return(), new StatementList()));
        ArrayList<ForIndex> indices = new ArrayList<ForIndex>(Arrays.asList(
                new ForIndex(f, "i", array(c("1"), c("2"))),
                new ForIndex(f, "j", array(c("10"), c("20")))));
        body(f).statements.addAll(Arrays.asList(new Assignment(v(f, "y"), c("0")), new ForStatement(indices, loop),
                new Assignment(v(f, "y"), new ElementwiseAddition(v(f, "y"), c("1000")))));
        f.prepare();
        // With limit 1000, no product reaches it: 10 + 20 + 20 + 40 = 90, then + 1000 gives 1090.
        assertEquals(1090.0, call(f, c("1000")));
        // The second product is 20, which makes y = 10 + 20 = 30 and reaches the limit. Return
        // ends the whole function, so the + 1000 is skipped.
        assertEquals(30.0, call(f, c("20")));
    }
}
