package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Helper class for those who need to draw text using a text appearance.
 */
public class n {

  /**
   * Notified when the paint may have changed. getState() supplies the drawable state copied into
   * the paint, and onStateChange receives it back after a new appearance is set.
   */
  public interface b_2 {
    void a();
    int[] getState();
    boolean onStateChange(int[] state);
  }

  private final TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);

  /** Whether the cached text width {@link #c} is dirty (i.e. not up to date). */
  private boolean d = true;

  private float c;
  private WeakReference<b_2> e = new WeakReference<>(null);
  private TextAppearance f;

  private final TextAppearanceFontCallback b =
          new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
              // A synchronous result arrives while h() is still running, and h() marks the width
              // dirty and notifies the callback itself.
              if (fontResolvedSynchronously) {
                return;
              }
              n.this.d = true;
              b_2 callback = n.this.e.get();
              if (callback != null) {
                callback.a();
              }
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
              n.this.d = true;
              b_2 callback = n.this.e.get();
              if (callback != null) {
                callback.a();
              }
            }
          };

  public n( b_2 callback) {
    g(callback);
  }

  private float c(CharSequence text) {
    // Null text measures as zero width.
    if (text == null) {
      return 0;
    }
    return a.measureText(text, 0, text.length());
  }

  /**
   * Returns the text appearance object set on this helper.
   *
   * @see #h(TextAppearance, Context)
   */
  public TextAppearance d() {
    return f;
  }

  public TextPaint e() {
    return a;
  }

  /**
   * Retrieves the current width of the given {@code text} using the current {@link TextPaint}. Will
   * return a cached value unless this helper has been marked dirty since the last measurement.
   */
  public float f(String text) {
    // While clean, the cached width is returned whatever text is passed. Callers must call i(true)
    // when the text changes.
    if (!d) {
      return c;
    }

    c = c(text);
    d = false;
    return c;
  }

  /**
   * Sets the callback where the helper will invalidate in response to async font loads. Only a
   * weak reference to it is kept.
   */
  public void g(b_2 delegate) {
    // Only weakly held, so every use must handle get() returning null.
    this.e = new WeakReference<>(delegate);
  }

  /**
   * Sets the text appearance used to draw the text on this helper.
   *
   * @param context The {@link Context} associated with this helper object.
   * @see #d()
   */
  public void h(TextAppearance textAppearance, Context context) {
    // Setting the same object again does nothing and sends no notification.
    if (this.f != textAppearance) {
      this.f = textAppearance;
      if (textAppearance != null) {
        textAppearance.updateMeasureState(context, a, b);
        b_2 callback = e.get();
        if (callback != null) {
          // This has to happen before the second call so the appearance sees the callback's
          // current state.
          a.drawableState = callback.getState();
        }
        textAppearance.updateDrawState(context, a, b);
        d = true;
      }

      // Also runs when the appearance is cleared to null. The width is not marked dirty in that
      // case.
      b_2 callback = e.get();
      if (callback != null) {
        callback.a();
        callback.onStateChange(callback.getState());
      }
    }
  }

  /**
   * Sets whether this helper should treat its current {@link TextPaint} state as being dirty (i.e.
   * not up-to-date). This can be used to invalidate any cached state that depends on the {@link
   * TextPaint}.
   */
  public void i(boolean dirty) {
    this.d = dirty;
  }

  /** Call this to notify the text appearance about state changes. */
  public void j(Context context) {
    // Requires an appearance to have been set through h() first.
    f.updateDrawState(context, a, b);
  }
}
