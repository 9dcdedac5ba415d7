/*
 * Unchecked solver error that can carry the source line it concerns.
 */
package fi.zalnefen.sysdyn.solver;

public class ExecutionException extends RuntimeException {
	public ExecutionException(String message) {
		super(message);
	}
	public ExecutionException(String message, int line) {
		super(message);
		this.line = line;
	}

	private static final long serialVersionUID = 8394963990462508948L;

	/**
	 * Stays -1 when no line is given.
	 */
	public int line = -1;
}
