/*
 * Searches an object graph by reflection for a value that a ClientMatcher accepts and returns an
 * Accessor chain leading to it from the root. findWithOptions first replays the field path cached
 * for the query key; if that yields nothing or a rejected value, it drops the entry and runs a
 * fresh depth-first walk. In that walk, visitObject lists fields and visitNode tests each value,
 * unwraps weak references and expands collections and maps. A SearchState carries the visited set,
 * the matches and the FieldScopeStack of fields on the current path, and that stack is cached
 * after a hit.
 */
package com.dralatec.traceback.bridge;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Walks an object graph through reflection, looking for a value that a {@link ClientMatcher}
 * accepts. The recursion only continues into objects accepted by the query's class name filter.
 * The field path of a successful search is cached per query key and tried first the next time.
 */
public final class ReferenceFinder {

    private static char[] encodedChars = {};
    private static long decodeKey = 3118617004050142767L;

    /**
     * An entry is stored only after a fresh search succeeds, and it is removed as soon as
     * replaying it fails.
     */
    private Map<Query.CacheKey, FieldScopeStack> cache = new HashMap<Query.CacheKey, FieldScopeStack>();

    public final <T> Accessor<T> search(Object obj, ClientMatcher matcher, FieldProvider fieldProvider,
                                   List<String> packages, int fieldLimit, boolean deepSearch) {
        Query query = new Query.ResponseFactory()
                .withDeepSearch(deepSearch)
                .build(matcher, fieldProvider, packages, fieldLimit);

        return findWithOptions(obj, query);
    }

    public final <T> Accessor<T> findWithOptions(Object obj, Query query) {
        final long startTime = System.currentTimeMillis();
        final Query.CacheKey cacheKey = query.forClass(obj.getClass());
        final FieldScopeStack scopes = cache.get(cacheKey);
        Accessor<T> toRet;

        if (scopes != null) {
            toRet = findAggregates(obj, scopes);
            // The replayed value is checked again because the fields along the path may now hold
            // different objects.
            if (toRet != null && accepts(query.matcher(), toRet)) {
                logResult(toRet, obj, decode(19, 0, '\0').intern() + (System.currentTimeMillis() - startTime)
                        + decode(2, 19, '\uaf08').intern());
                return toRet;
            } else {
                Logger.logDebugSilent(decode(12, 21, '\u1b7d').intern(), obj + decode(11, 33, '\uc708').intern());
                cache.remove(cacheKey);
            }
        }

        final SearchState<T> state = new SearchState<T>(query);
        // Depth 0 marks the root, so the Activity check in visitObject does not apply to it.
        toRet = visitObject(obj, state, 0, null);

        if (toRet != null) {
            logResult(toRet, obj, decode(9, 44, '\u29f7').intern() + (System.currentTimeMillis() - startTime)
                    + decode(4, 53, '\0').intern() + state.visited().size() + decode(15, 57, '\ub37b').intern());
            // Single-result mode returns before popping, so the stack still holds the path that
            // led to the hit.
            cache.put(cacheKey, state.scopes());
            return toRet;
        } else {
            logResult(null, obj, decode(13, 72, '\0').intern() + (System.currentTimeMillis() - startTime)
                    + decode(4, 53, '\0').intern() + state.visited().size() + decode(15, 57, '\ub37b').intern());

            return null;
        }
    }

    /**
     * Scope 0 is walked from the root, and each later scope from an element of the collection or
     * map the previous scope reached. Any exception makes the replay count as a miss.
     */
    private <T> Accessor<T> findAggregates(Object obj, FieldScopeStack scopes) {
        try {
            Accessor<T> accessor = buildChain(obj, scopes.getScopes().get(0), null);
            Accessor<T> proxyOutput = traverseFields(accessor, scopes, 1);

            return proxyOutput;
        } catch (Exception e) {
            Logger.logErrorQuietly(decode(12, 21, '\u1b7d').intern(), decode(35, 85, '\udd0f').intern(), e);
            return null;
        }
    }

