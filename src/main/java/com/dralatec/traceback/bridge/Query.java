package com.dralatec.traceback.bridge;

import java.util.List;

/**
 * What a ReferenceFinder search looks for and how far it goes: the matcher, the packages whose
 * objects it walks into, how many class levels of fields it reads, how deep it goes, and whether
 * it follows weak references, collections and maps, collects every match and records the nodes
 * it passed.
 */
final class Query {
    /** Depth at which a search stops when no limit is given. */
    private static final int DEFAULT_MAX_DEPTH = 5;

    private final ClientMatcher matcher;
    private final FieldProvider fieldProvider;
    private final List<String> classNames;
    private final int fieldLimit;
    private final int maxDepth;
    private final boolean deepSearch;
    private final boolean collectAll;
    private final boolean recordNodes;

    private Query(ResponseFactory factory, ClientMatcher matcher, FieldProvider fieldProvider,
                  List<String> classNames, int fieldLimit) {
        this.matcher = matcher;
        this.fieldProvider = fieldProvider;
        this.classNames = classNames;
        this.fieldLimit = fieldLimit;
        this.maxDepth = factory.maxDepth;
        this.deepSearch = factory.deepSearch;
        this.collectAll = factory.collectAll;
        this.recordNodes = factory.recordNodes;
    }

    /** The key a found path is cached under: this query's terms for objects of the class. */
    final CacheKey forClass(Class<?> clazz) {
        return new CacheKey(clazz, matcher.getClass(), classNames, fieldLimit, deepSearch);
    }

    final ClientMatcher matcher() {
        return matcher;
    }

    final FieldProvider fieldProvider() {
        return fieldProvider;
    }

    final List<String> classNames() {
        return classNames;
    }

    final int maxDepth() {
        return maxDepth;
    }

    /** How many class levels of fields are read from an object at this depth. */
    final int fieldLimit(int depth) {
        return fieldLimit;
    }

    final boolean matchesAt(int depth) {
        return true;
    }

    /** Whether weak references are followed at this depth. */
    final boolean descendAt(int depth) {
        return deepSearch;
    }

    /** Whether the elements of a collection are searched at this depth. */
    final boolean namesAt(int depth) {
        return deepSearch;
    }

    /** Whether the values and keys of a map are searched at this depth. */
    final boolean limitAt(int depth) {
        return deepSearch;
    }

    final boolean collectAll() {
        return collectAll;
    }

    final boolean recordNodes() {
        return recordNodes;
    }

    static final class ResponseFactory {
        private int maxDepth = DEFAULT_MAX_DEPTH;
        private boolean deepSearch;
        private boolean collectAll;
        private boolean recordNodes;

        final ResponseFactory withDeepSearch(boolean deepSearch) {
            this.deepSearch = deepSearch;
            return this;
        }

        final ResponseFactory withCollectAll(boolean collectAll) {
            this.collectAll = collectAll;
            return this;
        }

        final ResponseFactory withRecordNodes(boolean recordNodes) {
            this.recordNodes = recordNodes;
            return this;
        }

        /** The depth at which the search stops; -1 for none. */
        final ResponseFactory withLimit(int maxDepth) {
            this.maxDepth = maxDepth;
            return this;
        }

        final Query build(ClientMatcher matcher, FieldProvider fieldProvider, List<String> packages, int fieldLimit) {
            return new Query(this, matcher, fieldProvider, packages, fieldLimit);
        }

        final Query buildWithoutProvider(ClientMatcher matcher, List<String> packages, int fieldLimit) {
            return new Query(this, matcher, null, packages, fieldLimit);
        }
    }

    static final class CacheKey {
        private final List<Object> parts;

        CacheKey(Object... parts) {
            this.parts = java.util.Arrays.asList(parts);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof CacheKey && parts.equals(((CacheKey) other).parts);
        }

        @Override
        public int hashCode() {
            return parts.hashCode();
        }
    }
}
