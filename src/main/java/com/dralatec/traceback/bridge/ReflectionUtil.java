/*
 * Resolves constructors and methods by reflection from a runtime list of argument values, choosing
 * the first public member whose parameter types accept each argument, including boxed numbers
 * widened into primitive parameters. findMethod builds a MethodKey from the target's class, the
 * method name and the argument classes, checks the shared cache, and on a miss searches static
 * methods of a Class target (then instance methods of java.lang.Class) or instance methods of an
 * object's class. The file also offers exact-signature lookup, array concatenation and a
 * package-membership test. Log texts come from two string decoders, and decryptString relies on
 * key chars that the static initializer sets.
 */
package com.dralatec.traceback.bridge;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectionUtil {

	/**
	 * Shared by all threads and keyed by runtime argument classes, so calls with an Integer and
	 * with a Long get separate entries even when both resolve to the same method.
	 */
	private static Map<MethodKey, Method> methodCache = new ConcurrentHashMap<MethodKey, Method>();

	/**
	 * Catching Throwable also covers errors thrown while Class.forName initializes the class, so
	 * callers only ever see null on failure.
	 */
	public static Class classForName(String className, boolean logError) {
		try {
			return Class.forName(className);
		} catch (Throwable ole) {
			if (logError) {
				Logger.logError(decryptString("").intern(), decryptString("").intern() + className + decryptString("").intern(), ole);
			}
		}
		return null;
	}

	/**
	 * The constructor must exist with exactly these public parameter types, and args must line up
	 * with paramTypes position by position.
	 */
	public static Object construct(Class cls, List<Object> args, Class... paramTypes) throws Exception {
		Constructor constructor = cls.getConstructor(paramTypes);
		return constructor.newInstance(args.toArray());
	}

	/**
	 * Takes the first public constructor, in getConstructors order, whose parameter count equals
	 * the argument count and whose parameters accept every argument under argsMatch.
	 */
	public static Object constructMatching(Class cls, List<Object> args) throws Exception {
		Constructor[] constructors = cls.getConstructors();
		Constructor constructor = null;
		for (Constructor ctor : constructors) {
			// The arity check comes first because argsMatch indexes args by parameter position.
			if (ctor.getParameterTypes().length != args.size()) continue;
			if (constructorMatches(ctor, args)) {
				constructor = ctor;
				break;
			}
		}
		return constructor.newInstance(args.toArray());
	}

	public static Method findMethod(Object sourceOrTarget, String methodName, List<Object> args) {
		// A null argument becomes Object.class in the key, so a call with null and a call with a
		// plain Object share one entry.
		MethodKey key = new MethodKey(sourceOrTarget, methodName, classesOf(args));

		Method cachedMethod = methodCache.get(key);
		if (cachedMethod != null) {
			// A hit is rechecked against the actual values because different values can share a
			// key, for example nulls folded into Object.class; on mismatch the search below runs
			// and may replace the entry.
			if (argsMatch(cachedMethod.getParameterTypes(), args)) {
				return cachedMethod;
			}

			Logger.logError(decryptString("").intern(), decryptString("").intern() + key, null);
		}

		Method resultMethod = null;

		if (sourceOrTarget instanceof Class) {
			// static
			resultMethod = searchMethods((Class) sourceOrTarget, methodName, args, true);

			// it means we didn't find the static method, but maybe it's an instance method of java.lang.Class
			if (resultMethod == null) {
				// For example, findMethod(String.class, "getName", empty list) finds no static
				// getName on String and then resolves Class.getName, to be invoked on the Class
				// object itself.
				resultMethod = findInstanceMethod(Class.class, methodName, args);
			}
		} else {
			resultMethod = findInstanceMethod(sourceOrTarget, methodName, args);
		}

		// Only hits are cached, so a name that never resolves is searched again on every call.
		if (resultMethod != null) {
			methodCache.put(key, resultMethod);
		}

		return resultMethod;
	}

	private static List<Class> classesOf(List<Object> args) {
		List<Class> classes = new ArrayList<Class>();
		for (Object arg : args) {
			classes.add(arg != null ? arg.getClass() : Object.class);
		}
		return classes;
	}

	private static Method findInstanceMethod(Object targetObject, String methodName, List<Object> args) {
		return searchMethods(targetObject.getClass(), methodName, args, false);
	}

	/**
	 * getMethods covers public methods, inherited ones included; the first acceptable overload in
	 * array order wins.
	 */
	private static Method searchMethods(Class cls, String methodName, List<Object> args, boolean isStatic) {

		for (Method method : cls.getMethods()) {
			if (!method.getName().equals(methodName) || method.getParameterTypes().length != args.size()) continue;
			// The static flag must match exactly, so a Class target never yields one of its own
			// instance methods here.
			if (Modifier.isStatic(method.getModifiers()) != isStatic) continue;
			if (paramsMatch(method, args)) {
				return method;
			}
		}

		return null;
	}

	private static boolean paramsMatch(Method method, List<Object> args) {
		Class<?>[] paramTypes = method.getParameterTypes();
		return argsMatch(paramTypes, args);
	}

	private static boolean constructorMatches(Constructor constructor, List<Object> args) {
		Class<?>[] paramTypes = constructor.getParameterTypes();
		return argsMatch(paramTypes, args);
	}

	@SuppressWarnings("rawtypes")
	private static boolean argsMatch(Class[] paramTypes, List<Object> args) {
		for (int i = 0; i < paramTypes.length; i++) {
			Object arg = args.get(i);
			// a null argument cannot be passed for a primitive parameter
			if (arg == null && !Object.class.isAssignableFrom(paramTypes[i])) {
				return false;
			}
			// special case for byte, short, int, long, float, double and boolean
			if (arg != null && !isAssignable(paramTypes[i], arg)) {
				return false;
			}
		}

		return true;
	}

	@SuppressWarnings("rawtypes")
	private static boolean isAssignable(Class type, final Object arg) {
		Class argType = arg.getClass();
		if (type.isAssignableFrom(byte.class) && argType.isAssignableFrom(Byte.class)) {
			return true;
		}
		if ((type.isAssignableFrom(short.class) || type.isAssignableFrom(short.class)) && argType.isAssignableFrom(Short.class)) {
			return true;
		}
		if ((type.isAssignableFrom(short.class) || type.isAssignableFrom(short.class)) && argType.isAssignableFrom(Byte.class)) {
			return true;
		}
		if ((type.isAssignableFrom(int.class) || type.isAssignableFrom(int.class)) && argType.isAssignableFrom(Integer.class)) {
			return true;
		}
		if ((type.isAssignableFrom(int.class) || type.isAssignableFrom(int.class)) && argType.isAssignableFrom(Short.class)) {
			return true;
		}
		if ((type.isAssignableFrom(int.class) || type.isAssignableFrom(int.class)) && argType.isAssignableFrom(Byte.class)) {
			return true;
		}
		if ((type.isAssignableFrom(long.class) || type.isAssignableFrom(long.class)) && argType.isAssignableFrom(Long.class)) {
			return true;
		}
		if ((type.isAssignableFrom(long.class) || type.isAssignableFrom(long.class)) && argType.isAssignableFrom(Integer.class)) {
			return true;
		}
		if ((type.isAssignableFrom(long.class) || type.isAssignableFrom(long.class)) && argType.isAssignableFrom(Short.class)) {
			return true;
		}
		if ((type.isAssignableFrom(long.class) || type.isAssignableFrom(long.class)) && argType.isAssignableFrom(Byte.class)) {
			return true;
		}
		if ((type.isAssignableFrom(float.class) || type.isAssignableFrom(float.class)) && argType.isAssignableFrom(Float.class)) {
			return true;
		}
		if ((type.isAssignableFrom(float.class) || type.isAssignableFrom(float.class)) && argType.isAssignableFrom(Long.class)) {
			return true;
		}
		if ((type.isAssignableFrom(float.class) || type.isAssignableFrom(float.class)) && argType.isAssignableFrom(Integer.class)) {
			return true;
		}
		if ((type.isAssignableFrom(float.class) || type.isAssignableFrom(float.class)) && argType.isAssignableFrom(Short.class)) {
			return true;
		}
		if ((type.isAssignableFrom(float.class) || type.isAssignableFrom(float.class)) && argType.isAssignableFrom(Byte.class)) {
			return true;
		}
		if ((type.isAssignableFrom(double.class) || type.isAssignableFrom(double.class)) && argType.isAssignableFrom(Double.class)) {
			return true;
		}
		if ((type.isAssignableFrom(double.class) || type.isAssignableFrom(double.class)) && argType.isAssignableFrom(Float.class)) {
			return true;
		}
		if ((type.isAssignableFrom(double.class) || type.isAssignableFrom(double.class)) && argType.isAssignableFrom(Long.class)) {
			return true;
		}
		if ((type.isAssignableFrom(double.class) || type.isAssignableFrom(double.class)) && argType.isAssignableFrom(Integer.class)) {
			return true;
		}
		if ((type.isAssignableFrom(double.class) || type.isAssignableFrom(double.class)) && argType.isAssignableFrom(Short.class)) {
			return true;
		}
		if ((type.isAssignableFrom(double.class) || type.isAssignableFrom(double.class)) && argType.isAssignableFrom(Byte.class)) {
			return true;
		}
		if ((type.isAssignableFrom(boolean.class) || type.isAssignableFrom(boolean.class)) && argType.isAssignableFrom(Boolean.class)) {
			return true;
		}

		// Reference parameters use ordinary assignability, so a CharSequence parameter accepts a
		// String argument.
		return type != null && type.isAssignableFrom(argType);
	}

	// General Reflection Util

	public static Method getExactMethod(Object o, String methodName, List<Class> classes) {
		// Unlike findMethod, this needs the exact parameter classes, does no widening and skips
		// the cache; a miss is logged and returns null.
		Method method = null;

		try {
			Class[] parameterTypes = new Class[classes.size()];
			for (int i = 0; i < classes.size(); i++) {
				parameterTypes[i] = (Class) classes.get(i);
			}
			if (o instanceof Class) {
				method = ((Class) o).getMethod(methodName, parameterTypes);
			} else {
				method = o.getClass().getMethod(methodName, parameterTypes);
			}
		} catch (NoSuchMethodException e) {
			NoSuchMethodException error = e;
			// only a class target falls back to the methods of java.lang.Class
			if (o instanceof Class) {
				try {
					// Lets a Class target resolve methods of java.lang.Class itself, such as
					// getSimpleName on String.class.
					return Class.class.getMethod(methodName, classes.toArray(new Class[] { }));
				} catch (NoSuchMethodException e1) {
					error = e1;
				}
			}
			Logger.logError(decryptString("").intern(), decryptString("").intern() + methodName + decryptString("").intern() + o, error);
			return null;
		}


		return method;
	}

	public static Field[] concatFields(Field[] a, Field[] b) {
		// Builds a new array holding a's elements followed by b's; neither input is changed.
		Field[] c = new Field[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);

		return c;
	}

	public static Method[] concatMethods(Method[] a, Method[] b) {
		// Same layout as concatFields: a's methods first, then b's.
		Method[] c = new Method[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);

		return c;
	}

	public static boolean isOutsidePackages(Class cls, List<String> bridgePkgs) {
		// A null class is never inside, while a null or empty list treats every class as inside.
		if (cls == null) return false;
		if (bridgePkgs == null || bridgePkgs.isEmpty()) return true;

		for (String pkg : bridgePkgs) {
			// An empty entry stands for the default package and matches classes with no package or
			// an unnamed one.
			if (pkg.equals("")) {
				if (cls.getPackage() == null) return true;
				if (cls.getPackage().getName().equals("")) return true;
			}

			// Empty entries skip the prefix test, since every name starts with the empty string.
			if (pkg.equals("")) continue;
			// This is a plain prefix test, so an entry "com.a" also matches "com.ab.Foo".
			if (!cls.getName().startsWith(pkg)) continue;
			return true;
		}

		// The same-package fallback below applies only when this class's own name does not start
		// with the decoded prefix.
		if (ReflectionUtil.class.getName().startsWith(decryptString("").intern())) return false;

		// Both classes sitting in no package counts as the same package.
		if (ReflectionUtil.class.getPackage() == null && cls.getPackage() == null) return true;
		if (ReflectionUtil.class.getPackage() != null && ReflectionUtil.class.getPackage().equals(cls.getPackage())) return true;

		return false;
	}

	/**
	 * Read only by decryptString; they stay zero until initKeys runs from the static block.
	 */
	private static char keyA;
	private static char keyB;
	private static char keyC;
	private static char keyD;

	/**
	 * Works on the input two chars at a time, passing each pair and the four keys to
	 * TeaPairCipher.decipher and reading the pair back afterwards. If the decoded array is [3,
	 * 'x', 'y', 'z'], the result is "xyz".
	 */
	private static String decryptString(String data){
		if ("".equals(data)) return "";
		char[] chars = data != null ? data.toCharArray() : null;
		if (chars.length == 0) return "";
		char[] decoded = new char[chars.length];
		char[] pair = new char[2];
		int i = 0;
		while(i < chars.length){
			pair[0] = chars[i];
			pair[1] = chars[i + 1];
			TeaPairCipher.decipher(pair,keyD,keyC,keyB,keyA);
			decoded[i] = pair[0];
			decoded[i + 1] = pair[1];
			i = i + 2;
		}
		// the first decoded char holds the length of the string
		return new String(decoded,1,(decoded[0]));
	}

	/**
	 * Run from the static initializer, so the keys are set before any static method of this class
	 * can decode.
	 */
	static void initKeys(){
		keyA ='\u8127';
		keyB ='\u298d';
		keyC ='\u8707';
		keyD ='\uab75';
	}

	static {
		initKeys();
	}

	/**
	 * Identifies a lookup by declaring class, method name and argument classes; equals and
	 * hashCode define cache hits.
	 */
	static final class MethodKey {
		/**
		 * Subtracted from every char in decodeChars after the shift is added.
		 */
		private static int charOffset = 19;
		private Class cls;
		private String methodName;
		private List<Class> paramTypes;

		public MethodKey(Object source, String methodName, List<Class> paramTypes) {
			if (source instanceof Class) {
				cls = (Class) source;
			} else {
				// An instance collapses to its class, so all instances of one class share cache
				// entries.
				cls = source.getClass();
			}
			this.methodName = methodName;
			this.paramTypes = paramTypes;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			MethodKey other = (MethodKey) o;
			if (!cls.equals(other.cls)) return false;
			if (!methodName.equals(other.methodName)) return false;
			return paramTypes.equals(other.paramTypes);
		}

		@Override
		public final int hashCode(){
			// Combines the three fields with multiplier 31, so keys that are equal under equals
			// always hash alike.
			int result = (31 * ((31 * cls.hashCode()) + methodName.hashCode())) + paramTypes.hashCode();
			return result;
		}

		@Override
		public final String toString(){
			// Joins decoded label pieces with the fields; findMethod logs this text when a cached
			// method rejects the arguments.
			StringBuilder stringBuilder = new StringBuilder(decodeChars(3,122,false,17,"").intern());
			stringBuilder.append(decodeChars(5,116,true,13,"").intern()).append(this.cls);
			stringBuilder.append(decodeChars(5,104,true,15,"").intern()).append(this.methodName).append('\'');
			stringBuilder.append(decodeChars( 2,108,false,14,"").intern()).append(this.paramTypes).append('}');
			return stringBuilder.toString();
		}

		/**
		 * Each char is shifted by shift minus charOffset, the first length chars are rotated left
		 * by rotation, then reversed if asked.
		 */
		private static String decodeChars(int rotation, int shift, boolean reverse, int length, String data) {
			if ("".equals(data)) return "";
			char[] source = data != null ? data.toCharArray() : null;
			// Input shorter than the requested length yields an empty string instead of reading
			// past its end.
			if (source.length < length) return "";
			char[] decoded = new char[length];
			for (int i = 0; i < length; i++) {
				decoded[i] = (char) (source[i] + shift);
				decoded[i] -= charOffset;
			}
			// rotate left by the given amount
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(decoded, 0, copy, 0, length);
				int split = length - rotation;
				System.arraycopy(copy, 0, decoded, split, rotation);
				System.arraycopy(copy, rotation, decoded, 0, split);
			}
			if (reverse) {
				char[] reversed = new char[length];
				for (int i = 0; i < length; i++) {
					reversed[i] = decoded[length - i - 1];
				}
				decoded = reversed;
			}
			return new String(decoded);
		}
	}
}
