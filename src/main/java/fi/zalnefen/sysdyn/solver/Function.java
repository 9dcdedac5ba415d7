/*
 * User-defined function with declared inputs, outputs and internals. names maps each variable name
 * to a VariableBase. prepare assigns consecutive slot indices and builds the parameter array,
 * setLocals clears the outputs and initialises the internals, and evaluate runs the body and reads
 * the first output's slot. prepare must run after every name is registered and before parameters
 * or evaluation are used.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Function implements Fn, IFrame {
    public static final boolean PRINT = false;
    public Function (String name, IStatement statement, int line) {
        this.name = name;
        this.statement = statement;
        this.line = line;
    }
    	
    public Object evaluate( IEnvironment environment, int argc) {
    	// The statement's return value is ignored. The result is the value in the first output's
    	// slot, so at least one output must be declared.
    	statement.evaluate( environment );
    	VariableDeclaration out = outputs.get(0);
    	return environment.getValue( out.variable.base.index );
    }

    @Override
    public void setLocals(IEnvironment environment) {
        for( int i = 0; i < outputs.size(); i++ ) {
            VariableDeclaration decl = outputs.get(i);
            decl.variable.assignPlain(environment, null);
        }
        for( int i = 0; i < internals.size(); i++ ) {
            VariableDeclaration decl = internals.get(i);
            // An internal with exactly one modification argument starts from that argument
            // evaluated in the environment. Every other internal starts as null.
            if(decl.modification.args.length == 1) {
                Object o = decl.modification.args[0].modification.evaluate(environment);
                decl.variable.assignPlain(environment, o);
            }
            else decl.variable.assignPlain(environment, null);
        }
    }

    /**
     * Registers the index and returns the slot for its name, creating it if needed, so a loop
     * variable shares its slot with a variable of the same name.
     */
    public VariableBase addIndex( String name, ForIndex index ) {
        indices.add(index);
        return getBase(name);
    }

    @Override
    public Model getClass(String name) {
        return null;
    }

    public HashMap<String, VariableBase> names = new HashMap<String, VariableBase>();

    @Override
    public VariableBase getBase(String name) {
        // The first request creates the base and later requests for the same name return that same
        // object.
        VariableBase base = names.get(name);
        if( base == null ) {
            if( PRINT ) System.out.println("Naming \"" + name + "/" + this + "\" to " + names.size());
            base = new VariableBase(name);
            names.put(name, base);
        }
        return base;
    }

    @Override
    public VariableBase getBase(VariableBase base, String prefix) {
        throw new IllegalStateException();
    }

    public void prepare() {
        int nextIndex = 0;
        // Slots follow HashMap iteration order, and each base takes as many slots as its
        // dimension. For example, dimensions 1 then 3 get indices 0 and 1, and nextIndex ends at
        // 4. dimension is read here before the subscripts are reported below.
        for( Map.Entry<String, VariableBase> entry: names.entrySet() ) {
            VariableBase base = entry.getValue();
            base.index = nextIndex;
            nextIndex += base.dimension();
        }
        
        parameters = new Variable[ inputs.size() ];
        for( int i = 0; i < inputs.size(); i++ ) {
            VariableDeclaration decl = inputs.get(i);
            parameters[i] = decl.variable;
            decl.variable.base.tellSubscripts(decl.variable.subscripts, null);
        }
    	for( int i = 0; i < outputs.size(); i++ ) {
    		VariableDeclaration decl = outputs.get(i);
    		decl.variable.base.tellSubscripts(decl.variable.subscripts, null);
    	}
        for( int i = 0; i < internals.size(); i++ ) {
            VariableDeclaration decl = internals.get(i);
            decl.variable.base.tellSubscripts( decl.variable.subscripts, null);
        }
    }

    @Override
    public int offset() {
        // Counts names, not slots, so it matches the slot total from prepare only when every base
        // has dimension 1.
        return names.size();
    }

    @Override
    public Variable[] parameters(int argc) {
        return parameters;
    }

    @Override
    public Object evaluateInput( IEnvironment environment, int argPosition) {
        // Evaluates the first modification argument of that input's declaration, and fails if the
        // declaration has none.
        VariableDeclaration decl = inputs.get(argPosition);
        return decl.modification.args[0].modification.evaluate( environment );
    }

    public final String name;
    public final IStatement statement;
    public ArrayList<VariableDeclaration> inputs = new ArrayList<VariableDeclaration>();
    public ArrayList<VariableDeclaration> outputs = new ArrayList<VariableDeclaration>();
    public ArrayList<VariableDeclaration> internals = new ArrayList<VariableDeclaration>();
    public Variable[] parameters;
    public ArrayList<ForIndex> indices = new ArrayList<ForIndex>();
    public int line;
}
