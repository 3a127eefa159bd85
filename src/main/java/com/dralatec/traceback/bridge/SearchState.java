package com.dralatec.traceback.bridge;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What one {@link ReferenceFinder} search has seen: the objects visited, the values found (when
 * it collects them all) and the field path to where it stands.
 */
final class SearchState<T> {
    private final Query query;
    private Set<Object> visited;
    private Set<Object> matches;
    private FieldScopeStack scopes;

    /**
     * prepare runs here, so the three sets are never null.
     */
    SearchState(Query query) {
        this.query = query;
        prepare();
    }

    /** Starts the search afresh. */
    final void prepare() {
        // Identity set: an object is seen once even if it overrides equals or hashCode, and equal
        // but distinct objects are each visited, so cycles in the object graph end.
        visited = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        // Keeps matches in the order found and drops values equal to one already found.
        matches = new LinkedHashSet<Object>();
        scopes = new FieldScopeStack();
    }

    final Query query() {
        return query;
    }

    final Set<Object> visited() {
        return visited;
    }

    final Set<Object> matches() {
        return matches;
    }

    final FieldScopeStack scopes() {
        return scopes;
    }

    final boolean collectAll() {
        return query.collectAll();
    }

    /** Records a value the matcher accepted, so that it is found once. */
    final void markVisited(Object value) {
        matches.add(value);
    }
}