    /**
     * Example: with scopes [[a],[b]], a is read from the root. At startLoc 1, a's value must be a
     * Collection or Map, and b is read from its first element whose chain builds. At startLoc 2,
     * the chain is returned. Only that first element is followed, even if the deeper levels return
     * null.
     */
    private <T> Accessor<T> traverseFields(Accessor accessor, FieldScopeStack output, int startLoc) {
        if (startLoc >= output.getScopes().size()) {
            return (Accessor<T>)accessor;
        }

        List<Field> matchingFields = output.getScopes().get(startLoc);
        Object currentObj = accessor.get();

        // This is the same expansion visitNode uses: collections are copied, and maps give values
        // then keys. Any other value ends the replay.
        List<Object> nextObjList = toList(currentObj, true, true);

        if (nextObjList == null) {
            Logger.logDebugSilent(decode(12, 21, '\u1b7d').intern(), decode(37, 120, '\u1775').intern() + currentObj.getClass());
            return null;
        }

        for (Object nextObjIter : nextObjList) {
            try {
                Accessor<T> chain = buildChain(nextObjIter, matchingFields,  childNode(currentObj, nextObjIter, accessor));
                if (chain != null) {
                    return traverseFields(chain, output, startLoc + 1);
                }
            } catch (Exception e) {
                // do nothing and continue to next child
            }
        }

        return null;
    }

    /**
     * Returns the accessor for the last field, whose parent links lead back to the passed
     * accessor. With no fields, the passed accessor itself is returned. WeakReference-typed fields
     * are unwrapped, so the next field is read from the referent.
     */
    private static <T> Accessor<T> buildChain(Object currentObj, List<Field> matchingFields, Accessor accessor) throws IllegalAccessException {
        Object obj = currentObj;
        for (Field f : matchingFields) {
            Object value;
            if (!WeakReference.class.isAssignableFrom(f.getType())) {
                value = f.get(obj);
            } else {
                value = ((WeakReference) f.get(obj)).get();
            }

            // each link points at the object that owns the field
            accessor = new ReflectiveAccessor<Object>(f, obj, accessor);
            obj = value;
        }

        return (Accessor<T>)accessor;
    }

    private <T> Accessor<T> visitObject(Object object, SearchState<T> state, int distAway, Accessor<Object> caller) {
        // A negative maximum depth never equals distAway, so the walk is then bounded only by the
        // visited set.
        if (!((distAway != state.query().maxDepth()))) return null;
        if (object == null || state.visited().contains(object)) return null;
        // Activities are searched only when they are the root.
        if (distAway > 0 && object instanceof Activity) return null;

        // Marking the object before its fields are read stops cycles from re-entering it.
        state.visited().add(object);

        Accessor<T> toRet = null;
        try {
            Field[] fields;
            if (state.query().fieldProvider() == null) {
                fields = object.getClass().getDeclaredFields();
                Class<?> clazz = object.getClass();
                int maxFields = state.query().fieldLimit(distAway);

                // Appends declared fields of the class and its superclasses for at most maxFields
                // classes. A negative limit walks the whole hierarchy.
                for (int i = 0; clazz != null && i != maxFields; i++) {
                    Field[] extraFields = clazz.getDeclaredFields();
                    fields = ReflectionUtil.concatFields(fields, extraFields);

                    clazz = clazz.getSuperclass();
                }
            } else {
                fields = state.query().fieldProvider().fieldsOf(object);
            }

            final FieldScopeStack scopes = state.scopes();

            for (Field f : fields) {
                f.setAccessible(true);
                // The field stays on the path only if a single-result hit lies below it.
                scopes.addField(f);
                toRet = visitNode(new ReflectiveAccessor<T>(f, object, caller), state, distAway); // search the given scope for node
                if (toRet != null && !state.collectAll()) {
                    return toRet;
                }

                scopes.removeField(f);
            }
        } catch (Throwable e) {
            // Any Throwable, including one from setAccessible or a field provider, abandons this
            // object.
            Logger.logErrorQuietly(decode(12, 21, '\u1b7d').intern(), decode(25, 157, '\0').intern(), e);
            return null;
        }

        // In collect-all mode, hits stay in the SearchState and this method still returns null.
        return null;
    }

