/*
 * Finds fields by reflection and uses them to splice wrapper listeners into views and media
 * players. Searches run through collectMatchingFields, which takes fields either from one class or
 * from getFieldsUpHierarchy, keeps those a FieldFilter accepts, and makes each of them accessible.
 * The instance reuses fieldCache, queryCache and fieldFilter between calls, so the search methods
 * lock on ClassNames.class and clear or reconfigure that state on each use. The wrap and add
 * methods read the current listener and return early if it is already a proxy of the matching
 * type; otherwise they install a proxy around it.
 */
package com.dralatec.traceback.bridge;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class FieldSearch {
    /**
     * Reused by collectFields; setQuery resets it for each search.
     */
    private FieldFilter fieldFilter;

    private TraceSettings queryCache;

    /**
     * Scratch list shared by findFieldByName and findFieldMatching. They clear it before filling
     * it and return only its first entry, so callers never hold the list itself.
     */
    private List<Field> fieldCache;

    /**
     * Scratch rect for isVisibleOnScreen, overwritten on every call.
     */
    private Rect hitRect = new Rect();

    /**
     * Skipping when the current listener is already a TouchEvent keeps repeated calls from nesting
     * wrappers; the new TouchEvent keeps the previous listener.
     */
    public static void addTouchInterceptor(View view, TouchEvent.TouchCallback callback) {
        View.OnTouchListener originalListener = ListenerAccess.getOnTouchListener(view);
        if ((originalListener instanceof TouchEvent)) {
            return;
        }
        TouchEvent touch = new TouchEvent(originalListener, callback);
        view.setOnTouchListener(touch);
    }

    public static void addClickInterceptor(View view, ClickInterceptor.ClickCallback callback) {
        View.OnClickListener originalListener = ListenerAccess.getOnClickListener(view);
        if ((originalListener instanceof ClickInterceptor)) {
            return;
        }
        ClickInterceptor click = new ClickInterceptor(originalListener, callback);
        view.setOnClickListener(click);
    }

    /**
     * getGlobalVisibleRect overwrites the rect that getHitRect filled, and only its boolean result
     * is returned.
     */
    public final boolean isVisibleOnScreen(View targetView) {
        targetView.getHitRect(hitRect);
        boolean source = targetView.getGlobalVisibleRect(hitRect);
        return source;
    }

    /**
     * Despite the parameter name, NameFilter matches a case-insensitive prefix of each field's
     * type name, so "java.util" matches fields of type java.util.List or java.util.Map. Its query
     * is never set, so only the class's declared fields are scanned, not its superclasses.
     */
    public final Field findFieldByName(Class classEntry, String fieldName) {
        NameFilter fieldFilter = new NameFilter(fieldName);
        synchronized (ClassNames.class) {
            if (this.fieldCache == null)
                this.fieldCache = new ArrayList<>();
            this.fieldCache.clear();
            collectMatchingFields(classEntry, fieldFilter, this.fieldCache);
            if (this.fieldCache.isEmpty())
                return null;
            return this.fieldCache.get(0);
        }
    }

    /**
     * Returns the first field the query accepts, which after FieldFilter's skip count is the
     * (priority + 1)th match, or null when there is none.
     */
    public final Field findFieldMatching(Class classEntry, TraceSettings fieldQuery) {
        synchronized (ClassNames.class) {
            if (this.fieldCache == null)
                this.fieldCache = new ArrayList<>();
            this.fieldCache.clear();
            collectFields(classEntry, fieldQuery, this.fieldCache);
            if (this.fieldCache.isEmpty())
                return null;
            return this.fieldCache.get(0);
        }
    }

    /**
     * Fills the shared queryCache from the arguments and delegates to findFieldMatching. The
     * nested lock on ClassNames.class is re-entrant, so that call does not block.
     */
    public final <T> Field findField(Class classEntry, Class<T> classType, int priority, boolean accessible, int queryId, int requiredModifiers, boolean excludedModifiers, int maxModifiers) {
        synchronized (ClassNames.class) {
            if (this.queryCache == null)
                this.queryCache = new TraceSettings();
            this.queryCache.configure(classType, priority, accessible, queryId, requiredModifiers, excludedModifiers, maxModifiers);
            return findFieldMatching(classEntry, this.queryCache);
        }
    }

    /**
     * Uses a fresh list rather than fieldCache, so the caller owns the result, and it holds every
     * accepted field, not just the first.
     */
    public final List<Field> findAllFields(Class classEntry, TraceSettings classFilter) {
        List<Field> accumulator = new ArrayList<>();
        collectFields(classEntry, classFilter, accumulator);
        return accumulator;
    }

    /**
     * The loop stops at the first class for which isOutsidePackages returns true; if no class
     * does, an empty array is returned. That class's declared and public fields are joined, and
     * then, when parentDepth is set, so are those of up to finalHierarchy superclasses: 2 adds
     * parent and grandparent, 0 adds none, and a negative value walks to the root. Public fields
     * come from both getDeclaredFields and getFields, so they can appear more than once.
     */
    public static Field[] getFieldsUpHierarchy(Class classTarget, boolean parentDepth, int finalHierarchy, List<String> dependencyList) {
        // Walk up to the first class accepted by the package list
        for (; classTarget != null && !ReflectionUtil.isOutsidePackages(classTarget, dependencyList); classTarget = classTarget.getSuperclass()) {
        }
        Field[] source = new Field[0];
        if (classTarget != null) {
            Field[] bundle = classTarget.getDeclaredFields();
            source = ReflectionUtil.concatFields(bundle, classTarget.getFields());
            if (!parentDepth)
                return source;
            Class parentEntry = classTarget.getSuperclass();
            int i = 0;
            while (parentEntry != null && i != finalHierarchy) {
                Field[] currentSource = ReflectionUtil.concatFields(source, parentEntry.getDeclaredFields());
                source = ReflectionUtil.concatFields(currentSource, parentEntry.getFields());
                parentEntry = parentEntry.getSuperclass();
                ++i;
            }
        }
        return source;
    }

    /**
     * setQuery resets the filter's skip count to the query's priority, so each search starts
     * counting matches afresh.
     */
    private void collectFields(Class classEntry, TraceSettings fieldQuery, List<Field> fieldList) {
        synchronized (ClassNames.class) {
            if (this.fieldFilter == null)
                this.fieldFilter = new FieldFilter();
            this.fieldFilter.setQuery(fieldQuery);
            collectMatchingFields(classEntry, this.fieldFilter, fieldList);
        }
    }

    private static void collectMatchingFields(Class classEntry, FieldFilter filterProgram, List<Field> targetFieldList) {
        TraceSettings fieldQuery = filterProgram.getQuery();
        // With an enabled query, this passes isEnabled() as parentDepth, which is therefore true,
        // getIndex() as the superclass depth, and no package list. Otherwise, including the
        // NameFilter case with no query, only the declared fields of classEntry are scanned.
        Field[] sourceArray = (fieldQuery != null && fieldQuery.isEnabled()) ? getFieldsUpHierarchy(classEntry, fieldQuery.isEnabled(), fieldQuery.getIndex(), null) : classEntry.getDeclaredFields();
        int count = sourceArray.length;
        for (int index = 0; index < count; ) {
            Field field = sourceArray[index];
            // accepts decrements its counter on skipped matches. With priority 1, the first match
            // is dropped and every later match is added.
            if (filterProgram.accepts(field)) {
                field.setAccessible(true);
                targetFieldList.add(field);
            }
            index++;
        }
    }

    public static String findStringFieldIn(Object inst, String regex) {
        return scanStringFields(inst, inst.getClass(), regex);
    }

    public static String findStringField(Class clazz, String regex) {
        return scanStringFields(null, clazz, regex);
    }

    /**
     * Only String fields declared directly on clazz are checked, in the order getDeclaredFields
     * returns them, and the first non-null value that the regex matches in full is returned. With
     * a null instance, as from findStringField, Field.get throws for instance fields; that
     * exception is swallowed, so the scan goes on to the next field.
     */
    private static String scanStringFields(Object instance, Class clazz, String regex) {
        Field[] fields;
        int count = (fields = clazz.getDeclaredFields()).length;
        for (int index = 0; index < count; index++) {
            Field field = fields[index];
            if (field.getType().equals(String.class)) {
                field.setAccessible(true);
                try {
                    String value = (String) field.get(instance);
                    if (value != null && Pattern.compile(regex).matcher(value).matches()) {
                        return value;
                    }
                } catch (Exception exception) {
                }
            }
        }
        return null;
    }

    public static TraceSettings.Builder newQueryBuilder() {
        return new TraceSettings.Builder();
    }

    public final void wrapPreparedListener(View playerView, MediaPlayer.OnPreparedListener wrapper) {
        try {
            // VideoView is searched rather than playerView's class, so a view that is not a
            // VideoView makes get throw, which is caught and logged below.
            Field listenerField = findFieldMatching(VideoView.class, newQueryBuilder().setHookClass(MediaPlayer.OnPreparedListener.class).build());
            if (listenerField == null)
                return;
            MediaPlayer.OnPreparedListener original = (MediaPlayer.OnPreparedListener) listenerField.get(playerView);
            // An existing PreparedListenerProxy means this field was already wrapped; returning
            // here avoids stacking proxies.
            if (original instanceof PreparedListenerProxy)
                return;
            PreparedListenerProxy event = new PreparedListenerProxy(original, new PreparedWrapper(wrapper));
            listenerField.set(playerView, event);
        } catch (Exception exception) {
            // Failures are only logged, and the view keeps whatever listener it had.
            ErrorReporter.logException(decryptString(-994157514, "", "", '\000', "").intern(), decryptString(-361656549, "", "", '\u6ef1', "").intern(), exception);
        }
    }

    public final void wrapCompletionListener(Class ownerClass, Object instance, MediaPlayer.OnCompletionListener launcher) {
        try {
            // Priority 0 means the first acceptable OnCompletionListener field of ownerClass is
            // used. instance must be an ownerClass object, or get and set throw and the error is
            // logged.
            Field listenerField = findField(ownerClass, MediaPlayer.OnCompletionListener.class, 0, true, 0, 16, false, 0);
            if (listenerField == null)
                return;
            MediaPlayer.OnCompletionListener original = (MediaPlayer.OnCompletionListener) listenerField.get(instance);
            if (original instanceof CompletionListenerProxy)
                return;
            // The proxy keeps the original listener plus a CompletionWrapper that forwards to
            // launcher.
            CompletionListenerProxy launcherWrapper = new CompletionListenerProxy(original, new CompletionWrapper(launcher));
            listenerField.set(instance, launcherWrapper);
        } catch (Exception exception) {
            ErrorReporter.logException(decryptString(-994157514, "", "", '\000', "").intern(), decryptString(1917433631, "", "", '\u9f65', "").intern(), exception);
        }
    }

    /**
     * Base filter that applies a TraceSettings query; NameFilter replaces accepts entirely.
     */
    static class FieldFilter {
        private TraceSettings query;

        /**
         * Count of matches still to skip; it is set from getPriority and only reduced by accepts.
         */
        private int remaining;

        public final void setQuery(TraceSettings fieldQuery) {
            this.query = fieldQuery;
            this.remaining = this.query.getPriority();
        }

        public final TraceSettings getQuery() {
            return this.query;
        }

        // Skips the first 'remaining' matching fields before accepting one
        public boolean accepts(Field fieldEntry) {
            // A match needs all of the required modifier bits, none of the excluded bits, a type
            // not in getClasses, and a type equal or assignable to the hook class, depending on
            // isExactType. Once remaining reaches zero, every later match is accepted.
            if (this.query != null &&
                    (fieldEntry.getModifiers() & this.query.getRequiredModifiers()) == this.query.getRequiredModifiers() && (
                            fieldEntry.getModifiers() & this.query.getExcludedModifiers()) == 0 &&
                    !this.query.getClasses().contains(fieldEntry.getType()) && (this.query.isExactType() ? fieldEntry
                            .getType().equals(this.query.getHookClass()) : this.query.getHookClass().isAssignableFrom(fieldEntry.getType()))) {
                if (this.remaining == 0)
                    return true;
                this.remaining--;
            }
            return false;
        }
    }

    private static long mask = 524933950444874718L;

    private static char charKey;

    private static int intKey;

    // Decodes an obfuscated string constant
    private static String decryptString(int integerVal, String stringVal1, String stringVal2, char charVal, String stringVal3) {
        if ("".equals(stringVal3)) return "";
        char[] chars3 = stringVal3 != null ? stringVal3.toCharArray() : null;
        char[] chars2 = stringVal1.toCharArray();
        char[] chars1 = stringVal2.toCharArray();
        chars2[0] = (char)(chars2[0] ^ charVal);
        chars1[2] = (char)(chars1[2] + integerVal);
        char[] result = new char[chars3.length];
        for (int i = 0; i < result.length; i++) {
            SwapMixer.mixPair(chars2, chars1, i);
            result[i] = (char)(chars3[i] ^ chars2[(i + 3) % 4] ^ mask ^ intKey ^ charKey);
        }
        return new String(result);
    }
}
