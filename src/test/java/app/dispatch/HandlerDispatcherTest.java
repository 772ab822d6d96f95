/*
 * Tests HandlerDispatcher on a main-looper Handler from MainHandlerFactory. dispatch posts the
 * block rather than running it. The immediate twin runs inline only on its handler's own looper.
 * toString uses the name, or falls back to the handler.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main-looper dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class HandlerDispatcherTest {
    private final Handler main = MainHandlerFactory.createHandler(Looper.getMainLooper(), true);

    @Test
    public void dispatchPostsToTheHandlersLooper() {
        List<String> ran = new ArrayList<>();
        // The block is only queued, so nothing has run until the main looper is idled.
        new HandlerDispatcher(main, null).dispatch(EmptyCoroutineContext.INSTANCE, () -> ran.add("run"));
        assertEquals(List.of(), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("run"), ran);
        assertEquals(Looper.getMainLooper(), main.getLooper());
    }

    @Test
    public void onlyTheImmediateTwinOnItsOwnLooperRunsInline() {
        HandlerDispatcher dispatcher = new HandlerDispatcher(main, "ui");
        // The test itself runs on the main looper. The plain dispatcher still asks to dispatch,
        // while its immediate twin does not.
        assertTrue(dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        assertFalse(dispatcher.getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        HandlerThread other = new HandlerThread("other");
        other.start();
        HandlerDispatcher elsewhere = new HandlerDispatcher(new Handler(other.getLooper()), "bg");
        // An immediate dispatcher on another thread's looper still needs dispatch when it is
        // called from the main thread.
        assertTrue(elsewhere.getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        other.quit();
        // A dispatcher equals its immediate twin, and asking the twin for its immediate gives back
        // an equal one.
        assertEquals(dispatcher, dispatcher.getImmediate());
        assertEquals(dispatcher.getImmediate(), dispatcher.getImmediate().getImmediate());
    }

    @Test
    public void nameOrHandlerNamesTheDispatcher() {
        assertEquals("ui", new HandlerDispatcher(main, "ui").toString());
        assertEquals("ui.immediate", new HandlerDispatcher(main, "ui").getImmediate().toString());
        // With a null name, toString falls back to the handler's own toString.
        assertEquals(main.toString(), new HandlerDispatcher(main, "ui", 2, null).toString());
    }
}
