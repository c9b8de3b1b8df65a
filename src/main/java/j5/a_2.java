package j5;

import java.util.Objects;
import java.util.concurrent.Callable;

import t4.i_2;

import w4.b_2;
import w4.c_2;
import w4.e;

import y4.d_2;

public final class a_2 {
    /**
     * Volatile so a handler set on one thread is seen by all others. Null means no handler is
     * installed.
     */
    public static volatile d_2<? super Throwable> a;

    public static i_2 a(Callable<i_2> callable) {
        try {
            Object scheduler = callable.call();
            // A null scheduler is rejected here. Any failure from the callable is passed to
            // i5.d_2.b.
            Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return (i_2)scheduler;
        }
        catch (Throwable throwable) {
            throw i5.d_2.b(throwable);
        }
    }

    public static void b(Throwable error) {
        // A null error is replaced so the steps below never handle null.
        error = error != null ? error : new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Errors of these types are reported as they are. Any other type is wrapped in e first.
        boolean isKnownType = error instanceof c_2 || error instanceof b_2 || error instanceof IllegalStateException || error instanceof NullPointerException || error instanceof IllegalArgumentException || error instanceof w4.a_2;
        Throwable throwable = error;
        if (!isKnownType) {
            throwable = new e(error);
        }
        d_2<? super Throwable> errorConsumer = a;
        if (errorConsumer != null) {
            try {
                errorConsumer.a(throwable);
                return;
            }
            catch (Throwable throwable2) {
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
