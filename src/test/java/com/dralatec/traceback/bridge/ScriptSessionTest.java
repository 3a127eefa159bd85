/*
 * Starts the SDK with a configuration whose connector entry, keyed by FiveAd's class name, holds
 * one rule, one action and empty tracking maps, then takes the first ad listener of the first
 * connector as the session. The tests build script syntax trees by hand and evaluate them in one
 * shared BridgeContext against that session, so a variable set in one call is still there in the
 * next within a test. The first test follows start-up through an event broadcast to shutdown,
 * which empties the bridges and connectors and leaves the session silent.
 */
package com.dralatec.traceback.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dralatec.traceback.ConnectorAdListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import sdkserver.SdkServer;

/**
 * The ad bridges and the script sessions as start-up joins them: the configuration names a
 * connector for the FIVE bridge, whose session runs scripts in the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptSessionTest {

    /**
     * The rule's script and the action's script both reach the parser, and the first and last
     * tests expect parsing to fail with a RuntimeException.
     */
    private static final String CONNECTOR = "{\"id\":\"c-1\",\"entries\":{\"main\":{\"key\":\"main\","
            + "\"rules\":[{\"event\":\"shown\",\"immediate\":true,\"script\":\"{ x = 1; }\"}],"
            + "\"actions\":{\"twice\":{\"params\":[\"n\"],\"script\":\"{ return n * 2; }\"}},"
            + "\"tracking\":{\"webViews\":{},\"webScripts\":{},\"views\":{}}}}}";

    private SdkTestSupport sdk;
    private AdsManager ads;
    private AdsConnector session;
    /**
     * It is shared by every eval in a test, so assignments stay in place from one call to the
     * next.
     */
    private final BridgeContext scope = new BridgeContext(null);

    @Before
    public void start() throws Exception {
        // the view trackers' frame loop re-posts itself each frame: frames run only when asked
        ShadowChoreographer.setPaused(true);
        JSONObject config = new JSONObject(SdkServer.DEFAULT_CONFIG).put("connectors",
                new JSONObject().put("com.five_corp.ad.FiveAd", new JSONObject(CONNECTOR)));
        sdk = new SdkTestSupport().withServer(config.toString());
        sdk.start("app-key");
        ads = sdk.sdk().getAdManager();
        // The cast holds only because the single configured connector's first ad listener is an
        // AdsConnector.
        session = (AdsConnector) connectors().get(0).getAdListeners().get(0);
    }

    @After
    public void stop() {
        sdk.stop();
    }

    @SuppressWarnings("unchecked")
    private List<TracebackConnector> connectors() throws Exception {
        Field field = AdsManager.class.getDeclaredField("connectors");
        field.setAccessible(true);
        // The values are copied into a new list, so a list taken before shutdown keeps its
        // entries.
        return new ArrayList<>(((Map<String, TracebackConnector>) field.get(ads)).values());
    }

    private Object eval(BaseRecord node) {
        // Evaluates a node against the session and unwraps the value from its Result.
        return node.evaluate(scope, session).getValue();
    }

    private static IntegerValue num(int n) {
        return new IntegerValue(n, null);
    }

    @Test
    public void startUpGivesTheBridgesAndTheConfiguredSessionsWhichHandTheirScriptsToTheEngine() throws Exception {
        assertTrue(ads.bridges.stream().anyMatch(b -> b instanceof FiveAdAdapter));
        assertEquals("one connector, for the bridge of the SDK class its entry names", 1, connectors().size());
        // The function evaluated in the session yields the id from the configuration, c-1.
        assertEquals("c-1", eval(new FunctionCall("extractConnectorId", Collections.<BaseRecord>emptyList(), null)));
        Field trackers = AdsConnector.class.getDeclaredField("trackers");
        trackers.setAccessible(true);
        // Gives the entry's view tracker time to register with the session, while the
        // Choreographer frames stay paused.
        SdkTestSupport.idleFor(50);
        assertEquals("the entry's view tracker reports to the session", 1, ((DataCache) trackers.get(session)).records.size());

        session.broadcastEvent("shown", Collections.<Object>singletonList("ad-1"));
        // the script reaches the parser, which stops at its first token: the syntax is hidden
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "shown".equals(l.msg) && l.throwable instanceof RuntimeException));

        sdk.sdk().shutdown();
        // Shutdown empties both the bridges list and the connectors map.
        assertTrue(ads.bridges.isEmpty());
        assertTrue(connectors().isEmpty());
        ShadowLog.clear();
        ((ConnectorAdListener) session).broadcastEvent("shown", Collections.<Object>emptyList());
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> "shown".equals(l.msg)));
    }

    @Test
    public void expressionsEvaluateInTheSessionsScope() {
        assertEquals(5, eval(new AddExpression(num(2), num(3), null)));
        // Adding a string and a number joins them: "a" + 1 gives "a1".
        assertEquals("a1", eval(new AddExpression(new XorStringKey("a", null), num(1), null)));
        assertEquals(6, eval(new MultiplyOperation(num(2), num(3), null)));
        assertEquals(1, eval(new ModuloExpression(num(7), num(3), null)));
        // It yields true for 2 against 3, and the loop below uses it to bound i below 4.
        assertEquals(true, eval(new NegativeTest(num(2), num(3), null)));
        assertEquals(false, eval(new EqualExpression(num(2), num(3), null)));
        // false OR NOT false gives true.
        assertEquals(true, eval(new OrExpression(new BooleanValue(false, null), new NotOperation(new BooleanValue(false, null), null), null)));

        VariableRef x = new VariableRef("x", null);
        // The assignment yields the assigned value and stores x in the shared scope, which the
        // next line reads back.
        assertEquals(4, eval(new Assignment(x, num(4), null)));
        assertEquals(4, eval(x));
        assertNull("an unknown name is reported and reads as null", eval(new VariableRef("nobody", null)));

        ObjectNode object = new ObjectNode(Collections.<String, BaseRecord>singletonMap("k", new ListExpression(Arrays.<BaseRecord>asList(num(8), num(9)), null)), null);
        // object.k is the list [8, 9], and index 1 gives 9.
        assertEquals(9, eval(new ElementAccessExpression(new ElementAccessExpression(object, new XorStringKey("k", null), null), num(1), null)));
        // A method call on the string value: "abc".length() gives 3.
        assertEquals(3, eval(new MethodCallExpr(new XorStringKey("abc", null), "length", null, Collections.<BaseRecord>emptyList(), null)));
    }

    @Test
    public void statementsLoopBranchStopAndCatch() {
        VariableRef i = new VariableRef("i", null);
        VariableRef sum = new VariableRef("sum", null);
        eval(new Assignment(sum, num(0), null));
        // Works as for (i = 0; i < 4; i = i + 1) sum = sum + i, so sum is 0 + 1 + 2 + 3 = 6.
        new ConditionalLoop(new Assignment(i, num(0), null), new NegativeTest(i, num(4), null),
                new Assignment(i, new AddExpression(i, num(1), null), null),
                new WrapperBase(new Assignment(sum, new AddExpression(sum, i, null), null))).evaluate(scope, session);
        assertEquals(6, eval(sum));

        // while (true) { sum = sum + 1; break; }: the break ends the loop after one round
        new FallbackStep(new BooleanValue(true, null), new ExpressionList(Arrays.<ScriptStatement>asList(
                new WrapperBase(new Assignment(sum, new AddExpression(sum, num(1), null), null)), new TokenLabel())))
                .evaluate(scope, session);
        // sum was 6 and the single round adds 1.
        assertEquals(7, eval(sum));

        // Each WrappedLabel returns its value, and the list stops at the first one, so 2 is never
        // reached.
        Result returned = new ExpressionList(Arrays.<ScriptStatement>asList(new WrappedLabel(num(1)), new WrappedLabel(num(2)))).evaluate(scope, session);
        assertEquals("a return ends the list", 1, returned.getValue());
        // With a false condition the second branch runs, and its value is 2.
        assertEquals(2, new FallbackPair(new BooleanValue(false, null), new WrappedLabel(num(1)), new WrappedLabel(num(2))).evaluate(scope, session).getValue());

        VariableRef error = new VariableRef("error", null);
        // 1 / 0 throws ArithmeticException; the catch body returns the variable bound to the
        // error, so the result is the exception itself.
        Result caught = new TryCatch(new ExpressionList(Collections.<ScriptStatement>singletonList(new WrapperBase(new DivideExpression(num(1), num(0), null)))),
                new ExpressionList(Collections.<ScriptStatement>singletonList(new WrappedLabel(error))), error).evaluate(scope, session);
        assertTrue(caught.getValue() instanceof ArithmeticException);

        try {
            // If its script parsed, the action would double 4 to 8; the test expects the call to
            // throw instead.
            eval(new FunctionCall("twice", Collections.<BaseRecord>singletonList(num(4)), null));
            throw new AssertionError("a configured function's script can't be parsed");
        } catch (RuntimeException expected) {
            // RuleSet reports the parse error it stops at
        }
    }
}
