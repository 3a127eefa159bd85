/*
 * Builds a touch-feedback background whose type depends on the API level. From Lollipop on it is a
 * RippleDrawable with no content layer and a rounded-rectangle mask that clips the ripple. Before
 * Lollipop it is a StateListDrawable of solid colors. Every call returns new drawable objects.
 */
package com.dralatec.traceback.bridge;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;

import java.util.Arrays;

/**
 * A helper class for drawables creation
 */
public final class DrawableFactory {

    /**
     * Creates a material design's {@link android.graphics.drawable.RippleDrawable}.
     *
     * @return  A {@link android.graphics.drawable.RippleDrawable} (API21 and above) or a state list drawable
     */
    public static Drawable createRippleDrawable() {

        Drawable drawable;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ColorStateList colorWrapper = ColorStateList.valueOf(-12303292);
            // RoundRectShape reads eight radii, an x and a y value for each corner, so filling all
            // eight with 3 rounds every corner the same way.
            float[] radii = new float[8];
            Arrays.fill(radii, 3.0F);

            RoundRectShape shape = new RoundRectShape(radii /* outer radius */, null, null);

            ShapeDrawable mask = new ShapeDrawable(shape);
            // Only the mask's alpha matters here, because RippleDrawable uses the mask to clip the
            // ripple and does not draw its color.
            mask.getPaint().setColor(-65536);
            drawable = new RippleDrawable(colorWrapper, null, mask);

        } else {

            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable pressedState = new ColorDrawable(-12303292);
            Drawable focusedState = new ColorDrawable(-12303292);
            Drawable activatedState = new ColorDrawable(-12303292);
            Drawable defaultState = new ColorDrawable(-65536);

            stateListDrawable.addState(new int[] { android.R.attr.state_pressed } /* states */, pressedState);
            stateListDrawable.addState(new int[] { android.R.attr.state_focused }, focusedState);
            stateListDrawable.addState(new int[] { android.R.attr.state_activated }, activatedState);
            // The empty state set matches any state, so it must be added last, since
            // StateListDrawable shows the first entry that matches.
            stateListDrawable.addState(new int[] { }, defaultState);

            drawable = stateListDrawable;
        }

        return drawable;

    }

}
