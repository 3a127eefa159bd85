package com.dralatec.traceback.bridge;

import java.util.List;

/**
 * What a {@link ReferenceFinder} search looks for and how far it goes; made by a
 * {@link ResponseFactory}. Depths count from the searched object, whose own fields stand at
 * depth 0; a depth of -1 means no limit.
 */
public final class Query implements Cloneable {
    private ClientMatcher matcher;
    private FieldProvider fieldProvider;
    private List<String> classNames;
    private int fieldLimit;
    private String handler;
    /**
     * maxDepth defaults to 5. The other depth limits default to -1 (no limit), and references and
     * containers are followed unless turned off.
     */
    private int maxDepth = 5;
    private int matchFrom;
    private int matchTo = -1;
    private int referenceDepth = -1;
    private int collectionDepth = -1;
    private int mapDepth = -1;
    private boolean deepSearch;
    private boolean collectAll;
    private boolean recordNodes;
    private boolean followReferences = true;
    private boolean searchContainers = true;

    /** The key under which the field path found in objects of {@code cls} is cached. */
    public final CacheKey forClass(Class cls) {
        // Searches without a handler name share cache entries for the same class.
        return new CacheKey(cls, handler);
    }

    public final ClientMatcher matcher() {
        return matcher;
    }

    public final FieldProvider fieldProvider() {
        return fieldProvider;
    }

    /** The packages whose objects the search goes into (all when empty). */
    public final List<String> classNames() {
        return classNames;
    }

    public final int maxDepth() {
        return maxDepth;
    }

    public final boolean collectAll() {
        return collectAll;
    }

    /** Whether values that are not gone into are still marked as visited. */
    public final boolean recordNodes() {
        return recordNodes;
    }

    /**
     * How many classes, from an object's own class up, have their fields read: at the searched
     * object, and at every depth in a deep search; elsewhere only the object's declared fields.
     */
    public final int fieldLimit(int depth) {
        // For example, with fieldLimit 3 and no deep search, depth 0 reads three classes and depth
        // 1 gets 0, meaning declared fields only.
        return depth == 0 || deepSearch ? fieldLimit : 0;
    }

    /** Whether values found at this depth are put to the matcher. */
    public final boolean matchesAt(int depth) {
        // matchFrom is inclusive and matchTo exclusive: from 1 to 3 matches depths 1 and 2.
        return depth >= matchFrom && within(matchTo, depth);
    }

    /** Whether the object a weak reference at this depth holds is gone into. */
    public final boolean descendAt(int depth) {
        return followReferences && within(referenceDepth, depth);
    }

    /** Whether the elements of a collection at this depth are searched. */
    public final boolean namesAt(int depth) {
        return searchContainers && within(collectionDepth, depth);
    }

    /** Whether the values and keys of a map at this depth are searched. */
    public final boolean limitAt(int depth) {
        return searchContainers && within(mapDepth, depth);
    }

    private static boolean within(int limit, int depth) {
        // A negative limit is unbounded. Otherwise the limit itself is excluded, so a limit of 0
        // allows no depth.
        return limit < 0 || depth < limit;
    }

    /** Holds the options of the queries it makes. */
    public static final class ResponseFactory {
        /**
         * The template every build clones. Options set later do not change queries already built.
         */
        private final Query options = new Query();

        /**
         * Each setter returns this for chaining. A depth of -1 means no limit.
         */
        public final ResponseFactory withLimit(int maxDepth) {
            options.maxDepth = maxDepth;
            return this;
        }

        public final ResponseFactory withMatchFrom(int depth) {
            options.matchFrom = depth;
            return this;
        }

        public final ResponseFactory withMatchTo(int depth) {
            options.matchTo = depth;
            return this;
        }

        public final ResponseFactory withReferenceDepth(int depth) {
            options.referenceDepth = depth;
            return this;
        }

        public final ResponseFactory withCollectionDepth(int depth) {
            options.collectionDepth = depth;
            return this;
        }

        public final ResponseFactory withMapDepth(int depth) {
            options.mapDepth = depth;
            return this;
        }

        public final ResponseFactory withDeepSearch(boolean deepSearch) {
            options.deepSearch = deepSearch;
            return this;
        }

        public final ResponseFactory withCollectAll(boolean collectAll) {
            options.collectAll = collectAll;
            return this;
        }

        public final ResponseFactory withRecordNodes(boolean recordNodes) {
            options.recordNodes = recordNodes;
            return this;
        }

        public final ResponseFactory withReferences(boolean followReferences) {
            options.followReferences = followReferences;
            return this;
        }

        public final ResponseFactory withContainers(boolean searchContainers) {
            options.searchContainers = searchContainers;
            return this;
        }

        /** Names what is looked for, so that its found path is cached apart from other searches'. */
        public final ResponseFactory withHandler(String handler) {
            options.handler = handler;
            return this;
        }

        /** A query with the options set so far; {@code fieldProvider} may be null. */
        public final Query build(ClientMatcher matcher, FieldProvider fieldProvider, List<String> classNames, int fieldLimit) {
            Query query;
            try {
                // Query implements Cloneable, so clone() cannot throw here.
                query = (Query) options.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
            // Per-query values are set on the copy only, leaving the template untouched.
            query.matcher = matcher;
            query.fieldProvider = fieldProvider;
            query.classNames = classNames;
            query.fieldLimit = fieldLimit;
            return query;
        }
    }

    /** Per searched class and per name of what is looked for. */
    public static final class CacheKey {
        private final Class cls;
        private final String handler;

        CacheKey(Class cls, String handler) {
            this.cls = cls;
            this.handler = handler;
        }

        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof CacheKey)) return false;
            CacheKey other = (CacheKey) o;
            // handler may be null. cls must not be null, or equals and hashCode throw.
            return cls.equals(other.cls) && (handler == null ? other.handler == null : handler.equals(other.handler));
        }

        @Override
        public final int hashCode() {
            return 31 * cls.hashCode() + (handler == null ? 0 : handler.hashCode());
        }
    }
}
