/*
 * Checks the reference finder and method lookup on small fixed object graphs. A query for the
 * exact type Target, given this class's name as its package list, walks fields and collection
 * elements from a root object. It returns an accessor that can read and replace the field it
 * found, and it keeps to a depth limit, a superclass-field limit and a deep-search flag. The
 * finder also gathers String values, and ReflectionUtil.findMethod picks overloads by argument
 * type, including null arguments and static methods.
 */
package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReflectionSearchTest {
    /**
     * The nested fixture classes' names all begin with this class's name.
     */
    private static final List<String> PACKAGES = Collections.singletonList(ReflectionSearchTest.class.getName());

    static class Target {
    }

    static class Holder {
        Target target;
        String label = "holder";

        Holder(Target target) {
            this.target = target;
        }
    }

    static class Middle {
        List<Holder> holders = new ArrayList<>();
    }

    static class Root {
        Middle middle = new Middle();
        String name = "root";

        Root(Target target) {
            // The first holder's target is null, so the search has to pass it and reach the second
            // holder.
            middle.holders.add(new Holder(null));
            middle.holders.add(new Holder(target));
        }
    }

    static class Base {
        Target inherited = new Target();
    }

    static class Derived extends Base {
    }

    static class Outer {
        Derived derived = new Derived();
    }

    static class Calls {
        public String put(int value) {
            return "int";
        }

        public String put(String value) {
            return "String";
        }

        public static String of(long value) {
            return "static";
        }
    }

    private static Query targetQuery(Query.ResponseFactory factory, int fieldLimit) {
        return factory.build(new Condition.Builder().exactType(Target.class).build(), null, PACKAGES, fieldLimit);
    }

    @Test
    public void findsTheFieldThroughObjectsAndCollectionsAndReusesThePath() {
        ReferenceFinder finder = new ReferenceFinder();
        Query query = targetQuery(new Query.ResponseFactory(), 0);
        Target target = new Target();
        Root root = new Root(target);

        // The path runs Root.middle, holders, list element 1, then its target field.
        Accessor<Target> found = finder.findWithOptions(root, query);
        assertSame(target, found.get());
        assertEquals("target", found.getField().getName());
        Target replacement = new Target();
        // set writes through that field into the original holder in the graph.
        found.set(replacement);
        assertSame(replacement, root.middle.holders.get(1).target);

        Target other = new Target();
        // The same query on a new graph returns the new graph's target, so the path found first is
        // applied again to a new root.
        assertSame(other, finder.findWithOptions(new Root(other), query).get());
    }

    @Test
    public void stopsAtTheDepthLimit() {
        Root root = new Root(new Target());
        // From the root the path is middle, holders, list element, target: a limit of 2 stops
        // short and gives null, while 3 reaches the field.
        assertNull(new ReferenceFinder().findWithOptions(root, targetQuery(new Query.ResponseFactory().withLimit(2), 0)));
        assertSame(root.middle.holders.get(1).target,
                new ReferenceFinder().findWithOptions(root, targetQuery(new Query.ResponseFactory().withLimit(3), 0)).get());
    }

    @Test
    public void readsSuperclassFieldsWithinTheFieldLimitAndBelowTheRootOnlyInADeepSearch() {
        Derived derived = new Derived();
        // On the root itself, field limit 1 misses Base's inherited field and 2 reaches it.
        assertNull(new ReferenceFinder().findWithOptions(derived, targetQuery(new Query.ResponseFactory(), 1)));
        assertSame(derived.inherited, new ReferenceFinder().findWithOptions(derived, targetQuery(new Query.ResponseFactory(), 2)).get());

        Outer outer = new Outer();
        // Below the root, limit -1 misses Derived's inherited field; only the deep-search flag
        // makes it found.
        assertNull(new ReferenceFinder().findWithOptions(outer, targetQuery(new Query.ResponseFactory(), -1)));
        assertSame(outer.derived.inherited,
                new ReferenceFinder().findWithOptions(outer, targetQuery(new Query.ResponseFactory().withDeepSearch(true), -1)).get());
    }

    @Test
    public void collectsEveryStringInTheGraph() {
        // Root.name gives "root" and each Holder's label gives "holder", so the set has two
        // elements.
        List<String> found = new ReferenceFinder().collectMatches(new Root(new Target()), PACKAGES, 0);
        assertEquals(new HashSet<>(Arrays.asList("root", "holder")), new HashSet<>(found));
    }

    @Test
    public void picksTheMethodThatFitsTheArguments() {
        Calls calls = new Calls();
        // 5 is boxed to Integer, yet put(int) is picked.
        Method forInt = ReflectionUtil.findMethod(calls, "put", Collections.<Object>singletonList(5));
        assertEquals(int.class, forInt.getParameterTypes()[0]);
        // null can't be an int, so only put(String) fits.
        Method forNull = ReflectionUtil.findMethod(calls, "put", Collections.<Object>singletonList(null));
        assertEquals(String.class, forNull.getParameterTypes()[0]);
        // With the Class as target, the static of(long) is found for an Integer 3.
        assertEquals("of", ReflectionUtil.findMethod(Calls.class, "of", Collections.<Object>singletonList(3)).getName());
        // With a Class target, Class's own methods are searched as well: getName is declared by
        // Class.
        assertEquals(Class.class, ReflectionUtil.findMethod(Calls.class, "getName", Collections.emptyList()).getDeclaringClass());
        // Unlike the Class-target call above, an instance target with a Long argument yields null.
        assertNull(ReflectionUtil.findMethod(calls, "of", Collections.<Object>singletonList(3L)));
    }
}
