/*
 * Exercises m, o and b_2 under Robolectric with executors that run each task on the calling
 * thread, so every assertion can follow straight after the call it checks. The helpers build a
 * component from a factory, an instantiation number, a dependency set and the types it serves, and
 * a runtime over such components with no registrars. The data-collection tests read what reaches
 * the AppMeasurement log tag. Before each test the static instance field of b_2 is cleared, so a
 * connector built in one test cannot answer in the next.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.analytics.a.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

/** Jobs 14 to 16: the component runtime m, the event bus o and the analytics connector b_2. */
@RunWith(RobolectricTestRunner.class)
public class FirebasePartTest {

    /**
     * The Robolectric application, passed to b_2.a as its context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Factories and executors append to this list, so a test can check which of them ran, how
     * often and in what order.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * SafeVarargs fits because the static method only copies the types into a LinkedHashSet, which
     * keeps their order and drops duplicates.
     */
    @SafeVarargs
    private static <T> a_2<T> component(g<T> factory, int instantiation, Set<e> dependencies, Class<? super T>... types) {
        return new a_2<>(new LinkedHashSet<>(Arrays.asList(types)), dependencies, factory, instantiation);
    }

    /**
     * Runnable::run as executor and an empty registrar list leave only the given components, plus
     * what m registers on its own, such as the bus.
     */
    private static m runtime(a_2<?>... components) {
        return new m(Runnable::run, Collections.emptyList(), components);
    }

    private static c.a.b.d.a_2<c.a.b.a_2> dataCollection(boolean enabled) {
        return new c.a.b.d.a_2<>(c.a.b.a_2.class, new c.a.b.a_2(enabled));
    }

