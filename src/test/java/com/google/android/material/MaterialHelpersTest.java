package com.google.android.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.internal.n;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.theme.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialHelpersTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.Theme_MaterialComponents_Light);
    private final int colored = R.style.Widget_MaterialComponents_BottomAppBar_Colored;

    private int valueIn(Context themed, int attr) {
        TypedValue value = new TypedValue();
        themed.getTheme().resolveAttribute(attr, value, false);
        return value.data;
    }

    @Test
    public void textHelperAppliesTheAppearanceAndCachesTheWidth() {
        int[] heard = new int[2];
        n helper = new n(new n.TextDrawableDelegate() {
            public void onTextSizeChange() { heard[0]++; }
            public int[] getState() { return new int[0]; }
            public boolean onStateChange(int[] state) { heard[1]++; return false; }
        });
        TextAppearance appearance = new TextAppearance(context, androidx.appcompat.R.style.TextAppearance_AppCompat_Large);
        helper.setTextAppearance(appearance, context);
        assertEquals(appearance.textSize, helper.getTextPaint().getTextSize(), 0);
        assertTrue(heard[0] > 0);
        assertEquals(1, heard[1]);
        assertEquals(0, helper.getTextWidth(null), 0);
        assertEquals(0, helper.getTextWidth("cached while clean"), 0);
        helper.setTextWidthDirty(true);
        assertTrue(helper.getTextWidth("measured again") > 0);
    }

    @Test
    public void themeOverlayWrapsOnceAndAppliesAndroidThemeOnTop() {
        Context wrapped = a_2.wrap(context, null, 0, colored);
        assertNotSame(context, wrapped);
        assertEquals(R.color.design_default_color_on_primary, valueIn(wrapped, R.attr.colorControlNormal));
        assertSame(wrapped, a_2.wrap(wrapped, null, 0, colored));
        assertSame(context, a_2.wrap(context, null, 0, 0));
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.theme,
                "@style/ThemeOverlay.MaterialComponents.BottomAppBar.Surface").build();
        Context themed = a_2.wrap(context, attrs, 0, colored);
        assertEquals(R.color.material_on_surface_emphasis_medium, valueIn(themed, R.attr.colorControlNormal));
    }
}
