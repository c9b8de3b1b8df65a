/*
 * Holds two helpers for RxJava code. The first gets a scheduler from a callable and refuses a null
 * result. The second hands an error to a global handler. A reported error goes to the consumer in
 * a if one is set, and otherwise to the current thread's uncaught-exception handler.
 */
package j5;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.ExceptionHelper;

public final class a_2 {
    /**
     * Read by b on every report; volatile, so a handler set on one thread is seen by others.
     */
    public static volatile Consumer<? super Throwable> a;

    public static Scheduler a(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            // A null scheduler is rejected here. Any failure from the callable is passed to
            // ExceptionHelper.wrapOrThrow.
            Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        }
        catch (Throwable throwable) {
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
    }

    public static void b(Throwable error) {
        // A null error becomes a NullPointerException, so the steps below never see null.
        error = error != null ? error : new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Errors of these types are reported as they are. Any other type is wrapped in UndeliverableException first.
        boolean isKnownType = error instanceof OnErrorNotImplementedException || error instanceof MissingBackpressureException || error instanceof IllegalStateException || error instanceof NullPointerException || error instanceof IllegalArgumentException || error instanceof CompositeException;
        Throwable throwable = error;
        if (!isKnownType) {
            throwable = new UndeliverableException(error);
        }
        // Read once into a local, so a concurrent change between the null check and the call has
        // no effect.
        Consumer<? super Throwable> errorConsumer = a;
        if (errorConsumer != null) {
            try {
                errorConsumer.accept(throwable);
                return;
            }
            catch (Throwable throwable2) {
                // When the consumer itself throws, its exception goes to the uncaught handler.
                // Control then falls through and the original error is reported too.
                throwable2.printStackTrace();
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable2);
            }
        }
        throwable.printStackTrace();
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }
}
