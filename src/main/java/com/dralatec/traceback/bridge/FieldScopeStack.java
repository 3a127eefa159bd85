/*
 * Keeps a stack of Field lists. Additions and removals go to the top scope, and push or pop adds
 * or drops a whole scope.
 */
package com.dralatec.traceback.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class FieldScopeStack {

    private List<List<Field>> scopes = new ArrayList<List<Field>>();

    private int depth = -1;

    public FieldScopeStack() {
        // The initial scope puts depth at 0. Popping that scope leaves depth at -1, and any later
        // add or remove then throws.
        scopes.add(++depth, new ArrayList<Field>());
    }

    final void addField(Field field) {
        scopes.get(depth).add(field);
    }

    final void removeField(Field field) {
        scopes.get(depth).remove(field);
    }

    final void pushScope() {
        scopes.add(++depth, new ArrayList<Field>());
    }

    final void popScope() {
        scopes.remove(depth--);
    }

    final List<List<Field>> getScopes() {
        return scopes;
    }

}
