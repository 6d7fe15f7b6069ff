/*
 * Callable base that carries a params array for subclasses to read in call.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class WorkerCallable<Params, Result> implements Callable<Result> {
	public Params[] params;
}
