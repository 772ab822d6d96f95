package com.milaren.gastofacil.view;

import a7.h_2;

import z6.a_2;

/**
 * Fallback navigate-up handler that never handles the event.
 */
public final class NavigateUpDisabled extends h_2 implements a_2 {
    public static final NavigateUpDisabled INSTANCE = new NavigateUpDisabled();

    public NavigateUpDisabled() {
        super(0);
    }

    @Override
    public Object a() {
        // Always reports false, so the up event is passed on to the default handling.
        return Boolean.valueOf(canNavigateUp());
    }

    public final boolean canNavigateUp() {
        return false;
    }
}
