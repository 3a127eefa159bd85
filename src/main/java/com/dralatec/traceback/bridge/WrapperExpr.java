/*
 * An expression node that wraps one inner expression and evaluates to exactly the inner
 * expression's result. toString places the inner text between two decoded delimiters, and equality
 * and hashing depend only on the inner expression.
 */
package com.dralatec.traceback.bridge;

public final class WrapperExpr extends BaseRecord {
	private BaseRecord inner;

	public WrapperExpr(BaseRecord inner, ScopedKey decoder) {
		super(decoder);
		this.inner = inner;
	}

	@Override
	public final Result resolve(BridgeContext functionLibrary, AdsConnector config) {
		return inner.evaluate(functionLibrary, config);
	}

	@Override
	public final String toString() {
		return new StringBuilder().append(decodeChars(false, new int[] {}, "").intern()).append(inner).append(decodeChars(true,
				new int[] {}, "").intern()).toString();
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (getClass() != obj.getClass()) {
			return false;
		}

		WrapperExpr other = (WrapperExpr) obj;

		if (inner != null) {
			if (!inner.equals(other.inner)) {
				return false;
			}
		} else if (other.inner != null) {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		int hashCode = 0;

		// The hash equals the inner expression's hash, or 0 when it is null, which stays
		// consistent with equals.
		hashCode += (inner == null) ? 0 : inner.hashCode();

		return hashCode;
	}

	private static String decodeChars(boolean reverse, int[] flags, String passedString) {
		String s = passedString;
		byte[] data = null;
		try {
			// ISO-8859-1 maps each char to one byte, so data is as long as the string. The charset
			// is one every JVM must support.
			byte[] tmp = (s == null ? null : s.getBytes("ISO-8859-1"));
			data = tmp;
		} catch (java.io.UnsupportedEncodingException e1) {
			throw new RuntimeException(e1);
		}
		// flags must hold four entries: start index in charTable, length, subtracted offset and
		// rotation count.
		int header = flags[0];
		int len = flags[1];
		int mod = flags[2];
		int direction = flags[3];
		char[] chars = new char[len];
		System.arraycopy(charTable, header, chars, 0, len);
		if (data != null) {
			char[] chars2 = new char[len];
			char toPass = 0;
			for (int i = 0; i < len; i++) {
				// Each output char doubles the table char, adds 1 when the byte is 1 and subtracts
				// the previous output char. For example, 5 with byte 1 after 3 gives 10+1-3=8.
				if (data[i] == 1)
					chars2[i] = (char) ((chars[i] << 1) + 1 - toPass);
				else
					chars2[i] = (char) ((chars[i] << 1) - toPass);
				toPass = chars2[i];
			}
			chars = chars2;
		}
		if (direction > 0) {
			char[] chars2 = new char[len];
			System.arraycopy(chars, 0, chars2, 0, len);
			// Rotates left by direction. For example, length 5 and direction 2 turn "abcde" into
			// "cdeab".
			int ind = len - direction;
			System.arraycopy(chars2, 0, chars, ind, direction);
			System.arraycopy(chars2, direction, chars, 0, ind);
		}
		if (reverse) {
			char chars3[] = new char[len];
			for (int i = 0; i < len; i++)
				chars3[i] = chars[len - i - 1];
			chars = chars3;
		}
		if (mod > 0)
			for (int i = 0; i < len; chars[i++] -= flags[2]);
		String result = new String(chars);
		return result;
	}

	private static char[] charTable = new char[] { 20, 20 };
}
