/*
 * Represents a call of a named method on a target expression and resolves it when evaluated.
 * resolve evaluates the arguments first and then takes one of three routes. A VariableRef target
 * whose name matches a decoded literal sends the call to a handler looked up by name in the config
 * scope. A target value that is a ScriptCallTarget or ScriptExecutor is handed the call directly.
 * Otherwise reflection picks the method, by explicit parameter types when arguments2 is set or by
 * the argument values when it is not.
 */
package com.dralatec.traceback.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MethodCallExpr extends FunctionCall {
	private BaseRecord target;
	/**
	 * Expressions that must each evaluate to a Class; null means the overload is chosen from the
	 * runtime argument values instead.
	 */
	private BaseRecord[] arguments2;

	public MethodCallExpr(BaseRecord target, String method, List<BaseRecord> arguments,
			List<BaseRecord> lexicalArguments, ScopedKey decoder) {
		super(method, lexicalArguments, decoder);
		this.target = target;

		// A null list leaves arguments2 null, and resolve, argumentsText, equals and hashCode all
		// treat that as having no explicit parameter types.
		if (arguments != null) {
			arguments2 = new BaseRecord[arguments.size()];
			arguments.toArray(arguments2);
		}
	}

	@Override
	public final Result resolve(BridgeContext functionLibrary, AdsConnector config) {
		// Arguments are evaluated before the target, so their side effects come first on every
		// route.
		List<Object> arguments = evaluateArguments(functionLibrary, config);

		if ((target instanceof VariableRef) && ((VariableRef) target).getName().equals(decodeText("").intern())) {
			ConfigScope registry = config.getConfig();
			AdProvider function = registry.findHandler(getName());

			// The handler's result is always returned with its negated flag cleared.
			return function.call(functionLibrary, config, arguments).setNegated(false);
		}

		Object scope = target.evaluate(functionLibrary, config).getValue();

		// Delegating targets bypass reflection, so the argument types are never used for them.
		if (scope instanceof ScriptCallTarget) {
			ScriptCallTarget dispatcher = (ScriptCallTarget) scope;
			Object result;

			result = dispatcher.dispatch(getName(), arguments, config.getListener(),
					functionLibrary);

			return new Result(result);
		} else if (scope instanceof ScriptExecutor) {
			ScriptExecutor executor = (ScriptExecutor) scope;
			Object result;

			config.getListener();
			result = executor.execute(config, getName(), arguments, functionLibrary);

			return new Result(result);
		}

		try {
			Method method = null;

			if (arguments2 != null) {
				BaseRecord[] typeRecords = arguments2;
				List<Class> classTypes = new ArrayList<>();

				// explicit parameter types select the exact overload
				for (BaseRecord typeRecord : typeRecords) {
					// A type expression that yields anything other than a Class fails the cast,
					// and the general catch below rethrows that wrapped in RuntimeException.
					classTypes.add((Class) typeRecord.evaluate(functionLibrary, config)
								.getValue());
				}

				method = ReflectionUtil.getExactMethod(scope, getName(), classTypes);
			} else {
				method = ReflectionUtil.findMethod(scope, getName(), arguments);
			}

			if (method == null) {
				Logger.logError(config.getLogTag(), decodeText("").intern() + getName() + argumentsText() +
						decodeText("").intern() + arguments, null);
				throw new NoSuchMethodException(decodeText("").intern() + getName() + argumentsText() +
						decodeText("").intern() + arguments);
			}

			Object result = method.invoke(scope, arguments.toArray());

			return new Result(result);
		} catch (IllegalAccessException e) {
			Logger.logError(config.getLogTag(), decodeText("").intern() + this, e);
		} catch (IllegalArgumentException e) {
			Logger.logError(config.getLogTag(), decodeText("").intern() + this, e);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return null;
	}

	@Override
	public final String toString() {
		Object[] argumentArray;

		argumentArray = getArguments();
		return buildDescription(argumentArray);
	}

	@Override
	final String buildDescription(Object[] arguments) {
		return new StringBuilder().append(target).append(decodeText("").intern()).append(getName()).append(
				argumentsText()).append(decodeText("").intern()).append(joinValues(arguments)).append(
				decodeText("").intern()).toString();
	}

	private String argumentsText() {
		// Without explicit types the description gets no type section at all.
		if (arguments2 == null) {
			return "";
		}

		return new StringBuilder().append(decodeText("").intern()).append(
				joinValues(arguments2)).append(decodeText("").intern()).toString();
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

		if (!super.equals(obj)) {
			return false;
		}

		MethodCallExpr other = (MethodCallExpr) obj;

		if (target != null) {
			if (!target.equals(other.target)) {
				return false;
			}
		} else if (other.target != null) {
			return false;
		}

		if (arguments2 != null) {
			if (!Arrays.equals(arguments2, other.arguments2)) {
				return false;
			}
		} else if (other.arguments2 != null) {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		int hashCode = super.hashCode();

		// Example: super hash 1, target hash 2 and no types give (1*31+2)*31+0 = 1023.
		hashCode *= 31;

		hashCode += (target == null) ? 0 : target.hashCode();

		hashCode *= 31;

		hashCode += (arguments2 == null) ? 0 : Arrays.hashCode(arguments2);

		return hashCode;
	}

	// decodes an encoded string literal
	private static String decodeText(String str) {
		// Deciphers with CharCipher2 under decodeKey and treats the first four chars as a header.
		// Each later char at k is XORed with header char k%4 and the low 16 bits of
		// (k-4)*decodeKey, and the header is dropped from the result.
		char[] ca = str != null ? str.toCharArray() : null;
		ca = CharCipher2.decipher(decodeKey, ca);
		if (ca.length < 4) return ""; // the hidden string is empty: it stays undecoded
		for (int k = 4; k < ca.length; ++k)
			ca[k] ^= ca[k % 4] ^ (k - 4) * decodeKey;
		return new String(ca, 4, ca.length - 4);
	}

	private static long decodeKey = -2943230091006924276L;
}
