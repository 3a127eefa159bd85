/*
 * Shows trace records in an overlay panel: a container holds a header, a list of records and a
 * ControlBar, and tapping a row hands that record to the callback given at construction. Records
 * are added and cleared through the synchronized methods, and the bar's erase button calls
 * clearEntries. Dragging from the bar's crop button moves the panel vertically through
 * DragTouchListener. The bar's next button calls minimize or restore, which animate the
 * container's width between the width last seen in onSizeChanged and a fixed collapsed width; the
 * minimized flag decides header and list visibility when the animation ends.
 */
package com.dralatec.traceback.bridge;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
 * Overlay panel listing trace records, with a control bar that drags the panel
 * vertically and collapses it to a narrow width.
 */
public final class TraceLogView extends RelativeLayout 
	implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, MinimizeListener {
	
	/**
	 * Moves the panel vertically while the finger drags, keeping its y between zero and its
	 * laid-out top.
	 */
	public final class DragTouchListener implements OnTouchListener {
		private TraceLogView owner;
		
		private float dragOffset = 0;
		private float lastRawY = 0;
		private float panelTop = 0;
		
		{
			owner = TraceLogView.this;
		}
		@Override
		public final boolean onTouch(View view, MotionEvent event) {
			final TraceLogView self = this.owner;
			// Read again on every event, so the lower bound follows the panel's current layout
			// position.
			this.panelTop = self.getTop();
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN: {
					float y = self.getY();
					// Stores the offset between the panel's y and the finger: with y 500 and raw y
					// 1200 it is -700, so a later raw y of 1100 places the panel at 400.
					dragOffset = (self.getY() - event.getRawY());
					lastRawY = event.getRawY();
					owner.setPressed(true);
					// let pass onclick events
					return (false);
				}
				case MotionEvent.ACTION_MOVE: {
					float y = self.getY();
					// lastRawY is set only on ACTION_DOWN, so direction is judged against the
					// press point. At or above zero, with the finger not below that point, the
					// panel is pinned to zero and does not move.
					if ((y <= 0) && (lastRawY >= event.getRawY())) {
						if (y < 0) {
							self.setY(0);
						}
						return (false);
					}
					// The matching stop at the bottom: at or below panelTop, with the finger not
					// above the press point, y is pinned to panelTop.
					if ((y >= panelTop) && (lastRawY <= event.getRawY())) {
						if (y > panelTop) {
							self.setY(panelTop);
						}
						return (false);
					}
					self.setY(event.getRawY() + dragOffset);
					// Sets the same params object again; the cast requires the
					// FrameLayout.LayoutParams that the constructor installs.
					self.setLayoutParams(
							(FrameLayout.LayoutParams) self.getLayoutParams());
					self.invalidate();
					return (false);
				}
				case MotionEvent.ACTION_UP: {
					owner.setPressed(false);
					// consume touch event
					return (true);
				}
				// Other actions are consumed and leave the pressed state as it is.
				default: return (true);
			}
		}
		
	};
	
	private ItemListAdapter adapter;
	
	/**
	 * Width of the collapsed container in pixels, 80 dp.
	 */
	private int collapsedWidth;
	/**
	 * Width last reported to onSizeChanged; restore animates back to it.
	 */
	private int panelWidth;
	private ControlBar controls;
	private RelativeLayout container;
	private TextView header;
	private ListView entryList;
	private List<TraceRecord> entries;
	/**
	 * Set when an animation starts and read when it ends, so visibility follows the latest
	 * request.
	 */
	private boolean minimized;
	
	public TraceLogView(Context context, final ResultCallback callback) {
		super(context);
		setTag(decodeString("").intern());
		if (Build.VERSION.SDK_INT >= 17)
			setId(View.generateViewId());
		else
			setId(hashCode());
		setClickable(true);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
		entries = new ArrayList<TraceRecord>(20);
		float density = getContext().getResources().getDisplayMetrics().density;
		collapsedWidth = (new Float(80 * density + 0.5f)).intValue();
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		int margin = (new Float(4 * density + 0.5f)).intValue();
		header = new TextView(getContext());
		if (Build.VERSION.SDK_INT >= 17)
			header.setId(View.generateViewId());
		else
			header.setId(header.hashCode());
		header.setLayoutParams(layout);
		header.setGravity(Gravity.CENTER);
		header.setPadding(margin, margin, margin, margin);
		header.setBackgroundColor(0xaa656565);
		header.setTextColor(Color.WHITE);
		header.setShadowLayer(1, 0, 0, Color.BLACK);
		header.setText(decodeString("").intern());
		header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		entryList = new ListView(getContext());
		if (Build.VERSION.SDK_INT >= 17)
			entryList.setId(View.generateViewId());
		else
			entryList.setId(entryList.hashCode());
		// The compound assignment truncates back to int: a screen 1920 px high gives a list 576 px
		// tall.
		int height = (Resources.getSystem().getDisplayMetrics().heightPixels);
		height *= 0.3;
		layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		// The placement rules refer to sibling ids, so each child gets its id before any rule
		// names it.
		layout.addRule(RelativeLayout.BELOW, header.getId());
		entryList.setLayoutParams(layout);
		adapter = new ItemListAdapter(getContext(), entries);
		entryList.setAdapter(adapter);
		entryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Looks up entries directly by row position, so rows must follow the order of the
				// list given to the adapter.
				final TraceRecord entry = entries.get(position);
				callback.onResult(entry);
			}
			
		});
		controls = new ControlBar(getContext());
		if (Build.VERSION.SDK_INT >= 17)
			controls.setId(View.generateViewId());
		else
			controls.setId(controls.hashCode());
		controls.setBackgroundColor(0xaa656565);
		layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				(new Float(56 * density + 0.5f)).intValue());
		layout.addRule(RelativeLayout.BELOW, entryList.getId());
		controls.setLayoutParams(layout);
		controls.setOnMinimizeListener(this);
		// Because ControlBar stores this listener, only the crop button's touches reach it, so
		// dragging starts from that button.
		controls.setOnTouchListener(new DragTouchListener());
		controls.setOnEraseButtonClicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearEntries();
			}
			
		});
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentParams.gravity = Gravity.END | Gravity.BOTTOM;
		layout = new RelativeLayout.LayoutParams(contentParams);
		// API 17 and up align the container to the parent's end; older versions align it to the
		// bottom.
		if (Build.VERSION.SDK_INT >= 17)
			layout.addRule(RelativeLayout.ALIGN_PARENT_END);
		else
			layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container = new RelativeLayout(getContext());
		container.setLayoutParams(layout);
		container.setBackgroundColor(0xee757575);
		container.addView(controls);
		container.addView(header);
		container.addView(entryList);
		container.setSaveEnabled(true);
		addView(container);
	}
	
	/**
	 * Synchronized on this view, as clearEntries is, so an append and a clear never interleave;
	 * the adapter is notified after each change.
	 */
	public synchronized final void addEntry(TraceRecord entry) {
		entries.add(entry);
		adapter.notifyDataSetChanged();
	}
	
	public synchronized final void clearEntries() {
		entries.clear();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Creates a new 200 ms animator on each call; it reports every frame to onAnimationUpdate and
	 * its end to onAnimationEnd.
	 */
	private final void animateWidth(int width, int target) {
		ValueAnimator animation = ValueAnimator.ofInt(width, target);
		animation.addUpdateListener(this);
		animation.addListener(this);
		animation.setDuration(200);
		animation.start();
	}

	@Override
	protected final void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		// Records the new width even while minimized, so the next restore grows back to it; the
		// container is resized only when not minimized.
		panelWidth = w;
		if (!minimized) {
			ViewGroup.LayoutParams layout = container.getLayoutParams();
			layout.width = panelWidth;
			container.setLayoutParams(layout);
			TraceLogView.this.updateViewLayout(container, layout);
		}
		// Posting runs requestLayout after the current layout pass rather than from inside it.
		this.post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
			
		});
	}
	
	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		// Recomputes the list height as 30% of the new screen height, for example after a
		// rotation.
		View view = entryList;
		int height = (Resources.getSystem().getDisplayMetrics().heightPixels);
		height *= 0.3;
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		layout.addRule(RelativeLayout.BELOW, header.getId());
		view.setLayoutParams(layout);
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public final void minimize() {
		// The flag is set first, so both checks resolve to GONE and the header and list disappear
		// before the width shrinks.
		minimized = true;
		header.setVisibility(minimized ? View.GONE : View.VISIBLE);
		entryList.setVisibility(minimized ? View.GONE : View.VISIBLE);
		animateWidth(panelWidth, collapsedWidth);
	}
	
	@Override
	public final void restore() {
		// Header and list stay hidden until onAnimationEnd shows them, so they reappear only at
		// full width.
		minimized = false;
		animateWidth(collapsedWidth, panelWidth);
	}
	
	@Override
	public final void onAnimationCancel(Animator animation) { }

	@Override
	public final void onAnimationEnd(Animator animation) {
		header.setVisibility(minimized ? View.GONE : View.VISIBLE);
		entryList.setVisibility(minimized ? View.GONE : View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animator animation) { }

	@Override
	public final void onAnimationStart(Animator animation) { }

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// Each frame sets the container's width to the animated value, then lets the bar hide any
		// button that the container's x has passed.
		int value = (Integer) animation.getAnimatedValue();
		ViewGroup.LayoutParams layout = container.getLayoutParams();
		layout.width = value;
		container.setLayoutParams(layout);
		TraceLogView.this.updateViewLayout(container, layout);
		controls.updateButtonVisibility(container.getX());
	}
	
	private static long decodeKey = -8144508287646148260L;
	
	// first char is the per-string key, the rest is xor-encoded text
	private static String decodeString(String encoded) {
		if ("".equals(encoded)) return "";
		int hashcode = 0;
		char[] enctw = (encoded != null) ? encoded.toCharArray() : null;
		if (enctw.length == 0) return encoded;
		hashcode = enctw[0];
		char[] symbols = new char[enctw.length - 1];
		int limit = 1;
		while (limit < enctw.length) {
			// Each char from index 1 is XORed with its index times the first char and with
			// decodeKey, then cast to char, which keeps only the low 16 bits; the result is one
			// char shorter than the input.
			symbols[limit - 1] = (char) ((enctw[limit] ^ (limit * hashcode)) ^ decodeKey);
			limit++;
		}
		return new String(symbols);
	}

}
