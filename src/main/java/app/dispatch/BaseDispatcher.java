package app.dispatch;

import a7.ConstructorMarker;

import scheduling.UiDispatcher;

public abstract class BaseDispatcher extends UiDispatcher {
    private BaseDispatcher(){}

    /**
     * The marker is ignored; this only forwards to the private constructor.
     */
    public BaseDispatcher(ConstructorMarker marker) {
        this();
    }
}
