package fi.zalnefen.sysdyn.solver;

/**
 * A name with an expression: a call's argument, a declaration's default value, or ForArray's loop
 * variable with its index array.
 */
public class Argument {
    public Argument(String name, IExpression modification) {
        this.name = name;
        this.modification = modification;
    }

    public String name;
    public IExpression modification;
}
