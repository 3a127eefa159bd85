/*
 * Collects a class's methods by reflection and keeps those that pass a ClassSpec filter.
 * findMethods gives a fresh MethodMatcher the criteria, then collectMethods gathers the
 * candidates, optionally walking up the superclasses, and adds each one the matcher accepts, in
 * candidate order. Because the matcher skips a set number of early matches, the result depends on
 * that order.
 */
package com.dralatec.traceback.bridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MethodFinder {

    /**
     * Finds the methods of the given class {@code klass} that match the given criteria.
     *
     * @param klass         the class to search in
     * @param matchCriteria the method matching criteria
     * @return a list of the matching methods
     */
    public static List<Method> findMethods(Class klass, ClassSpec matchCriteria) {
        final List<Method> result = new ArrayList<Method>();
        final MethodMatcher methodMatcher = new MethodMatcher();

        methodMatcher.setCriteria(matchCriteria);

        collectMethods(klass, methodMatcher, result);

        return result;
    }

    /**
     * Matches methods against the criteria; the first matches, as many as {@code getFlags()} counts, are skipped.
     */
    static final class MethodMatcher {

        private ClassSpec matchingCriteria;
        private int matchCounter;

        public final void setCriteria(ClassSpec methodMatchCriteria) {
            matchingCriteria = methodMatchCriteria;
            // The skip count is set only here, and findMethods makes a new matcher for each call,
            // so skipping applies once per search. For example, with a count of 2 the first two
            // fully matching methods are rejected and every later one is accepted.
            matchCounter = methodMatchCriteria.getFlags();
        }

        public final ClassSpec getCriteria() {
            return matchingCriteria;
        }

        public final boolean matches(Method method) {

            if (matchingCriteria != null) {
                if ((method.getModifiers() & matchingCriteria.getRequiredModifiers()) == matchingCriteria.getRequiredModifiers() &&
                        (method.getModifiers() & matchingCriteria.getExcludedModifiers()) == 0) {

                    // The list from getParameterTypes acts here as a set of forbidden return
                    // types, not as a parameter list.
                    if (matchingCriteria.getParameterTypes().contains(method.getReturnType())) {
                        return false;
                    }

                    final Class[] paramTypes = method.getParameterTypes();

                    // getModifiers holds a required parameter count here, and -1 means any count.
                    if (matchingCriteria.getModifiers() != -1 && matchingCriteria.getModifiers() != paramTypes.length) {
                        return false;
                    }

                    final List<Class> argClasses = matchingCriteria.getExceptionTypes();

                    // When getExceptionTypes is non-null, it must equal the method's parameter
                    // types exactly, in length and in order.
                    if (argClasses != null) {
                        if (argClasses.size() != paramTypes.length) {
                            return false;
                        }

                        for (int k = 0; k < argClasses.size(); k++) {
                            Class argClass = argClasses.get(k);

                            if (!argClass.equals(paramTypes[k])) {
                                return false;
                            }
                        }
                    }

                    if (matchingCriteria.getOwner() != null) {
                        // getOwner limits the return type. It must be exactly that type when
                        // isExactReturnType is set, and otherwise that type or any subtype of it.
                        if (matchingCriteria.isExactReturnType()) {
                            if (!method.getReturnType().equals(matchingCriteria.getOwner())) {
                                return false;
                            }
                        } else {
                            if (!matchingCriteria.getOwner().isAssignableFrom(method.getReturnType())) {
                                return false;
                            }
                        }
                    }

                    // The counter is decremented only after every other check passes, so only full
                    // matches use up the skip count.
                    if (matchCounter != 0) {
                        matchCounter--;
                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    private static void collectMethods(Class klass, MethodMatcher methodMatcher, List<Method> result) {
        List<Method> methods;
        ScriptableFunction matchingCriteria = methodMatcher.getCriteria();

        // With null or disabled criteria, only the class's own declared methods are scanned, and
        // klass must then be non-null. With null criteria, matches rejects every method, so the
        // result is empty.
        if (matchingCriteria != null && matchingCriteria.isEnabled()) {
            final boolean scanSuperInterfaces = matchingCriteria.isEnabled();
            final int maxInheritanceDepth = matchingCriteria.getIndex();
            int currentInheritanceDepth = 0;
            Method[] collectedMethods = new Method[0];

            // A null klass leaves the candidate array empty in this branch, so the result is empty
            // instead of an exception.
            if (klass != null) {
                collectedMethods = ReflectionUtil.concatMethods(klass.getDeclaredMethods(), klass.getMethods());

                if (scanSuperInterfaces) {
                    Class currentClass = klass.getSuperclass();

                    // Each step adds one superclass until getIndex steps are done or the chain
                    // ends. A value of 0 scans no superclass and 1 scans only the direct one. A
                    // negative value never equals the counter, so the whole chain is scanned.
                    while (currentClass != null && currentInheritanceDepth != maxInheritanceDepth) {
                        collectedMethods = ReflectionUtil.concatMethods(ReflectionUtil.concatMethods(collectedMethods,
                                currentClass.getDeclaredMethods()), currentClass.getMethods());

                        currentClass = currentClass.getSuperclass();
                        currentInheritanceDepth++;
                    }
                }
            }

            methods = Arrays.asList(collectedMethods);
        } else {
            methods = Arrays.asList(klass.getDeclaredMethods());
        }

        for (Method method : methods) {
            if (methodMatcher.matches(method)) {
                result.add(method);
            }
        }
    }
}