    /**
     * Only the message text is kept, and entries pile up over one test, so a later read also holds
     * the earlier lines.
     */
    private static List<String> measurementLog() {
        return ShadowLog.getLogsForTag("AppMeasurement").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Before
    public void forgetTheConnector() throws Exception {
        // The field is static, so it outlives a test unless cleared; setAccessible lets the write
        // through whatever its access modifier.
        Field instance = b_2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The README's example: Firebase's own callers, played by a registrar and m. */
    @Test
    public void connectorFollowsTheDataCollectionChangeQueuedBeforeStart() {
        // The app named [DEFAULT]; its second argument, true, appears in the start log as
        // dataCollectionDefaultEnabled=true.
        c.a.b.b_2 app = new c.a.b.b_2("[DEFAULT]", true);
        d registrar = () -> List.of(new a_2<com.google.firebase.analytics.a.a_2>(
                Set.of(com.google.firebase.analytics.a.a_2.class),
                Set.of(new e(c.a.b.d.d.class, true)),
                container -> b_2.a(app, context, container.a(c.a.b.d.d.class)), 2));
        m runtime = new m(Runnable::run, List.of(registrar));
        // The change to false is published before the runtime starts, and the empty log next shows
        // that it is held rather than delivered.
        runtime.a(c.a.b.d.c_2.class)
                .a(new c.a.b.d.a_2<>(c.a.b.a_2.class, new c.a.b.a_2(false)));
        assertEquals(List.of(), measurementLog());

        // Starting with true builds the instantiation-2 component, here the connector, which logs
        // its start and then receives the held change: hence two lines in that order.
        runtime.a(true);

        assertEquals(List.of("measurement started with Bundle[{dataCollectionDefaultEnabled=true}]",
                "measurement enabled: false"), measurementLog());
        // A second b_2.a call, even for another app, returns the very object the runtime holds, so
        // the connector is built only once.
        assertSame(runtime.a(com.google.firebase.analytics.a.a_2.class),
                b_2.a(new c.a.b.b_2("other", false), context, runtime.a(c.a.b.d.d.class)));
    }

    @Test
    public void onlyTheDefaultAppSubscribesToTheDataCollectionChange() {
        m runtime = runtime();
        // Started before the connector exists, so the change published later is delivered at once.
        runtime.a(false);
        // A non-default app gets a connector that logs its start with an empty Bundle, and the
        // single log line shows it ignores the change.
        b_2.a(new c.a.b.b_2("other", true), context, runtime.a(c.a.b.d.d.class));
        runtime.a(c.a.b.d.c_2.class).a(dataCollection(false));
        assertEquals(List.of("measurement started with Bundle[{}]"), measurementLog());
    }

    @Test
    public void runtimeRegistersTheBusTheRegistrarsAndTheExtrasAndBuildsEagerOnesAtStart() {
        d registrar = () -> List.of(component(c -> { seen.add("eager"); return "eager"; }, 1, Set.of(), CharSequence.class));
        m runtime = new m(Runnable::run, List.of(registrar),
                component(c -> { seen.add("default app"); return 1; }, 2, Set.of(), Number.class),
                component(c -> { seen.add("lazy"); return 1.0; }, 0, Set.of(), Double.class));
        // The d and c_2 lookups give one shared provider, o is registered without being passed in,
        // and a type no component serves yields null rather than an exception.
        assertSame(runtime.b(c.a.b.d.d.class), runtime.b(c.a.b.d.c_2.class));
        assertNotNull(runtime.b(o.class));
        assertNull(runtime.b(Runnable.class));
        assertEquals(List.of(), seen);

        // Start with false builds only the instantiation-1 component; start with true then adds
        // the instantiation-2 one without rebuilding the first, and the instantiation-0 one is
        // never built because nothing asks for it.
        runtime.a(false);
        assertEquals(List.of("eager"), seen);
        runtime.a(true);
        assertEquals(List.of("eager", "default app"), seen);
    }

    @Test
    public void oneLazyProviderServesAllOfAComponentsInterfaces() {
        // Two types on one component share one provider, so the factory runs once although each
        // type is fetched twice.
        m runtime = runtime(component(c -> { seen.add("built"); return "value"; }, 0, Set.of(),
                CharSequence.class, Comparable.class));
        assertSame(runtime.b(CharSequence.class), runtime.b(Comparable.class));
        assertSame(runtime.a(CharSequence.class), runtime.a(Comparable.class));
        assertEquals(List.of("built"), seen);
    }

    @Test
    public void aRequiredDependencyMustBeProvidedAnOptionalOneNeedNot() {
        // A missing required dependency makes construction throw h at once, before anything is
        // fetched.
        assertThrows(h.class, () -> runtime(component(c -> "x", 0, Set.of(new e(Runnable.class, true)), CharSequence.class)));
        // A missing optional dependency resolves to null, which String.valueOf turns into the text
        // "null".
        m runtime = runtime(component(c -> String.valueOf(c.a(Runnable.class)), 0,
                Set.of(new e(Runnable.class, false)), CharSequence.class));
        assertEquals("null", runtime.a(CharSequence.class));
    }

    @Test
    public void eventsWaitForStartThenReachEachHandlerOfTheirTypeOnItsExecutor() {
        // Each executor records itself before running the task, so its entry must precede that
        // handler's entry.
        Executor busExecutor = task -> { seen.add("bus executor"); task.run(); };
        Executor ownExecutor = task -> { seen.add("own executor"); task.run(); };
        o bus = new o(busExecutor);
        bus.a(String.class, event -> seen.add("first " + event.a()));
        bus.a(String.class, ownExecutor, event -> seen.add("second " + event.a()));
        bus.a(Integer.class, event -> seen.add("integer " + event.a()));
        bus.a(new c.a.b.d.a_2<>(String.class, "queued"));
        assertEquals(List.of(), seen);

        bus.a();
        // Compared as a set because the order across the two handlers is left open; only each
        // executor-then-handler pair is checked.
        assertEquals(Set.of("bus executor", "first queued", "own executor", "second queued"), Set.copyOf(seen));
        assertTrue(seen.indexOf("bus executor") < seen.indexOf("first queued"));
        assertTrue(seen.indexOf("own executor") < seen.indexOf("second queued"));

        seen.clear();
        // Once started, the bus delivers a new event at once and only to handlers of its type,
        // here on the bus executor because that handler brought none of its own.
        bus.a(new c.a.b.d.a_2<>(Integer.class, 7));
        assertEquals(List.of("bus executor", "integer 7"), seen);
    }
}
