/*
 * Shows that TextWidthHelper caches a measured text width and ignores new text until the width is
 * marked dirty, after which it measures again.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The measured width is kept until the text is marked dirty. */
@RunWith(RobolectricTestRunner.class)
public class TextWidthHelperTest {
    @Test
    public void cachedWidthStaysUntilMarkedDirty() {
        // The constructor is given null, and measuring still works without it.
        TextWidthHelper helper = new TextWidthHelper(null);
        float shortWidth = helper.getTextWidth("ab");
        // The longer text gets the short width back, proving the cached value was used.
        assertEquals(shortWidth, helper.getTextWidth("a much longer text"), 0f);
        helper.setTextWidthDirty(true);
        assertTrue(helper.getTextWidth("a much longer text") > shortWidth);
    }
}
