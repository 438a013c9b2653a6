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
  public interface TextDrawableDelegate {
    void onTextSizeChange();
    int[] getState();
    boolean onStateChange(int[] state);
  }

  private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

  /** Whether the cached text width {@link #textWidth} is dirty (i.e. not up to date). */
  private boolean textWidthDirty = true;

  private float textWidth;
  private WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);
  private TextAppearance textAppearance;

  private final TextAppearanceFontCallback fontCallback =
          new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
              // A synchronous result arrives while setTextAppearance() is still running, and that
              // marks the width dirty and notifies the callback itself.
              if (fontResolvedSynchronously) {
                return;
              }
              n.this.textWidthDirty = true;
              TextDrawableDelegate callback = n.this.delegate.get();
              if (callback != null) {
                callback.onTextSizeChange();
              }
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
              n.this.textWidthDirty = true;
              TextDrawableDelegate callback = n.this.delegate.get();
              if (callback != null) {
                callback.onTextSizeChange();
              }
            }
          };

  public n( TextDrawableDelegate callback) {
    setDelegate(callback);
  }

  private float calculateTextWidth(CharSequence text) {
    // Null text measures as zero width.
    if (text == null) {
      return 0;
    }
    return textPaint.measureText(text, 0, text.length());
  }

  /**
   * Returns the text appearance object set on this helper.
   *
   * @see #setTextAppearance(TextAppearance, Context)
   */
  public TextAppearance getTextAppearance() {
    return textAppearance;
  }

  public TextPaint getTextPaint() {
    return textPaint;
  }

  /**
   * Retrieves the current width of the given {@code text} using the current {@link TextPaint}. Will
   * return a cached value unless this helper has been marked dirty since the last measurement.
   */
  public float getTextWidth(String text) {
    // While clean, the cached width is returned whatever text is passed. Callers must call
    // setTextWidthDirty(true) when the text changes.
    if (!textWidthDirty) {
      return textWidth;
    }

    textWidth = calculateTextWidth(text);
    textWidthDirty = false;
    return textWidth;
  }

  /**
   * Sets the callback where the helper will invalidate in response to async font loads. Only a
   * weak reference to it is kept.
   */
  public void setDelegate(TextDrawableDelegate delegate) {
    // Only weakly held, so every use must handle get() returning null.
    this.delegate = new WeakReference<>(delegate);
  }

  /**
   * Sets the text appearance used to draw the text on this helper.
   *
   * @param context The {@link Context} associated with this helper object.
   * @see #getTextAppearance()
   */
  public void setTextAppearance(TextAppearance textAppearance, Context context) {
    // Setting the same object again does nothing and sends no notification.
    if (this.textAppearance != textAppearance) {
      this.textAppearance = textAppearance;
      if (textAppearance != null) {
        textAppearance.updateMeasureState(context, textPaint, fontCallback);
        TextDrawableDelegate callback = delegate.get();
        if (callback != null) {
          // This has to happen before the second call so the appearance sees the callback's
          // current state.
          textPaint.drawableState = callback.getState();
        }
        textAppearance.updateDrawState(context, textPaint, fontCallback);
        textWidthDirty = true;
      }

      // Also runs when the appearance is cleared to null. The width is not marked dirty in that
      // case.
      TextDrawableDelegate callback = delegate.get();
      if (callback != null) {
        callback.onTextSizeChange();
        callback.onStateChange(callback.getState());
      }
    }
  }

  /**
   * Sets whether this helper should treat its current {@link TextPaint} state as being dirty (i.e.
   * not up-to-date). This can be used to invalidate any cached state that depends on the {@link
   * TextPaint}.
   */
  public void setTextWidthDirty(boolean dirty) {
    this.textWidthDirty = dirty;
  }

  /** Call this to notify the text appearance about state changes. */
  public void updateTextPaintDrawState(Context context) {
    // Requires an appearance to have been set through setTextAppearance() first.
    textAppearance.updateDrawState(context, textPaint, fontCallback);
  }
}
