/*
 * Variable storage used by expressions: indexed slots, named values, the owning system, and the
 * offset that nested frames add to their indices.
 */
package fi.zalnefen.sysdyn.solver;

public interface IEnvironment {
    Object getValue(int index);
    Object getNamedValue(String name);
    void put(int index, Object value);
    void put(String key, Object value);

    ISystem getSystem();

    int offset();
}
