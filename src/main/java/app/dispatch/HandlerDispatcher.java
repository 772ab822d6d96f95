/*
 * Runs coroutine work by posting it to an Android Handler, and pairs each dispatcher with an
 * immediate variant on the same handler. The plain form always posts. The immediate form runs work
 * in place when the caller is already on the handler's Looper. Both members of a pair share the
 * handler, the name and equality, and toString tells them apart with a .immediate suffix.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HandlerDispatcher extends BaseDispatcher {

    private final Handler handler;
    private final String name;
    private final boolean immediate;

    private volatile HandlerDispatcher _immediate;
    private final HandlerDispatcher immediateDispatcher;

    public HandlerDispatcher(Handler handler, String name) {
        this(handler, name, false);
    }

    private HandlerDispatcher(Handler handler, String name, boolean immediate) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.immediate = immediate;
        // An immediate dispatcher is its own immediate variant; otherwise create one on the same handler
        this._immediate = immediate ? this : null;
        // The instance built below passes immediate=true, so its own constructor takes the this
        // branch and construction stops after one level.
        HandlerDispatcher immediateInstance = _immediate;
        if (immediateInstance == null) {
            immediateInstance = new HandlerDispatcher(handler, name, true);
            _immediate = immediateInstance;
        }

        immediateDispatcher = immediateInstance;
    }


    /**
     * When bit value 2 is set in mask the name is dropped, so toString falls back to the handler's
     * own string.
     */
    public HandlerDispatcher(Handler handler, String name, int mask, DefaultConstructorMarker marker) {
        this(handler, ((mask & 2) != 0 ? null : name));
    }


    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        handler.post(runnable);
    }


    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // A plain dispatcher always returns true. An immediate one returns false only when the
        // current thread's Looper is the handler's, so work started on that thread continues
        // without a post.
        return !immediate || !Objects.equals(Looper.myLooper(), handler.getLooper());
    }


    @Override
    public HandlerDispatcher getImmediate() {
        return immediateDispatcher;
    }

    /**
     * Compares only the handler's identity, so a dispatcher and its immediate variant are equal;
     * hashCode uses the same identity.
     */
    public boolean equals(Object other) {
        return other instanceof HandlerDispatcher && ((HandlerDispatcher)other).handler == handler;
    }

    public int hashCode() {
        return System.identityHashCode(handler);
    }

    public String toString() {
        // A non-null toStringInternalImpl result takes precedence over name and handler.
        String strName = toStringInternalImpl();
        if (strName == null) {
            String name = this.name;
            if (name == null) {
                name = handler.toString();
            }
            strName = name;
            if (immediate) {
                strName = name + ".immediate";
            }
        }
        return strName;
    }
}
