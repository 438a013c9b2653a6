/*
 * Wraps a view's context in the theme overlay named by its materialThemeOverlay attribute, read
 * from the view's attributes and default style, then layers the view's own android:theme or
 * app:theme on top. wrap is the entry point, and the two private readers each fetch resource ids
 * through a TypedArray and recycle it before returning.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a_2 {

  private static final int[] ANDROID_THEME_OVERLAY_ATTRS =
      new int[] {android.R.attr.theme, R.attr.theme};
  private static final int[] MATERIAL_THEME_OVERLAY_ATTR = new int[] {R.attr.materialThemeOverlay};

  private static int obtainAndroidThemeOverlayId(Context context, AttributeSet attrs) {
    int themeOverlayId = 0;
    TypedArray array = context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
    // Index 0 is android:theme and index 1 is app:theme, in the order of
    // ANDROID_THEME_OVERLAY_ATTRS; an unset attribute reads as 0.
    int themeId = array.getResourceId(0, 0);
    int themeOverlayResId = array.getResourceId(1, 0);
    array.recycle();
    // android:theme takes precedence over app:theme. Zero means the attribute is unset.
    if (themeId != 0) {
      // Handle android:theme attribute
      themeOverlayId = themeId;
    } else if (themeOverlayResId != 0) {
      // Otherwise use app:theme
      themeOverlayId = themeOverlayResId;
    }
    return themeOverlayId;
  }

  private static int obtainMaterialThemeOverlayId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray array = context.obtainStyledAttributes(
        attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
    int themeId = array.getResourceId(0, 0);
    array.recycle();
    return themeId;
  }

  public static Context wrap(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    int defaultStyleId = obtainMaterialThemeOverlayId(context, attrs, defStyleAttr, defStyleRes);

    // Only the appcompat ContextThemeWrapper type is checked; when its theme id already equals the
    // overlay, the context is returned as it is instead of being wrapped again.
    boolean didDefaultStyleApply =
        context instanceof ContextThemeWrapper
            ? ((ContextThemeWrapper) context).getThemeResId() == defaultStyleId
            : false;
    if (defaultStyleId == 0 || didDefaultStyleApply) {
      // Return early if we don't need to apply a theme overlay.
      return context;
    }

    Context wrappedContext = new ContextThemeWrapper(context, defaultStyleId);

    // Read from the unwrapped context and applied with force true after the overlay, so the view's
    // explicit theme wins on any attribute both define.
    int themeOverlayId = obtainAndroidThemeOverlayId(context, attrs);
    if (themeOverlayId != 0) {
      wrappedContext.getTheme().applyStyle(themeOverlayId, true);
    }

    return wrappedContext;
  }
}
