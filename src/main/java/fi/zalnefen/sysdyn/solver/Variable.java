/*
 * Reads and writes one variable through its base's slot index. evaluate falls back to the slot
 * only when the name lookup gives null, so a null bound value and a missing binding behave alike.
 * withBase makes a new Variable on the frame's base for the prefixed name. rewrite, by contrast,
 * swaps this same Variable's base in place, which changes every tree that holds it.
 */
package fi.zalnefen.sysdyn.solver;

import java.util.Map;

/**
 * A reference to a variable. A value bound under its name, as ForArray binds its index, comes
 * before the value in its base's slot.
 */
public class Variable implements IExpression {
    public Variable(VariableBase base) {
        this.base = base;
    }

    public VariableBase base;
    public IExpression[] subscripts;

    public void assignPlain(IEnvironment environment, Object value) {
        environment.put(base.index, value);
    }

    @Override
    public String toString() {
        return base.name;
    }

    @Override
    public Object evaluate(IEnvironment environment) {
        Object value = environment.getNamedValue(base.name);
        if( value != null ) return value;
        return environment.getValue(base.index);
    }

    @Override
    public IExpression withBase(IFrame frame, String prefix) {
        return new Variable(frame.getBase(prefix + base.name));
    }

    @Override
    public Object getPossibleConstant() {
        return null;
    }

    @Override
    public IExpression rewrite(IFrame frame, Map<String, VariableBase> copies) {
        VariableBase copy = copies.get(base.name);
        // A name that is absent from copies keeps its current base.
        if( copy != null ) base = copy;
        return this;
    }

    @Override
    public void accept(ExpressionVisitor visitor) {
        visitor.visit(this);
    }
}
