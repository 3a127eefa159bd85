package com.dralatec.traceback.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/** One ReferenceFinder search under way: its query, the objects already visited, the field path so far and the matches collected. */
final class SearchState<T> {
    private final Query query;
    private Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private List<Object> matches = new ArrayList<>();
    private FieldScopeStack scopes = new FieldScopeStack();

    SearchState(Query query) {
        this.query = query;
    }

    /** Starts over: nothing visited, matched or on the path. */
    final void prepare() {
        visited = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        matches = new ArrayList<>();
        scopes = new FieldScopeStack();
    }

    final Query query() {
        return query;
    }

    final Set<Object> visited() {
        return visited;
    }

    final List<Object> matches() {
        return matches;
    }

    final FieldScopeStack scopes() {
        return scopes;
    }

    final boolean collectAll() {
        return query.collectAll();
    }

    /** Keeps a match the search collects and goes on past it. */
    final void markVisited(Object match) {
        matches.add(match);
    }
}
