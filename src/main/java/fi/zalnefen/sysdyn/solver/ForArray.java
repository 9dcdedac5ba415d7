/*
 * Array comprehension node. Element 0 holds the body expression and element 1 an Argument naming
 * the iteration variable; evaluate binds that name to each index value in turn and collects the
 * body results into an Array. withBase builds a new node from transformed copies, while rewrite
 * replaces expression elements in place. Elements that are not expressions pass through both
 * unchanged.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class ForArray implements IExpression {
	private ArrayList<Object> elements = new ArrayList<Object>();

	public ForArray() {
	}

	public ForArray( ArrayList<Object> elements ) {
		this.elements = elements;
	}

	/**
	 * Constants are stored as their value rather than as nodes.
	 */
	public void addElement( Object element ) {
		if( element instanceof Constant ) {
			addElement( ((Constant)element).value );
		} else elements.add( element );
	}
	
	public void setElement( int index, Object element ) {
		elements.set( index, element );
	}
	
	public Object evaluate( IEnvironment environment ) {
		return evaluated( environment );
	}

	public Array evaluated( IEnvironment environment ) {
		Array result = new Array();
		// Needs at least two elements of exactly these types, or the get or the casts fail. The
		// name is bound in the environment by name and keeps the last index value after the loop.
		IExpression exp = (IExpression) elements.get(0);
		Argument arg = (Argument) elements.get(1);
		Array indices = (Array) arg.modification.evaluate( environment );
		for( Object o : indices.elements() ) {
			environment.put( arg.name, o );
			result.addElement( exp.evaluate( environment ) );
		}
		return result;
	}
	
	public String toString() {
		return elements.toString();
	}

	/**
	 * The column argument is ignored; only top-level elements are counted.
	 */
	public int size( int col ) {
		return elements.size();
	}

	public Object element(int index) {
		return elements.get(index);
	}

	public Collection<Object> elements() {
		return elements;
	}

	/**
	 * Pads with new sub-arrays or nulls until index is valid. For example, size 2 and index 4 give
	 * needed = 3 added entries. When index is already in range, needed is zero or negative and
	 * nothing is added.
	 */
	public void ensureIndex(int index, boolean subArray) {
		int needed = index + 1 - elements.size();
		for( int i = 0; i < needed; i++ ) {
			addElement(subArray ? new ForArray() : null);
		}
	}

	@Override
	public IExpression withBase(IFrame frame, String prefix) {
		ArrayList<Object> e = new ArrayList<Object>();
		for( Object o: elements ) {
			if(o instanceof IExpression) {
				e.add( ((IExpression)o).withBase(frame, prefix));
			}
			else e.add( o );
		}
		return new ForArray( e );
	}

	@Override
	public Object getPossibleConstant() {
		return null;
	}

	@Override
	public IExpression rewrite(IFrame frame, Map<String, VariableBase> copies) {
		for(int i = 0; i < elements.size(); i++) {
			Object o = elements.get(i);
			if(o instanceof IExpression) {
				elements.set(i, ((IExpression)o).rewrite(frame, copies));
			}
		}
		return this;
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
		for(int i = 0; i < elements.size(); i++) {
			Object o = elements.get(i);
			if(o instanceof IExpression) {
				((IExpression)o).accept(visitor);
			}
		}
	}

}
