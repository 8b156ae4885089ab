/*
 * Turns a stream of Retrofit Response objects into a stream of their bodies. Subscribing wraps the
 * downstream observer in ResultUnwrapObserver. That observer passes on the body of each successful
 * response and turns an unsuccessful one into an HttpException error. Its terminated flag records
 * that an error was sent, so later completion is dropped and later errors go to ErrorReporter.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ResultUnwrapObservable<T> extends Observable<T> {

    public final Observable<Response<T>> source;

    public ResultUnwrapObservable(Observable<Response<T>> responseObservable) {
        this.source = responseObservable;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ResultUnwrapObserver<T>(observer));
    }

    public static class ResultUnwrapObserver<R> implements Observer<Response<R>> {

        public final Observer<? super R> downstream;
        /**
         * This flag is set only when a failed response has been sent downstream as an error.
         */
        public boolean terminated;

        public ResultUnwrapObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            // After an HTTP error has been sent, a completion from the source must not become a
            // second terminal event downstream.
            if (!terminated) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // An error that arrives after the HTTP error would be a second terminal event. It is
            // wrapped in an AssertionError and reported instead.
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                //不应该出现的情况
                AssertionError assertionError
                        = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                ErrorReporter.reportError(assertionError);
            }
        }

        @Override
        public void onNext(Response<R> response) {
            // Retrofit counts codes from 200 to 299 as successful. For example, 200 passes its
            // body on, while 404 becomes an HttpException.
            if (response.isSuccessful()) {
                downstream.onNext(response.body());
            } else {
                // The flag is set before onError is called, so any completion or error that
                // follows is suppressed or reported instead.
                terminated = true;
                HttpException exception = new HttpException(response);
                try {
                    downstream.onError(exception);
                } catch (Throwable e) {
                    // throwIfFatal rethrows fatal errors such as VirtualMachineError. Any other
                    // failure thrown by the downstream onError is combined with the HttpException
                    // and reported.
                    Exceptions.throwIfFatal(e);
                    ErrorReporter.reportError(new CompositeException(exception, e));
                }
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // The upstream disposable is passed straight through, so disposing the downstream
            // cancels the source.
            downstream.onSubscribe(disposable);
        }
    }
}
