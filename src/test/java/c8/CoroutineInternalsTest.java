/*
 * Exercises coroutine helpers in package c8 directly from Java, using small local types. Immediate
 * is a main dispatcher that runs blocks on the calling thread. A factory either builds an
 * Immediate or throws a given Throwable, and Op is an OpDescriptor that returns its input. The
 * tests cover how failures in undelivered-element handlers are wrapped, merged or reported, how
 * dispatcher creation rethrows failures, and what the descriptor's toString prints.
 */
package c8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.internal.UndeliveredElementException;

import org.junit.Test;

public class CoroutineInternalsTest {

    private static final class Immediate extends MainCoroutineDispatcher {
        @Override
        public MainCoroutineDispatcher getImmediate() {
            return this;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            // Runs the block on the calling thread, so anything dispatched has finished before
            // dispatch returns.
            block.run();
        }
    }

    private static final class Op extends OpDescriptor {
        @Override
        public Object perform(Object value) {
            return value;
        }
    }

    private static MainDispatcherFactory factory(Throwable failure) {
        return new MainDispatcherFactory() {
            @Override
            public int getLoadPriority() {
                return 0;
            }

            @Override
            public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> all) {
                if (failure != null) {
                    // sneakyThrow lets even a checked IOException leave createDispatcher, which
                    // declares none. This lets the test check that checked failures come out
                    // unchanged.
                    sneakyThrow(failure);
                }
                return new Immediate();
            }

            @Override
            public String hintOnError() {
                return "hint";
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as it
        // is without being wrapped.
        throw (T) t;
    }

    @Test
    public void undeliveredElementHandlerWrapsAndReportsFailures() {
        List<Object> seen = new ArrayList<>();
        Function1<Object, Unit> ok = value -> {
            seen.add(value);
            return Unit.INSTANCE;
        };
        RuntimeException boom = new RuntimeException("boom");
        Function1<Object, Unit> failing = value -> {
            throw boom;
        };

        // A handler that succeeds yields null. One that throws is wrapped in an exception whose
        // message names the element and whose cause is the original.
        assertNull(OnUndeliveredElementKt.callUndeliveredElementCatchingException(ok, "e1", null));
        UndeliveredElementException wrapped = OnUndeliveredElementKt.callUndeliveredElementCatchingException(failing, "e2", null);
        assertEquals("Exception in undelivered element handler for e2", wrapped.getMessage());
        assertSame(boom, wrapped.getCause());

        UndeliveredElementException earlier = new UndeliveredElementException("earlier", new IOException());
        // Given an earlier exception, the new failure is added to it as suppressed, and that same
        // earlier instance is returned instead of a new one.
        assertSame(earlier, OnUndeliveredElementKt.callUndeliveredElementCatchingException(failing, "e3", earlier));
        assertSame(boom, earlier.getSuppressed()[0]);
        // This entry point, called with these arguments, returns a new exception naming e4 instead
        // of the earlier one.
        UndeliveredElementException fresh = OnUndeliveredElementKt.callUndeliveredElementCatchingException$default(failing, "e4", earlier, 2, null);
        assertEquals("Exception in undelivered element handler for e4", fresh.getMessage());

        List<Throwable> reported = new ArrayList<>();
        CoroutineContext context = CoroutineExceptionHandlerKt.CoroutineExceptionHandler((ctx, t) -> {
            reported.add(t);
            return Unit.INSTANCE;
        });
        // callUndeliveredElement reports failures through the context's CoroutineExceptionHandler,
        // so a handler that succeeds reports nothing.
        OnUndeliveredElementKt.callUndeliveredElement(ok, "e5", context);
        assertTrue(reported.isEmpty());
        // The bound cancellation function runs the handler for e6 when it is invoked. Its failure
        // reaches the exception handler wrapped, with e6 named in the message.
        OnUndeliveredElementKt.bindCancellationFun(failing, "e6", context).invoke(new IllegalStateException("cancelled"));
        assertEquals(1, reported.size());
        assertEquals("Exception in undelivered element handler for e6", reported.get(0).getMessage());
        // Invoking with a null cause still calls the handler, so e7 is the last element seen.
        OnUndeliveredElementKt.bindCancellationFun(ok, "e7", context).invoke(null);
        assertEquals(Collections.singletonList("e7"), seen.subList(seen.size() - 1, seen.size()));
    }

    @Test
    public void mainDispatcherFallbackRethrowsOrReportsMissingModule() {
        MainCoroutineDispatcher created = MainDispatchersKt.tryCreateDispatcher(factory(null), Collections.emptyList());
        assertTrue(created instanceof Immediate);
        // isMissing tells a working dispatcher apart from MissingMainCoroutineDispatcher.
        assertFalse(MainDispatchersKt.isMissing(created));
        assertTrue(MainDispatchersKt.isMissing(new MissingMainCoroutineDispatcher(null, null)));

        IllegalStateException failed = new IllegalStateException("no looper");
        // Both the unchecked and the checked failure come out of tryCreateDispatcher as the same
        // instance that was thrown.
        assertSame(failed, assertThrows(IllegalStateException.class, () -> MainDispatchersKt.tryCreateDispatcher(factory(failed), Collections.emptyList())));
        IOException checked = new IOException("io");
        assertSame(checked, assertThrows(IOException.class, () -> MainDispatchersKt.tryCreateDispatcher(factory(checked), Collections.emptyList())));

        // Creating the missing dispatcher with both arguments left to their defaults throws at
        // once, with a message that starts with the missing-module text.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> MainDispatchersKt.createMissingDispatcher$default(null, null, 3, null));
        assertTrue(missing.getMessage().startsWith("Module with the Main dispatcher is missing"));
    }

    @Test
    public void opDescriptorNamesItselfByClassAndAddress() {
        Op op = new Op();
        // toString is the simple class name, "@", and the identity hash code in hex.
        assertEquals("Op@" + Integer.toHexString(System.identityHashCode(op)), op.toString());
    }
}
