/*
 * Measures text width with one anti-aliased paint, caching the result until something marks it
 * dirty. Setting a text appearance configures the paint's measure and draw state and passes in a
 * font callback. When a font arrives or fails, that callback re-marks the width dirty and tells
 * the weakly held delegate. The delegate is notified of size and state changes, so the helper
 * never keeps its owner alive.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Measures text with a shared paint and notifies a weakly held delegate when the text
 * appearance or its font changes.
 */
public class TextWidthHelper {
    /**
     * Compared by reference in setTextAppearance, so passing the same instance again does nothing.
     */
    private TextAppearance f;
    /**
     * Last measured width; it is only valid while d is false.
     */
    private float c;
    private final TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Passed to every updateMeasureState/updateDrawState call, so a font that loads later
     * invalidates the cached width.
     */
    private final TextAppearanceFontCallback b =
            new TextAppearanceFontCallback() {
                @Override
                public void onFontRetrieved(Typeface tf, boolean isLoadedFromDownloadedCache) {
                    // A font from the downloaded cache returns early, without marking the width
                    // dirty or notifying the delegate.
                    if (isLoadedFromDownloadedCache) {
                        return;
                    }
                    TextWidthHelper.this.d = true;
                    TextWidthDelegate textDelegate = TextWidthHelper.this.e.get();
                    if (textDelegate != null) {
                        textDelegate.onTextSizeChange();
                    }
                }

                @Override
                public void onFontRetrievalFailed(int reason) {
                    TextWidthHelper.this.d = true;
                    TextWidthDelegate textDelegate = TextWidthHelper.this.e.get();
                    if (textDelegate != null) {
                        textDelegate.onTextSizeChange();
                    }
                }
            };
    /**
     * Dirty flag; it starts true so the first getTextWidth call measures.
     */
    private boolean d = true;
    /**
     * Starts with a null referent, so get() yields null until a delegate is set.
     */
    private WeakReference<TextWidthDelegate> e = new WeakReference<>(null);

    /**
     * The delegate is held through a weak reference for later callbacks.
     */
    public TextWidthHelper(TextWidthDelegate delegate) {
        setDelegate(delegate);
    }

    private float calculateTextWidth(CharSequence text) {
        // Null text measures as 0.
        if (text == null) {
            return 0;
        } else {
            return a.measureText(text, 0, text.length());
        }
    }

    public TextAppearance getTextAppearance() {
        return f;
    }

    public TextPaint getTextPaint() {
        return a;
    }

    /**
     * Returns the cached width while not dirty, even for a different string, so callers must call
     * setTextWidthDirty(true) when the text changes.
     */
    public float getTextWidth(String text) {
        if (d) {
            c = calculateTextWidth(text);
            d = false;
        }
        return c;
    }

    public void setDelegate(TextWidthDelegate delegate) {
        e = new WeakReference<>(delegate);
    }

    public void setTextAppearance(TextAppearance textAppearance, Context context) {
        if (f != textAppearance) {
            f = textAppearance;
            if (textAppearance != null) {
                // Measure state comes first, then drawableState is copied from the delegate, so
                // the following draw update sees the delegate's current state.
                textAppearance.updateMeasureState(context, a, b);
                TextWidthDelegate textDelegate = e.get();
                if (textDelegate != null) {
                    a.drawableState = textDelegate.getState();
                }
                textAppearance.updateDrawState(context, a, b);
                d = true;
            }
            // Runs even when the new appearance is null, so clearing it still notifies the
            // delegate.
            TextWidthDelegate textDelegate = e.get();
            if (textDelegate != null) {
                textDelegate.onTextSizeChange();
                textDelegate.onStateChange(textDelegate.getState());
            }
        }
    }

    public void setTextWidthDirty(boolean textDirty) {
        d = textDirty;
    }

    public void updateTextPaintDrawState(Context context) {
        // Throws NullPointerException if no non-null appearance has been set.
        f.updateDrawState(context, a, b);
    }

    /**
     * Implemented by classes that want to be notified when the measured text changes.
     */
    public interface TextWidthDelegate {
        void onTextSizeChange();

        int[] getState();

        boolean onStateChange(int[] state);
    }
}
