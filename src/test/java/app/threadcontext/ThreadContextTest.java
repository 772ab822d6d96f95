/*
 * Checks how updateThreadContext and restoreThreadContext handle a coroutine context with zero,
 * one or several ThreadContextElements. A test element logs each call and returns its own labelled
 * old value, so the log shows call order and which state reached each restore. Several elements
 * share a combined state, while a single element's own value is the state itself.
 */
package app.threadcontext;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

import org.junit.Test;

/** Thread context elements updated and restored over a coroutine context. */
public class ThreadContextTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    private final class Element extends AbstractCoroutineContextElement implements ThreadContextElement<String> {
        private final String name;

        Element(String name) {
            // Each element gets its own anonymous key; with a shared key, plus would replace a
            // with b instead of keeping both.
            super(new CoroutineContext.Key<Element>() { });
            this.name = name;
        }

        @Override
        public String updateThreadContext(CoroutineContext context) {
            log.add("update " + name);
            return "old " + name;
        }

        @Override
        public void restoreThreadContext(CoroutineContext context, String oldState) {
            log.add("restore " + name + " to " + oldState);
        }
    }

    @Test
    public void severalElementsAreRestoredInOrderWithTheirOwnValues() {
        CoroutineContext context = new Element("a").plus(new Element("b"));
        // With two elements, the state returned is opaque and must be passed back unchanged to
        // restore.
        Object state = ThreadContextKt.updateThreadContext(context, null);
        ThreadContextKt.restoreThreadContext(context, state);
        // Updates and restores both run in the order a then b, each restore getting its own old
        // value.
        assertEquals(List.of("update a", "update b", "restore a to old a", "restore b to old b"), log);
    }

    @Test
    public void aSingleElementKeepsItsOwnValueAsTheState() {
        Element only = new Element("a");
        Object state = ThreadContextKt.updateThreadContext(only, null);
        // With one element, the state is that element's own return value, with no wrapper around
        // it.
        assertEquals("old a", state);
        ThreadContextKt.restoreThreadContext(only, state);
        assertEquals(List.of("update a", "restore a to old a"), log);
    }

    @Test
    public void noElementsMeansNothingToRestore() {
        Object state = ThreadContextKt.updateThreadContext(EmptyCoroutineContext.INSTANCE, null);
        ThreadContextKt.restoreThreadContext(EmptyCoroutineContext.INSTANCE, state);
        // An empty context has an initial state of 0 and triggers no update or restore calls.
        assertEquals(0, ThreadContextKt.initContextState(EmptyCoroutineContext.INSTANCE));
        assertEquals(List.of(), log);
    }
}
