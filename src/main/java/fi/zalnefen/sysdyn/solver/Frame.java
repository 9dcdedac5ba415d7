/*
 * Nested environment. Positional reads and writes go to the parent, shifted by the parent's
 * offset. Named values live in a lazily created map of this frame only.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.HashMap;
import java.util.Map;

public class Frame implements IEnvironment {
    public final IEnvironment parent;
    private final int offset;
    public Frame( IEnvironment parent, int offset ) {
        this.parent = parent;
        this.offset = offset;
    }

    @Override
    public int offset() {
        return offset;
    }

    @Override
    public void put( int index, Object value ) {
        // Example: a parent offset of 5 and index 2 write parent slot 7. This frame's own offset
        // is not used here; it serves frames nested below it.
        parent.put(parent.offset()+index, value);
    }

    @Override
    public void put( String key, Object value ) {
        if( named == null ) {
            named = new HashMap<String, Object>();
        }
        named.put(key, value);
    }

    @Override
    public Object getValue(int index) {
        return parent.getValue(parent.offset()+index);
    }

    @Override
    public Object getNamedValue(String key) {
        // Named lookups never fall back to the parent, and a missing key gives null.
        if( named == null ) return null;
        return named.get( key );
    }

    @Override
    public ISystem getSystem() {
        return parent.getSystem();
    }

    Map<String, Object> named;
}
