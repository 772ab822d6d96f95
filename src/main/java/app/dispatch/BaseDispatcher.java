/*
 * Abstract main-thread coroutine dispatcher whose only public constructor ignores its marker
 * argument and delegates to the private no-argument constructor.
 */
package app.dispatch;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class BaseDispatcher extends MainCoroutineDispatcher {
    private BaseDispatcher(){}

    public BaseDispatcher(DefaultConstructorMarker marker) {
        this();
    }
}
