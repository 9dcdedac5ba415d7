/*
 * Keeps elements in insertion order; an element may be an expression, a plain value or a nested
 * Array. evaluate and withBase build new Arrays, changing only the expression elements and passing
 * other values through. rewrite instead replaces elements in place and returns this same array.
 * accept visits the array before its expression elements.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * An array value, and the array literal that evaluates to one. copy and copy2 go down into
 * elements that are themselves arrays, so the modifiers see only the innermost elements.
 */
public class Array implements IExpression {
    private ArrayList<Object> elements = new ArrayList<Object>();

    public interface Modifier {
        Object modify(Object o);
    }

    public interface Modifier2 {
        Object modify(Object o1, Object o2);
    }

    public void addElement(Object element) {
        elements.add(element);
    }

    /**
     * Returns the backing list itself, so changes made through it change this array.
     */
    public Collection<Object> elements() {
        return elements;
    }

    public Array copy(Modifier modifier) {
        Array result = new Array();
        for( Object o : elements ) {
            if( o instanceof Array ) {
                result.addElement( ((Array)o).copy(modifier) );
            }
            else result.addElement( modifier.modify(o) );
        }
        return result;
    }

    /**
     * Pairs elements by position over this array's length, so other must have at least as many
     * elements or get throws. Where only one of a pair is an Array, the modifier receives both
     * elements unchanged.
     */
    public Array copy2(Array other, Modifier2 modifier) {
        Array result = new Array();
        for( int i = 0; i < elements.size(); i++ ) {
            Object o1 = elements.get(i);
            Object o2 = other.elements.get(i);
            if( o1 instanceof Array && o2 instanceof Array ) {
                result.addElement( ((Array)o1).copy2((Array)o2, modifier) );
            }
            else result.addElement( modifier.modify(o1, o2) );
        }
        return result;
    }

    @Override
    public Object evaluate(IEnvironment environment) {
        Array result = new Array();
        for( Object o : elements ) {
            // A nested Array is itself an IExpression, so it is evaluated recursively here.
            if( o instanceof IExpression ) {
                result.addElement( ((IExpression)o).evaluate(environment) );
            }
            else result.addElement( o );
        }
        return result;
    }

    @Override
    public String toString() {
        return elements.toString();
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        Array result = new Array();
        for( Object o : elements ) {
            if( o instanceof IExpression ) {
                result.addElement( ((IExpression)o).withBase(frame, prefix) );
            }
            else result.addElement( o );
        }
        return result;
    }

    @Override
    public Object getPossibleConstant() {
        return null;
    }

    @Override
    public IExpression rewrite(IFrame frame, Map<String, VariableBase> copies) {
        for( int i = 0; i < elements.size(); i++ ) {
            Object o = elements.get(i);
            if( o instanceof IExpression ) {
                elements.set(i, ((IExpression)o).rewrite(frame, copies));
            }
        }
        return this;
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visit(this);
        for( Object o : elements ) {
            if( o instanceof IExpression ) {
                ((IExpression)o).accept(visitor);
            }
        }
    }
}
