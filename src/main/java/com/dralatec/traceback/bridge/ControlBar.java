/*
 * Builds a bar of three image buttons and passes their input on to listeners set by the owning
 * view. The crop button's touches go to the stored touch listener, and the delete button's clicks
 * go to the erase listener. The next button toggles a collapsed flag, calls minimize or restore on
 * the minimize listener, and turns itself half a turn. updateButtonVisibility hides the crop and
 * delete buttons once a given x reaches their position.
 */
package com.dralatec.traceback.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public final class ControlBar extends RelativeLayout 
	implements View.OnClickListener, View.OnTouchListener {
	
	private ImageButton cropButton;
	private ImageButton deleteButton;
	private ImageButton nextButton;
	/**
	 * Decides whether the next click calls minimize or restore; it flips only when a minimize
	 * listener is set.
	 */
	private boolean collapsed = false;
	private MinimizeListener minimizeListener;
	private OnTouchListener touchListener;
	private OnClickListener eraseListener;
	
	public ControlBar(Context context) {
		super(context);
		// Converts dp to pixels, rounding to the nearest value: at density 2.0, 8 dp gives 16.5,
		// which becomes 16 px, and 16 dp gives 32 px.
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (new Float(8 * density + 0.5f)).intValue();
		int margin = (new Float(16 * density + 0.5f)).intValue();
		cropButton = this.createButton(0, 
				android.R.drawable.ic_menu_crop, padding, margin, 9, RelativeLayout.CENTER_VERTICAL);
		cropButton.setOnTouchListener(this);
		deleteButton = this.createButton(1, 
				android.R.drawable.ic_menu_delete, padding, margin, 14, RelativeLayout.CENTER_VERTICAL);
		deleteButton.setOnClickListener(this);
		nextButton = this.createButton(2, 
				android.R.drawable.ic_media_next, padding, margin, 11, RelativeLayout.CENTER_VERTICAL);
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View target) {
				if (minimizeListener != null) {
					if (collapsed) {
						minimizeListener.restore();
						collapsed = false;
					} else {
						minimizeListener.minimize();
						collapsed = true;
					}
				}
				// The icon turns on every click, even when no minimize listener is set and
				// collapsed stays unchanged.
				target.setRotation(target.getRotation() + 180f);
			}
			
		});
		this.addView(cropButton);
		this.addView(deleteButton);
		this.addView(nextButton);
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
	
	public final void setOnMinimizeListener(MinimizeListener listener) {
		this.minimizeListener = listener;
	}
	
	/**
	 * Overridden so the listener is stored rather than attached to the bar; only the crop button's
	 * touches reach it, through onTouch.
	 */
	@Override
	public final void setOnTouchListener(OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
	public final void setOnEraseButtonClicked(OnClickListener listener) {
		this.eraseListener = listener;
	}
	
	private ImageButton createButton(int symbol, int fallback, int pad, int margin, int... rules) {
		ImageButton button = new ImageButton(getContext());
		// API 17 and up get a generated id; older versions use the button's hash code as its id.
		if (Build.VERSION.SDK_INT >= 17)
			button.setId(View.generateViewId());
		else
			button.setId(button.hashCode());
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.leftMargin = margin;
		layout.rightMargin = margin;
		// Only the first two rules are applied, so callers must pass at least two, and any extra
		// rules are ignored.
		for (int i = 0; i < 2; i++) {
			layout.addRule(rules[i]);
		}
		button.setLayoutParams(layout);
		button.setPadding(pad, pad, pad, pad);
		// The encoded icon is preferred; the platform drawable passed as fallback is used only
		// when getDrawable returns null.
		Drawable drawable = EncodedDrawables.getDrawable(symbol);
		if (drawable != null) {
			button.setImageDrawable(drawable);
		} else {
			button.setImageResource(fallback);
		}
		if (Build.VERSION.SDK_INT >= 16) {
			button.setBackground(DrawableFactory.createRippleDrawable());
		} else {
			button.setBackgroundDrawable(DrawableFactory.createRippleDrawable());
		}
		return button;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (touchListener != null) {
			return touchListener.onTouch(v, event);
		} else {
			return false;
		}
	}
	
	@Override
	public final void onClick(View v) {
		if (eraseListener != null) {
			eraseListener.onClick(v);
		}
	}

	/**
	 * Hides a button with GONE when the given x is at or past the button's x; the owner calls this
	 * on every width-animation frame with its container's x.
	 */
	public final void updateButtonVisibility(float screenX) {
		if (screenX >= cropButton.getX()) {
			cropButton.setVisibility(View.GONE);
		} else {
			cropButton.setVisibility(View.VISIBLE);
		}
		if (screenX >= deleteButton.getX()) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}
}
