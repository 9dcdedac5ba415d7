/*
 * Assembles a function's declarations and body from solver objects, prepares it, registers it in a
 * root environment's function map and calls it by name once for each of two arrays. It then
 * evaluates a ForArray comprehension in the same environment. The function must be prepared only
 * after every declaration and statement is added, since prepare gives the variables their slots.
 * The comprehension needs no function, because its index i is bound by name.
 */
import fi.zalnefen.sysdyn.solver.*;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds and calls, by name:
 *   function sumUntil input x[:]; input limit = 10; output y;
 *   algorithm y := 0; for e in x loop if e > limit then break; end if; y := y + e; end for;
 * then evaluates the comprehension {i * i for i in {1, 2, 3}}.
 */
public class Example {
    /**
     * Wraps each numeric text in a Constant, so the array is a literal whose evaluate yields
     * Doubles.
     */
    static Array array(String... numbers) {
        Array array = new Array();
        for( String n : numbers ) array.addElement(new Constant(n));
        return array;
    }

    public static void main(String[] args) {
        Function f = new Function("sumUntil", new StatementList(), 1);
        // getBase returns the same base each time for a name, so these Variables share bases with
        // the ones used in the body.
        Variable x = new Variable(f.getBase("x")), limit = new Variable(f.getBase("limit"));
        Variable y = new Variable(f.getBase("y")), e = new Variable(f.getBase("e"));
        f.inputs.add(new VariableDeclaration(x, new ArgumentList()));
        // This default is used whenever a call passes only x, as both calls below do.
        f.inputs.add(new VariableDeclaration(limit, new ArgumentList(new Argument(null, new Constant("10")))));
        f.outputs.add(new VariableDeclaration(y, new ArgumentList()));
        StatementList loop = new StatementList();
        loop.statements.add(new IfStatement(new GreaterThan(e, limit), new Break(), new StatementList()));
        loop.statements.add(new Assignment(y, new ElementwiseAddition(y, e)));
        ArrayList<ForIndex> indices = new ArrayList<ForIndex>(Arrays.asList(new ForIndex(f, "e", x)));
        StatementList body = (StatementList) f.statement;
        body.statements.add(new Assignment(y, new Constant("0")));
        body.statements.add(new ForStatement(indices, loop));
        f.prepare();

        Environment environment = new Environment(0);
        environment.functions.put(f.name, f);
        // First call: 1 + 5 + 3 = 9, then 20 > 10 breaks the loop, giving 9.0. Second call: 2 + 4
        // + 6 = 12.0.
        for( Array argument : Arrays.asList(array("1", "5", "3", "20", "4"), array("2", "4", "6")) ) {
            Object result = environment.evaluateFunction(environment, "sumUntil",
                    new ArgumentList(new Argument(null, argument)));
            System.out.println("sumUntil(" + argument + ") = " + result);
        }

        ForArray squares = new ForArray();
        // i has no slot; its value comes from the name binding that ForArray makes, so the result
        // is [1.0, 4.0, 9.0].
        squares.addElement(new ElementwiseProduct(new Variable(new VariableBase("i")), new Variable(new VariableBase("i"))));
        squares.addElement(new Argument("i", array("1", "2", "3")));
        System.out.println("{i * i for i in {1, 2, 3}} = " + squares.evaluate(environment));
    }
}
