package b.a.b.b;

import com.google.android.material.R;

/** Material's attribute ids, under the short names that the Material helpers call. */
public final class b_2 {
  public static final int J = R.attr.theme;
  public static final int v = R.attr.materialThemeOverlay;
}