    @SuppressWarnings("unchecked")
    private Accessor visitNode(Accessor accessor, SearchState state, int distFromRoot) {
        Object object = accessor.get();
        if (state.visited().contains(object)) return null;

        Accessor toRet = null;
        if (!state.matches().contains(object)) {
            if (state.query().matchesAt(distFromRoot)) {
                if (accepts(state.query().matcher(), accessor)) {
                    // In collect-all mode, the accepted value is first passed to markVisited.
                    if (!state.collectAll()) return accessor;

                    state.markVisited(object);
                    return accessor;
                }
            }
            if (object instanceof WeakReference) {
                Reference ref = (WeakReference) object;
                if (ref.get() != null && state.query().descendAt(distFromRoot)) {
                    if (classMatches(ref.get(), state.query().classNames())) {
                        return visitObject(ref.get(), state, distFromRoot + 1, accessor);
                    }
                }
            }
            if (classMatches(object, state.query().classNames())) {
                return visitObject(object, state, distFromRoot + 1, accessor);
            }

            // With recordNodes set, values that were neither accepted nor descended into are also
            // marked as visited.
            if (state.query().recordNodes() && object != null) {
                state.visited().add(object);
            }

            final Query query = state.query();
            List list = toList(object, query.namesAt(distFromRoot), query.limitAt(distFromRoot));
            FieldScopeStack stack = state.scopes();
            if (list != null) {
                for (Object next : list) {
                    Accessor nextAccessor = childNode(object, next, accessor);
                    // Elements keep their container's depth, so containers do not count toward
                    // maxDepth. Each element gets its own scope, and that scope stays pushed when
                    // the element leads to a hit.
                    stack.pushScope();
                    toRet = visitNode(nextAccessor, state, distFromRoot);
                    if (toRet != null && !state.collectAll()) return toRet;

                    stack.popScope();
                }
            }
        }

        return toRet;
    }

    @SuppressWarnings("unchecked")
    public final List<String> collectMatches(Object obj, List<String> matchers, int limit) {
        final StringValueMatcher matcher = new StringValueMatcher();

        Query query = new Query.ResponseFactory()
                .withCollectAll(true)
                .withRecordNodes(true)
                .withLimit(-1)
                .build(matcher, null, matchers, limit);

        SearchState state = new SearchState(query);
        state.prepare();

        visitObject(obj, state, 0, null);

        return new ArrayList<String>(state.matches());
    }

    /**
     * A matcher that throws is treated as rejecting the value.
     */
    private static boolean accepts(ClientMatcher matcher, Accessor accessor) {
        try {
            return matcher.accept(accessor);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null values never pass the class filter.
     */
    private static boolean classMatches(Object object, List<String> matchers) {
        if (object != null) {
            return ReflectionUtil.isOutsidePackages(object.getClass(), matchers);
        }

        return false;
    }

    /**
     * Returns a copy of a Collection when copy is set, or a Map's values followed by its keys when
     * values is set. Any other input, or an unset flag, gives null.
     */
    private static List toList(Object currentObj, boolean copy, boolean values) {
        List list = null;
        if (currentObj instanceof Collection) {
            if (copy) return new ArrayList((Collection)currentObj);
        }
        if (currentObj instanceof Map) {
            if (values) {
                final Map map = (Map)currentObj;
                list = new ArrayList(map.values());
                list.addAll(map.keySet());
            }
        }
        return list;
    }

    public static <T> Accessor<T> nodeFor(Field f, Object source) {
        return new ReflectiveAccessor<T>(f, source, null);
    }

    @SuppressWarnings("unchecked")
    private static <T> Accessor<T> childNode(Object object, Object next, Accessor current) {
        if (object instanceof Collection) {
            return new ReflectiveAccessor<T>((Collection)object, next, current);
        }

        if (object instanceof Map) {
            return new ReflectiveAccessor<T>((Map)object, next, current);
        }

        return null;
    }

    private static void logResult(Accessor toRet, Object value, String additionalData) {
        // When a result exists, its current value is appended to the message.
        if (toRet != null) {
            Logger.logDebugUntagged(decode(12, 21, '\u1b7d').intern(), value + decode(2, 182, '\u758a').intern()
                    + additionalData + decode(8, 184, '\u16af').intern() + toRet.get());
        } else {
            Logger.logDebugUntagged(decode(12, 21, '\u1b7d').intern(), value + decode(2, 182, '\u758a').intern()
                    + additionalData);
        }
    }

    // Rebuilds a string from a slice of the packed character table.
    private static String decode(int length, int offset, char mask) {
        // Reads length characters from offset, each XORed with i times decodeKey and with mask.
        // offset plus length must stay within the table.
        if (encodedChars.length == 0) return "";
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }
}
