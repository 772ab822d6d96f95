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
public class m_2 {
    private TextAppearance f;
    private float c;
    private final TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final TextAppearanceFontCallback b =
            new TextAppearanceFontCallback() {
                @Override
                public void onFontRetrieved(Typeface tf, boolean isLoadedFromDownloadedCache) {
                    if (isLoadedFromDownloadedCache) {
                        return;
                    }
                    // Any font result other than one served from the download cache marks the
                    // cached width stale and tells the delegate.
                    m_2.this.d = true;
                    b_2 textDelegate = m_2.this.e.get();
                    if (textDelegate != null) {
                        textDelegate.a();
                    }
                }

                @Override
                public void onFontRetrievalFailed(int reason) {
                    m_2.this.d = true;
                    b_2 textDelegate = m_2.this.e.get();
                    if (textDelegate != null) {
                        textDelegate.a();
                    }
                }
            };
    private boolean d = true;
    private WeakReference<b_2> e = new WeakReference<>(null);

    /**
     * The delegate is held through a weak reference for later callbacks.
     */
    public m_2(b_2 delegate) {
        g(delegate);
    }

    private float c(CharSequence text) {
        if (text == null) {
            return 0;
        } else {
            return a.measureText(text, 0, text.length());
        }
    }

    public TextAppearance d() {
        return f;
    }

    public TextPaint e() {
        return a;
    }

    public float f(String text) {
        // The width is cached until the dirty flag is set again, so a different string passed
        // while the flag is clear returns the width of the earlier text.
        if (d) {
            c = c(text);
            d = false;
        }
        return c;
    }

    public void g(b_2 delegate) {
        e = new WeakReference<>(delegate);
    }

    public void h(TextAppearance textAppearance, Context context) {
        // Passing the same appearance again does nothing, and passing null still clears it and
        // notifies the delegate.
        if (f != textAppearance) {
            f = textAppearance;
            if (textAppearance != null) {
                // Font loading starts before the delegate's drawable state is copied into the
                // paint, and the paint is updated after it, so state-dependent colors use the
                // current state.
                textAppearance.updateMeasureState(context, a, b);
                b_2 textDelegate = e.get();
                if (textDelegate != null) {
                    a.drawableState = textDelegate.getState();
                }
                textAppearance.updateDrawState(context, a, b);
                d = true;
            }
            b_2 delegate = e.get();
            if (delegate != null) {
                delegate.a();
                delegate.onStateChange(delegate.getState());
            }
        }
    }

    /**
     * Lets the owner force or skip a remeasure on the next width request.
     */
    public void i(boolean textDirty) {
        d = textDirty;
    }

    public void j(Context context) {
        // Throws if no text appearance has been set yet.
        f.updateDrawState(context, a, b);
    }

    /**
     * Implemented by classes that want to be notified when the measured text changes.
     */
    public interface b_2 {
        void a();

        int[] getState();

        boolean onStateChange(int[] state);
    }
}
