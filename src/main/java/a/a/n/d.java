package a.a.n;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** AppCompat's context theme wrapper, under the short name that the Material helpers call. */
public class d extends ContextThemeWrapper {

  public d(Context base, int themeResId) {
    super(base, themeResId);
  }

  /** The theme resource id that this wrapper was made with. */
  public int c() {
    return getThemeResId();
  }
}
