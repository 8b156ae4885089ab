/*
 * Last-resort error reporting: it normalises the throwable, prints its stack trace, then passes it
 * to the current thread's uncaught exception handler.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ErrorReporter {
  public static void reportError(Throwable error) {
    //先判断参数是否为空
    if (error == null) {
      error = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
    } else if (!(error instanceof UnexpectedStateException
        || error instanceof IllegalStateException
        || error instanceof NullPointerException
        || error instanceof IllegalArgumentException
        || error instanceof CompositeException)) {
      // Any type outside this list is wrapped, and subclasses of listed types count as listed
      // because instanceof is used; an IOException reaches the handler as the cause of an
      // UndeliverableException.
      error = new UndeliverableException(error);
    }
    error.printStackTrace();

    // Hand the error to the current thread's uncaught exception handler
    Thread currentThread = Thread.currentThread();
    currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
  }
}
