package com.dralatec.traceback.bridge;

/**
 * Accepts a value by its type and class name, as a script sets them through
 * {@link RequestBuilder.Dispatcher}. Each test that is set must hold.
 */
public final class Condition implements ClientMatcher {
    /**
     * Each field is null when its test is off. With all four null, any non-null value matches.
     */
    private final Class subclassOf;
    private final Class exactType;
    private final Class instanceOf;
    private final String handler;

    private Condition(Class subclassOf, Class exactType, Class instanceOf, String handler) {
        this.subclassOf = subclassOf;
        this.exactType = exactType;
        this.instanceOf = instanceOf;
        this.handler = handler;
    }

    @Override
    public final boolean accept(Accessor accessor) {
        Object value = accessor.get();
        // A null value never matches, even with every test off.
        if (value == null) return false;
        Class type = value.getClass();
        // exactType is compared with ==, so a subclass fails it. subclassOf excludes the class
        // itself. handler is a plain prefix: withHandler("android.webkit") accepts
        // android.webkit.WebView, and also any class whose name merely starts that way.
        return (exactType == null || type == exactType)
                && (instanceOf == null || instanceOf.isInstance(value))
                && (subclassOf == null || type != subclassOf && subclassOf.isAssignableFrom(type))
                && (handler == null || type.getName().startsWith(handler));
    }

    public static final class Builder {
        private Class subclassOf;
        private Class exactType;
        private Class instanceOf;
        private String handler;

        /** The value's class extends or implements {@code type} and is not {@code type} itself. */
        public final Builder subclassOf(Class type) {
            // Calling a setter again keeps the last value. Passing null turns that test off.
            this.subclassOf = type;
            return this;
        }

        public final Builder exactType(Class type) {
            this.exactType = type;
            return this;
        }

        public final Builder instanceOf(Class type) {
            this.instanceOf = type;
            return this;
        }

        /** The value's class name starts with {@code className}. */
        public final Builder withHandler(String className) {
            this.handler = className;
            return this;
        }

        public final Condition build() {
            return new Condition(subclassOf, exactType, instanceOf, handler);
        }
    }
}
