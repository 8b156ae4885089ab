package unnamed;

import java.util.concurrent.Executor;

/**
 * Optional I/O executor key to be used for retrieving a custom executor.
 */
public interface IoExecutorKey extends ReadableOptions {
	/**
	 * I/O executor key
	 */
	ConfigOptions.Key<Executor> ioExecutor = new ConfigKey<>(
			"camerax.core.io.ioExecutor", Executor.class, null);
}
