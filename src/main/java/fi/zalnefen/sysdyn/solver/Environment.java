package fi.zalnefen.sysdyn.solver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The root environment that Frames hand on to, and the system that calls functions by name.
 * The caller fills functions and history and sets time and initial.
 */
public class Environment implements IEnvironment, ISystem {
    /**
     * size is the number of the environment's own slots; a Frame made on it writes past them.
     */
    public Environment(int size) {
        this.size = size;
    }

    private final int size;
    private ArrayList<Object> slots = new ArrayList<Object>();
    private HashMap<String, Object> named = new HashMap<String, Object>();

    public HashMap<String, Fn> functions = new HashMap<String, Fn>();
    public HashMap<String, TreeMap<Double,Double>> history = new HashMap<String, TreeMap<Double,Double>>();
    public double time;
    public boolean initial;

    @Override
    public Object getValue(int index) {
        if( index < slots.size() ) return slots.get(index);
        return null;
    }

    @Override
    public Object getNamedValue(String name) {
        return named.get(name);
    }

    @Override
    public void put(int index, Object value) {
        while( slots.size() <= index ) slots.add(null);
        slots.set(index, value);
    }

    @Override
    public void put(String key, Object value) {
        named.put(key, value);
    }

    @Override
    public ISystem getSystem() {
        return this;
    }

    @Override
    public int offset() {
        return size;
    }

    /**
     * The given arguments are evaluated in the calling environment before any parameter is put,
     * so that a call among them cannot overwrite one; the inputs left out take their defaults.
     */
    @Override
    public Object evaluateFunction(IEnvironment environment, String name, ArgumentList arguments) {
        Fn fn = functions.get(name);
        if( fn == null ) throw new ExecutionException("Unknown function " + name);
        int argc = arguments.args.length;
        Object[] values = new Object[argc];
        for( int i = 0; i < argc; i++ ) {
            values[i] = arguments.args[i].modification.evaluate(environment);
        }
        Frame frame = new Frame(environment, fn.offset());
        Variable[] parameters = fn.parameters(argc);
        for( int i = 0; i < parameters.length; i++ ) {
            Object value = i < argc ? values[i] : fn.evaluateInput(frame, i);
            parameters[i].assignPlain(frame, value);
        }
        fn.setLocals(frame);
        return fn.evaluate(frame, argc);
    }

    @Override
    public TreeMap<Double,Double> getHistory(String variable) {
        return history.get(variable);
    }

    @Override
    public double time() {
        return time;
    }

    @Override
    public boolean initial() {
        return initial;
    }
}
