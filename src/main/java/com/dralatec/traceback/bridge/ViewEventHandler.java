/*
 * Turns view lifecycle and interaction callbacks into named events and forwards them to the owning
 * AdsConnector. Each callback picks a set of decode parameters, builds an event name with decode,
 * interns it and passes it to dispatch. dispatch adds a decoded prefix and hands the owner the
 * name, the strict flag and a four-element list of config, view, optional argument and activity.
 * Two static counters are stepped on nearly every call, and their parity chooses between
 * alternative parameter sets. The static initializer fills the tables that decode reads.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;

import org.json.JSONObject;

final class ViewEventHandler extends ViewEventListener {

	/**
	 * Passed unchanged as the second argument of every owner.dispatch call.
	 */
	private boolean strict;
	/**
	 * Receives every event this handler produces.
	 */
	private AdsConnector owner;
	// Control-flow state counters
	private static int primaryFlow = 1;
	/**
	 * Each method adds a constant to one counter and stores the sum modulo 128 in the other, so
	 * both stay in 0..127. The parity of that sum selects the branch.
	 */
	private static int secondaryFlow;
	// Encoded string tables and decoding parameters
	private static short[] encodedShorts;
	private static int decodeShift;
	private static byte[] encodedBytes;
	private static int tableBase;
	private static int charBase;

	ViewEventHandler(AdsConnector adsConnector, boolean strict) {
		owner = adsConnector;
		this.strict = strict;
	}

	@Override
	public final void onViewAttached(JSONObject config, View view, Activity activity) {
		// For example, on the first call primaryFlow is 1, so step is 64. That is even, so the
		// ternary yields 59, which is not 13, and the first parameter set is used.
		int step = primaryFlow + 63;
		secondaryFlow = step % 128;
		int keyByte;
		int lengthSeed;
		int addend;
		if ((step % 2 != 0 ? 13 : 59) != 13) {
			keyByte = 43;
			lengthSeed = -92;
			addend = -3;
		} else {
			keyByte = 77;
			lengthSeed = 22;
			addend = 99;
		}
		// Callbacks without an extra argument pass null as dispatch's arg, which becomes the third
		// list element.
		dispatch(decode((byte) keyByte, lengthSeed, 480139604, (short) addend, 1133392876).intern(), config, view, null, activity);
	}

	@Override
	public final void onViewClicked(JSONObject config, View view, Activity activity) {
		int step = secondaryFlow + 71;
		primaryFlow = step % 128;
		int parity = step % 2;
		dispatch(decode((byte) 7, -92, 480139604, (short) -128, 1133392887).intern(), config, view, null, activity);
		int next = primaryFlow + 7;
		secondaryFlow = next % 128;
		if ((next % 2 != 0 ? 19 : 27) != 19) {
			return;
		}
		try {
			int trap = 13 / 0;
			return;
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	public final void onViewScrolledWithArg(JSONObject config, View view, Object args, Activity activity) {
		int step = primaryFlow + 103;
		secondaryFlow = step % 128;
		int parity = step % 2;
		// The scroll argument is forwarded unchanged as the third element of the dispatched list.
		dispatch(decode((byte) 39, -92, 480139604, (short) 114, 1133392903).intern(), config, view, args, activity);
		int next = secondaryFlow + 15;
		primaryFlow = next % 128;
		int nextParity = next % 2;
	}

	@Override
	public final void onViewLongPressedWithArg(JSONObject config, View view, Object args, Activity activity) {
		int step = secondaryFlow + 41;
		primaryFlow = step % 128;
		int keyByte;
		int lengthSeed;
		int addend;
		if ((step % 2 == 0 ? 0 : 1) != 1) {
			keyByte = 88;
			lengthSeed = 32;
			addend = 127;
		} else {
			keyByte = -75;
			lengthSeed = -92;
			addend = -97;
		}
		dispatch(decode((byte) keyByte, lengthSeed, 480139604, (short) addend, 1133392912).intern(), config, view, args, activity);
	}

	@Override
	public final void onViewLongPressed(JSONObject config, View view, Activity activity) {
		int step = primaryFlow + 105;
		secondaryFlow = step % 128;
		int keyByte;
		int lengthSeed;
		int addend;
		if ((step % 2 != 0 ? 36 : 24) != 36) {
			keyByte = 122;
			lengthSeed = -92;
			addend = -67;
		} else {
			keyByte = 33;
			lengthSeed = 16;
			addend = 114;
		}
		dispatch(decode((byte) keyByte, lengthSeed, 480139604, (short) addend, 1133392927).intern(), config, view, null, activity);
		int next = secondaryFlow + 35;
		primaryFlow = next % 128;
		if ((next % 2 == 0 ? 0 : 1) != 0) {
			return;
		}
		try {
			int trap = 28 / 0;
			return;
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	public final void onViewScrolled(JSONObject config, View view, Activity activity) {
		int step = primaryFlow + 119;
		secondaryFlow = step % 128;
		// The ternary chooses which of the two decode calls runs. Only the chosen result is
		// interned and dispatched.
		dispatch(((step % 2 != 0 ? 24 : 60) != 24 ? decode((byte) -33, -92, 480139625, (short) 88, 1133392935) : decode((byte) 66, 88, 480139625, (short) 123, 1133392935)).intern(), config, view, null, activity);
		int next = secondaryFlow + 61;
		primaryFlow = next % 128;
		int nextParity = next % 2;
	}

	@Override
	public final void onViewDetachedWithArg(JSONObject config, View view, Object args, Activity activity) {
		int step = primaryFlow + 19;
		secondaryFlow = step % 128;
		int keyByte;
		int lengthSeed;
		int addend;
		if ((step % 2 != 0 ? 58 : 70) != 70) {
			keyByte = 6;
			lengthSeed = 47;
			addend = 125;
		} else {
			keyByte = -117;
			lengthSeed = -92;
			addend = -90;
		}
		dispatch(decode((byte) keyByte, lengthSeed, 480139626, (short) addend, 1133392947).intern(), config, view, args, activity);
	}

	@Override
	public final void onViewDetached(JSONObject config, View view, Activity activity) {
		int step = primaryFlow + 3;
		secondaryFlow = step % 128;
		dispatch(((step % 2 != 0 ? 0 : 1) != 0 ? decode((byte) -2, -92, 480139606, (short) -117, 1133392967) : decode((byte) 94, 0, 480139606, (short) 46, 1133392967)).intern(), config, view, null, activity);
		int next = primaryFlow + 73;
		secondaryFlow = next % 128;
		if ((next % 2 != 0 ? 72 : 94) != 94) {
			try {
				((ViewEventHandler) null).superHashCode();
				return;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	@Override
	public final void writeRecord(JSONObject config, Object view, Object activity) {
		int step = primaryFlow + 29;
		secondaryFlow = step % 128;
		int parity = step % 2;
		int zero = 0;
		if ((parity != 0 ? 1 : 0) != 0) {
			// The casts throw ClassCastException if the caller passes objects that are not a View
			// and an Activity; null values pass the cast unchanged.
			View targetView = (View) view;
			Activity hostActivity = (Activity) activity;
			dispatch(decode((byte) 118, 25, 480139604, (short) 16, 1133392887).intern(), config, targetView, null, hostActivity);
		} else {
			View targetView = (View) view;
			Activity hostActivity = (Activity) activity;
			// This branch uses the same decode arguments as onViewClicked.
			dispatch(decode((byte) 7, -92, 480139604, (short) -128, 1133392887).intern(), config, targetView, null, hostActivity);
		}
		int next = secondaryFlow + 35;
		primaryFlow = next % 128;
		if ((next % 2 != 0 ? 1 : zero) != 1) {
			try {
				((ViewEventHandler) null).superHashCode();
				return;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	@Override
	public final void writeAttribute(JSONObject config, Object view, Object activity) {
		int step = secondaryFlow + 83;
		primaryFlow = step % 128;
		if ((step % 2 == 0 ? 16 : 24) != 24) {
			View targetView = (View) view;
			Activity hostActivity = (Activity) activity;
			dispatch(decode((byte) 34, 94, 480139604, (short) 17, 1133392927).intern(), config, targetView, null, hostActivity);
		} else {
			View targetView = (View) view;
			Activity hostActivity = (Activity) activity;
			// This branch uses the same decode arguments as one branch of onViewLongPressed.
			dispatch(decode((byte) 122, -92, 480139604, (short) -67, 1133392927).intern(), config, targetView, null, hostActivity);
		}
		int next = primaryFlow + 7;
		secondaryFlow = next % 128;
		int nextParity = next % 2;
	}

	@Override
	public final void writeAttributeWithArg(JSONObject config, Object view, Object arg, Object activity) {
		int step = secondaryFlow + 61;
		primaryFlow = step % 128;
		int parity = step % 2;
		View targetView = (View) view;
		Activity hostActivity = (Activity) activity;
		// Uses the same decode arguments as the second branch of onViewLongPressedWithArg and
		// forwards arg unchanged.
		dispatch(decode((byte) -75, -92, 480139604, (short) -97, 1133392912).intern(), config, targetView, arg, hostActivity);
		int next = primaryFlow + 119;
		secondaryFlow = next % 128;
		if ((next % 2 != 0 ? 9 : 55) != 55) {
			try {
				int length = ((Object[]) null).length;
				return;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	@Override
	public final void writeField(JSONObject config, Object view, Object activity) {
		int step = secondaryFlow + 47;
		primaryFlow = step % 128;
		int parity = step % 2;
		View targetView = (View) view;
		Activity hostActivity = (Activity) activity;
		// Uses the same decode arguments as one branch of onViewDetached.
		dispatch(decode((byte) -2, -92, 480139606, (short) -117, 1133392967).intern(), config, targetView, null, hostActivity);
		int next = secondaryFlow + 47;
		primaryFlow = next % 128;
		if ((next % 2 == 0 ? 43 : 27) != 27) {
			try {
				int length = ((Object[]) null).length;
				return;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	@Override
	public final void writeFieldWithArg(JSONObject config, Object view, Object arg, Object activity) {
		int step = primaryFlow + 51;
		secondaryFlow = step % 128;
		int parity = step % 2;
		View targetView = (View) view;
		Activity hostActivity = (Activity) activity;
		// Uses the same decode arguments as one branch of onViewDetachedWithArg.
		dispatch(decode((byte) -117, -92, 480139626, (short) -90, 1133392947).intern(), config, targetView, arg, hostActivity);
		int next = secondaryFlow + 47;
		primaryFlow = next % 128;
		if ((next % 2 == 0 ? 0 : 1) != 0) {
			return;
		}
		try {
			int length = ((Object[]) null).length;
			return;
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	public final void writeItem(JSONObject config, Object view, Object activity) {
		int step = secondaryFlow + 123;
		primaryFlow = step % 128;
		if ((step % 2 == 0 ? 93 : 95) != 95) {
			View targetView = (View) view;
			Activity hostActivity = (Activity) activity;
			dispatch(decode((byte) 106, 9, 480139625, (short) 49, 1133392935).intern(), config, targetView, null, hostActivity);
		} else {
			View targetView = (View) view;
			Activity hostActivity = (Activity) activity;
			// This branch uses the same decode arguments as one branch of onViewScrolled.
			dispatch(decode((byte) -33, -92, 480139625, (short) 88, 1133392935).intern(), config, targetView, null, hostActivity);
		}
	}

	@Override
	public final void writeEntry(JSONObject config, Object view, Object activity) {
		int step = secondaryFlow + 63;
		primaryFlow = step % 128;
		int parity = step % 2;
		View targetView = (View) view;
		Activity hostActivity = (Activity) activity;
		// Uses the same decode arguments as one branch of onViewAttached.
		dispatch(decode((byte) 43, -92, 480139604, (short) -3, 1133392876).intern(), config, targetView, null, hostActivity);
		int next = secondaryFlow + 15;
		primaryFlow = next % 128;
		int nextParity = next % 2;
	}

	@Override
	public final void writeEntryWithArg(JSONObject config, Object view, Object arg, Object activity) {
		int step = primaryFlow + 115;
		secondaryFlow = step % 128;
		if ((step % 2 != 0 ? 60 : 54) != 60) {
			View targetView = (View) view;
			Activity hostActivity = (Activity) activity;
			dispatch(decode((byte) 39, -92, 480139604, (short) 114, 1133392903).intern(), config, targetView, arg, hostActivity);
		} else {
			View targetView = (View) view;
			Activity hostActivity = (Activity) activity;
			dispatch(decode((byte) 9, 98, 480139604, (short) 121, 1133392903).intern(), config, targetView, arg, hostActivity);
		}
	}

	/**
	 * Shared sink for all callbacks: builds the full event name and forwards it to the owner, then
	 * advances the counters.
	 */
	private void dispatch(String eventName, JSONObject nodeConfig, View view, Object arg, Activity activity) {
		// Arrays.asList accepts nulls, so the list always has four elements in this order: config,
		// view, arg, activity. The literal false is passed as owner.dispatch's third argument.
		owner.dispatch(decode((byte) 39, -92, 480139593, (short) -124, 1133392978).intern() + eventName, strict, false, Arrays.asList(nodeConfig, view, arg, activity));
		int step = primaryFlow + 73;
		secondaryFlow = step % 128;
		if ((step % 2 == 0 ? 1 : 0) != 0) {
			return;
		}
		try {
			((ViewEventHandler) null).superHashCode();
			return;
		} catch (Throwable e) {
			throw e;
		}
	}

	// Decodes a string from the encoded tables
	private static String decode(byte key, int lengthSeed, int charSeed, short addend, int offset) {
		StringBuilder builder = new StringBuilder();
		// lengthSeed is offset by decodeShift. With decodeShift 91, a seed of -92 gives -1, which
		// means the length must be read from the table, while a seed of 22 gives 113 directly.
		int length = lengthSeed + decodeShift;
		int zero = 0;
		int index = 1;
		int fromTable;
		if ((length == -1 ? 54 : 28) != 54) {
			fromTable = 0;
		} else {
			fromTable = 1;
		}
		if (fromTable != 0) {
			byte[] bytes = encodedBytes;
			if (bytes != null) {
				// The length is stored at index tableBase + offset. It is narrowed to byte after
				// adding decodeShift, and to short when encodedShorts is used instead.
				length = (byte) (bytes[tableBase + offset] + decodeShift);
			} else {
				length = (short) (encodedShorts[tableBase + offset] + decodeShift);
				int step = primaryFlow + 85;
				secondaryFlow = step % 128;
				int parity = step % 2;
			}
		}
		// A length of zero or less skips this block and returns an empty string.
		if (length > 0) {
			// Characters are read backwards, starting from the last position of the run. When the
			// length came from the table, the extra 1 skips over the length entry itself.
			int position = offset + length - 2 + tableBase + (fromTable != 0 ? 1 : zero);
			// The first character comes from charSeed and charBase alone. Every later character is
			// derived from the one before it.
			char c = (char) (charSeed + charBase);
			builder.append(c);
			for (; index < length; index++) {
				int nextPosition;
				if (encodedBytes != null) {
					int step = secondaryFlow + 121;
					primaryFlow = step % 128;
					int parity = step % 2;
					byte[] bytes = encodedBytes;
					nextPosition = position - 1;
					// The table entry plus addend is narrowed to byte and then XORed with key. The
					// compound assignment adds that result to the previous character and narrows
					// it back to char. As a result, each character depends on all earlier ones.
					c += (byte) (bytes[position] + addend) ^ key;
					int after = primaryFlow + 59;
					secondaryFlow = after % 128;
					int afterParity = after % 2;
				} else {
					short[] shorts = encodedShorts;
					nextPosition = position - 1;
					// Same step as the byte path, but reading encodedShorts and narrowing to
					// short.
					c += (short) (shorts[position] + addend) ^ key;
				}
				// position moves one entry toward the start of the table on each iteration, so
				// length - 1 entries are consumed after the first character.
				position = nextPosition;
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Calls the inherited hashCode.
	 */
	private int superHashCode() {
		return super.hashCode();
	}

	static {
		// Runs once during class initialization, before any callback can call decode. decode uses
		// these values to compute lengths, table indexes and first characters.
		decodeShift = 91;
		encodedBytes = new byte[]{-80, -41, -54, 54, -31, -38, -39, 36, 17, -50, 43, -75, 104, 121, 123, -76, 102, 120, 107, -97, 114, 123, 122, -115, -94, 103, -124, -82, 102, 107, -67, 107, 104, -100, -122, -78, -76, -3, -55, -84, -87, -6, -72, -85, -80, 30, -80, -87, -3, -53, 23, -83, -56, -53, -63, -68, -106, -24, -68, -79, -56, -54, -126, -123, -38, -121, -108, -67, 117, -53, -44, -71, -25, -36, -66, 20, -76, -25, -36, -47, -48, -4, -81, -51, -49, -48, -37, 8, -60, -48, -65, -80, 109, 108, -122, 68, -101, 117, 122, 116, 117, 97, -76, 23, -90, 76, -86, 82, -94, -87, -74, 75, -128, 105, -79, 87, -80};
		// tableBase is added to each offset argument to form an index into encodedBytes. An offset
		// equal to its negation therefore addresses index 0.
		tableBase = -1133392876;
		// charBase is added to each charSeed to form the first character of a decoded string.
		charBase = -480139507;
	}
}
