package unnamed;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.concurrent.Executor;

/**
 * Optional I/O executor key to be used for retrieving a custom executor.
 */
public interface IoExecutorKey extends ReadableConfig {
	/**
	 * I/O executor key
	 */
	Config.Option<Executor> ioExecutor = Config.Option.create(
			"camerax.core.io.ioExecutor", Executor.class);
}
