/*
 * Builds a fixed-height list row with four white, shadowed labels pinned to its corners. A large
 * title sits top-left and a large status top-right, with smaller detail and extra labels
 * bottom-left and bottom-right. The row height and padding are given in density-independent units
 * and converted to pixels when the row is constructed. The labels are public fields, so an adapter
 * can fill them in after construction. Each label's hint text comes from unscrambleText.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An item layout.
 */
public final class ItemLayout extends RelativeLayout {

    private LayoutParams params;

    public TextView titleView;

    public TextView statusView;

    public TextView detailView;

    public TextView extraView;

    /**
     * Initializes a new instance
     *
     * @param context The context used to construct this layout
     */
    public ItemLayout(final Context context) {
        super(context);

        // Converts 64dp to pixels and rounds by adding 0.5 before truncating; at density 2.0 this
        // is 64*2+0.5 = 128.5, which becomes 128.
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (context.getResources().getDisplayMetrics().density * 64.0F + 0.5F));
        setLayoutParams(params);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // 8dp of padding on every side, rounded the same way; at density 1.5 this is 8*1.5+0.5 =
        // 12.5, which becomes 12 pixels.
        int padding = (int) ((metrics.density * 8.0F) + 0.5f);
        setPadding(
                padding,
                padding,
                padding,
                padding);


        {
            // The title and status use 18sp text on the top edge, and the detail and extra labels
            // use 12sp text on the bottom edge, giving two lines per row.
            titleView = createLabel(unscrambleText(4, 110, false, 7, "").intern(), Gravity.START, 18, Gravity.START,
                    RelativeLayout.ALIGN_PARENT_TOP,
                    RelativeLayout.ALIGN_PARENT_LEFT);
            addView(titleView);
        }

        {
            statusView = createLabel(unscrambleText(10, 116, true, 10, "").intern(), Gravity.END, 18, Gravity.END,
                    RelativeLayout.ALIGN_PARENT_TOP,
                    RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(statusView);
        }

        {
            detailView = createLabel(unscrambleText(8, 128, false, 9, "").intern(), Gravity.START, 12, Gravity.START,
                    RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.ALIGN_PARENT_LEFT);
            addView(detailView);
        }

        {
            extraView = createLabel(unscrambleText(3, 117, true, 10, "").intern(), Gravity.END, 12, Gravity.END,
                    RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(extraView);
        }
    }

    // Creates a shadowed white label; only the first two rules are applied.
    private TextView createLabel(final String name,
                                 final int textGravity,
                                 final int size,
                                 final int gravity,
                                 final int... rules) {
        TextView label = new TextView(getContext());

        // RelativeLayout.LayoutParams copies only the size and margins from these params, so
        // placement comes from the rules added below.
        FrameLayout.LayoutParams paramsWrapper =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsWrapper.gravity = gravity;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(paramsWrapper);

        // Reads rules[0] and rules[1] without checking, so a caller passing fewer than two rules
        // gets an ArrayIndexOutOfBoundsException.
        for ( int i = 0; i < 2; i++ ) {
            // The single-argument addRule anchors the label to the given parent edge.
            params.addRule(rules[i]);
        }

        label.setTextColor(Color.WHITE);
        // A black shadow with radius 2 and no offset outlines the white text so it stays readable
        // on light backgrounds.
        label.setShadowLayer(2.0F, 0.0F, 0.0F, Color.BLACK);
        // Set as a hint rather than as text, so it shows only until the adapter supplies real
        // text.
        label.setHint(name);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        label.setGravity(textGravity);
        label.setLayoutParams(params);

        return label;
    }


    /**
     * Subtracted from every character after jumper is added, so the net change per character is
     * jumper minus 23; for example, jumper 110 gives +87.
     */
    private static int shift = 23;

    // Shifts each character, optionally rotates the result left and optionally reverses it.
    private static String unscrambleText(int rotator, int jumper, boolean reverse, int length, String text) {
        if ("".equals(text)) return "";
        char[] parts = null;
        if (text != null) {
            parts = text.toCharArray();
        }

        // Input shorter than length yields an empty string, and any characters past length are
        // ignored.
        if (parts.length < length) return "";
        char[] decoded = new char[length];

        for (int i = 0; i < length; i++) {
            // char arithmetic wraps modulo 65536, so a shift past either end of the range wraps
            // around instead of failing.
            decoded[i] = (char)(parts[i] + jumper);
            decoded[i] = (char)(decoded[i]-shift);
        }

        if (rotator > 0) {
            char[] crumbs= new char[length];
            System.arraycopy(decoded, 0, crumbs, 0, length);
            // Rotates left by rotator: with length 5 and rotator 2, ABCDE becomes CDEAB. rotator
            // must be between 1 and length, or the copies go out of bounds.
            int offset = length - rotator;
            System.arraycopy(crumbs, 0, decoded, (offset), rotator);
            System.arraycopy(crumbs, rotator, decoded, 0, offset);
        }

        if (reverse) {
            // Reversal runs after rotation, and the two steps do not commute, so swapping their
            // order changes the result.
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = decoded[length - i - 1];
            }

            decoded = reversed;
        }

        return new String(decoded);
    }
}
