/*
 * Loop index of a for statement: a name, a range expression and, when created with a function, the
 * variable slot that function registers for the name.
 */
package fi.zalnefen.sysdyn.solver;

public class ForIndex {
    public String name;
    public VariableBase base;

    public ForIndex( Function function, String name, IExpression expression ) {
        this.expression = expression;
        this.name = name;
        if( function != null ) {
            base = function.addIndex( name, this );
        }
    }

    public IExpression expression;
}
