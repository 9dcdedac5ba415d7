/*
 * Checks expression evaluation: element-wise arithmetic on scalars, arrays and nested arrays,
 * scalars combined with arrays, rejected operands, comparisons, if-then-else chains, ForArray, and
 * the tree operations withBase, rewrite and accept. Trees built only from constants are evaluated
 * with a null environment, which the tests expect to work.
 */
package fi.zalnefen.sysdyn.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class ExpressionTest {
    static Constant c(String text) {
        return new Constant(text);
    }

    /**
     * Adds elements exactly as given, so a test can nest Arrays or put in expressions that are not
     * numeric.
     */
    static Array array(Object... elements) {
        Array array = new Array();
        for( Object o : elements ) array.addElement(o);
        return array;
    }

    /**
     * Results are compared as printed text: a Double prints as "5.0" and an Array prints in list
     * form.
     */
    static String eval(IExpression expression) {
        return String.valueOf(expression.evaluate(new Environment(0)));
    }

    @Test
    public void arithmeticOnScalarsAndArrays() {
        assertEquals("5.0", eval(new ElementwiseAddition(c("2"), c("3"))));
        assertEquals("-1.0", eval(new ElementwiseSubtraction(c("2"), c("3"))));
        assertEquals("6.0", eval(new ElementwiseProduct(c("2"), c("3"))));
        assertEquals("0.5", eval(new ElementwiseDivision(c("1"), c("2"))));
        assertEquals("8.0", eval(new ElementwisePower(c("2"), c("3"))));
        // With a null first operand, subtraction is expected to negate the second operand: -4.0.
        assertEquals("-4.0", eval(new ElementwiseSubtraction(null, c("4"))));

        Array a = array(c("1"), c("2"));
        Array b = array(c("3"), c("4"));
        assertEquals("[4.0, 6.0]", eval(new ElementwiseAddition(a, b)));
        assertEquals("[-2.0, -2.0]", eval(new ElementwiseSubtraction(a, b)));
        assertEquals("[3.0, 8.0]", eval(new ElementwiseProduct(a, b)));
        assertEquals("[1.0, 16.0]", eval(new ElementwisePower(a, b)));
        // Nested arrays pair up recursively: [1, 2] + [3, 4] = [4, 6], and [1] + [1] = [2].
        assertEquals("[[4.0, 6.0], [2.0]]",
                eval(new ElementwiseAddition(array(a, array(c("1"))), array(b, array(c("1"))))));

        // A scalar operand is applied to each element on either side, for example 8 / [1, 2] =
        // [8.0, 4.0].
        assertEquals("[3.0, 6.0]", eval(new ElementwiseProduct(c("3"), a)));
        assertEquals("[8.0, 4.0]", eval(new ElementwiseDivision(c("8"), a)));
        assertEquals("[0.5, 1.0]", eval(new ElementwiseDivision(a, c("2"))));
        assertEquals("[2.0, 4.0]", eval(new ElementwisePower(c("2"), a)));
        assertEquals("[1.0, 4.0]", eval(new ElementwisePower(a, c("2"))));
    }

    @Test
    public void arithmeticRejectsMixedAndNonNumericOperands() {
        try {
            // Adding a scalar to an array is expected to throw IllegalStateException, unlike the
            // product and division cases above.
            eval(new ElementwiseAddition(c("1"), array(c("1"))));
            fail();
        } catch( IllegalStateException e ) {
        }
        try {
            // An element that evaluates to a Boolean makes the product fail with this exact
            // message.
            eval(new ElementwiseProduct(array(c("1")), array(new Equals(c("1"), c("1")))));
            fail();
        } catch( IllegalStateException e ) {
            assertEquals("Tried to multiply a non-numerical array", e.getMessage());
        }
    }

    @Test
    public void comparisonsAndIfThenElse() {
        assertEquals(Boolean.TRUE, new LessThan(c("1"), c("2")).evaluate(null));
        assertEquals(Boolean.FALSE, new GreaterThan(c("1"), c("2")).evaluate(null));
        assertEquals(Boolean.TRUE, new LessOrEqualThan(c("2"), c("2")).evaluate(null));
        assertEquals(Boolean.FALSE, new GreaterOrEqualThan(c("1"), c("2")).evaluate(null));
        assertEquals(Boolean.TRUE, new Equals(c("2"), c("2")).evaluate(null));

        // Conditions are tried in order. The first true one, 1 < 2, selects 20, even though 0 < 2
        // is also true.
        IfThenElse chain = new IfThenElse(
                new IExpression[] { new LessThan(c("2"), c("1")), new LessThan(c("1"), c("2")), new LessThan(c("0"), c("2")) },
                new IExpression[] { c("10"), c("20"), c("30") }, c("40"));
        assertEquals(20.0, chain.evaluate(null));
        // In the single-condition form, a false condition yields the else value.
        assertEquals(40.0, new IfThenElse(new Equals(c("1"), c("2")), c("10"), c("40")).evaluate(null));
    }

    @Test
    public void forArrayComprehension() {
        ForArray forArray = new ForArray();
        // i has no slot; ForArray supplies it by name, giving 2 * 1, 2 * 2 and 2 * 3.
        forArray.addElement(new ElementwiseProduct(new Variable(new VariableBase("i")), c("2")));
        forArray.addElement(new Argument("i", array(c("1"), c("2"), c("3"))));
        assertEquals("[2.0, 4.0, 6.0]", eval(forArray));
    }

    @Test
    public void withBaseRewriteAndAcceptOrder() {
        Function outer = new Function("outer", null, 0);
        Function inner = new Function("inner", null, 0);
        Variable x = new Variable(outer.getBase("x"));
        ElementwiseAddition tree = new ElementwiseAddition(x, c("1"));

        // withBase builds a new tree whose Variable uses inner's base for "p.x", while x keeps
        // outer's base.
        ElementwiseAddition based = (ElementwiseAddition) tree.withBase(inner, "p.");
        assertSame(inner.getBase("p.x"), ((Variable) based.exp1).base);
        assertSame(outer.getBase("x"), x.base);

        HashMap<String, VariableBase> copies = new HashMap<String, VariableBase>();
        copies.put("x", inner.getBase("y"));
        // rewrite returns the same tree and replaces x's base in place, so x now prints as "y".
        assertSame(tree, tree.rewrite(inner, copies));
        assertSame(inner.getBase("y"), x.base);

        final ArrayList<String> visited = new ArrayList<String>();
        tree.accept(new IExpression.ExpressionVisitor() {
            @Override
            public void visit(IExpression expr) {
                visited.add(expr.toString());
            }
        });
        // accept visits a node before its operands, left then right: "y + 1", then "y", then "1".
        assertEquals("[y + 1, y, 1]", visited.toString());
    }
}
