package fi.zalnefen.sysdyn.solver;

/**
 * A named variable and its slot; index is set by Function.prepare.
 */
public class VariableBase {
    public VariableBase(String name) {
        this.name = name;
    }

    public VariableBase(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String name;
    public int index;
    int[] dimensions;

    /**
     * The slots this variable takes: 1 for a scalar, the product of the dimensions for an array.
     */
    public int dimension() {
        int result = 1;
        if( dimensions != null ) {
            for( int d : dimensions ) result *= d;
        }
        return result;
    }

    public void tellSubscripts(IExpression[] subscripts, IEnvironment environment) {
        if( subscripts == null ) return;
        dimensions = new int[subscripts.length];
        for( int i = 0; i < subscripts.length; i++ ) {
            dimensions[i] = ((Double)subscripts[i].evaluate(environment)).intValue();
        }
    }
}
