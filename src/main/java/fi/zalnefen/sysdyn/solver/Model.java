package fi.zalnefen.sysdyn.solver;

/**
 * A class that IFrame.getClass resolves a name to.
 */
public class Model {
}
