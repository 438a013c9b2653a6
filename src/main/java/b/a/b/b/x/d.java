package b.a.b.b.x;

import android.content.Context;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;

/** Material's text appearance, under the short names that the Material helpers call. */
public class d extends TextAppearance {

  public d(Context context, int id) {
    super(context, id);
  }

  public void k(Context context, TextPaint textPaint, f callback) {
    updateMeasureState(context, textPaint, callback);
  }

  public void j(Context context, TextPaint textPaint, f callback) {
    updateDrawState(context, textPaint, callback);
  }
}
