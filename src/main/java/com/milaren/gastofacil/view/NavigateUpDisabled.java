/*
 * Fallback up-navigation callback that always reports the event as unhandled.
 */
package com.milaren.gastofacil.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Fallback navigate-up handler that never handles the event.
 */
public final class NavigateUpDisabled extends Lambda implements Function0 {
    /**
     * Shared instance; it holds no state.
     */
    public static final NavigateUpDisabled INSTANCE = new NavigateUpDisabled();

    public NavigateUpDisabled() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Always returns a boxed false.
        return Boolean.valueOf(canNavigateUp());
    }

    public final boolean canNavigateUp() {
        return false;
    }
}
