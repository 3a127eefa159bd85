/*
 * Turns a list of Rule tokens into a tree of statement and expression nodes by recursive descent,
 * with every method sharing one cursor field, position. parse resets the cursor, requires an
 * opening token and hands off to parseList, which calls buildHandler once per statement.
 * Statements call parseExpression, which descends through the relational, additive,
 * multiplicative, postfix and primary levels, each level calling the next tighter one for its
 * operands. Each node built passes through one of two static maps, so equal nodes resolve to one
 * shared instance across all RuleSet objects. Token texts and error messages come from
 * decodeString at run time, and every syntax error is logged and thrown as a RuntimeException
 * through reportError.
 */
package com.dralatec.traceback.bridge;

import android.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Because position is an instance field that parse resets, one RuleSet works through one token
 * list at a time; sourceName and sourcePath stay fixed for its lifetime.
 */
public final class RuleSet {
    static {
        // Runs before any decodeString call can happen. Static initializers run in source order,
        // and charTable and xorKey declare no initializer of their own, so the values loadTable
        // assigns here are not overwritten afterwards.
        loadTable();
    }
    /**
     * Filled once by loadTable. decodeString reads slices of it by offset and length, so every
     * offset plus length used in this class must stay within its 1327 entries.
     */
    private static char[] charTable;
    /**
     * Multiplied by each character's index inside decodeString; after the char cast, only the low
     * 16 bits of each product affect the output.
     */
    private static long xorKey;
    /**
     * Index of the next unread token. next advances it, peek leaves it alone, and many branches
     * step it back by one to un-read a token they inspected but do not own.
     */
    private int position = 0;
    /**
     * sourcePath becomes part of most ScopedKey values attached to nodes, and reportError puts
     * both fields into the location text it logs.
     */
    private String sourceName, sourcePath;

    // Equal nodes are shared: every built node is looked up here first
    private static Map<BaseRecord, BaseRecord> cache = new HashMap<>();
    /**
     * Shares statement nodes the same way the expression cache shares expression nodes. Both maps
     * are static, so a RuleSet that builds a node equal to one built by another RuleSet gets back
     * the earlier instance.
     */
    private static Map<ScriptStatement, ScriptStatement> handlerCache = new HashMap<>();

    /**
     * Only stores the two names; no tokens are read until parse is called.
     */
    public RuleSet(String secretName, String secretPath) {
        sourceName = secretName;
        sourcePath = secretPath;
    }

    /**
     * Parses one item of a separated list. parseRepeated handles the separators and the end token,
     * so the callback reads only the item itself.
     */
    interface ListParser<T> {
        T parse(List<Rule> tokens);
    }

    /**
     * Resetting the cursor lets an instance be reused on a new list. After the required opening
     * token, parseList reads statements up to and including the matching closer; any tokens after
     * that closer are left unread and are not checked.
     */
    public final ExpressionList parse(List<Rule> tokens) {
        position = 0;
        String opener = decodeString(1, 0, (char) 0x0000).intern();
        String message = decodeString(42, 1, (char) 0x999c).intern();
        expect(next(tokens), opener, null, message);
        ExpressionList result = parseList(tokens);
        return result;
    }

    // Picks the statement kind from its leading token
    private ScriptStatement buildHandler(List<Rule> tokens) {
        // Consumes the leading token. The hash code switch only narrows the candidates and the
        // equals call confirms the match, so a different string with a colliding hash leaves
        // branch at -1.
        String value = next(tokens).getValue();
        int branch = -1;
        switch (value.hashCode()) {
            case -934396624:
                if (value.equals(decodeString(6, 54, (char) 0x97cd).intern())) {
                    branch = 4;
                }
                break;
            case -567202649:
                if (value.equals(decodeString(8, 65, (char) 0x9eda).intern())) {
                    branch = 6;
                }
                break;
            case 59:
                if (value.equals(decodeString(1, 43, (char) 0x7c79).intern())) {
                    branch = 0;
                }
                break;
            case 123:
                if (value.equals(decodeString(1, 0, (char) 0x0000).intern())) {
                    branch = 7;
                }
                break;
            case 3357:
                if (value.equals(decodeString(2, 44, (char) 0x0000).intern())) {
                    branch = 1;
                }
                break;
            case 101577:
                if (value.equals(decodeString(3, 46, (char) 0x0000).intern())) {
                    branch = 2;
                }
                break;
            case 115131:
                if (value.equals(decodeString(3, 73, (char) 0x2aad).intern())) {
                    branch = 8;
                }
                break;
            case 94001407:
                if (value.equals(decodeString(5, 60, (char) 0x0000).intern())) {
                    branch = 5;
                }
                break;
            case 113101617:
                if (value.equals(decodeString(5, 49, (char) 0xc5ea).intern())) {
                    branch = 3;
                }
                break;
            default:
                break;
        }
        // Branch 0 reads no further tokens and yields a statement with no expression. Branch 7
        // starts a nested block whose opener was just consumed, so parseList only has to find the
        // closer.
        switch (branch) {
            case 0: {
                ScriptStatement node = new WrapperBase(null);
                ScriptStatement existing = handlerCache.get(node);
                if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
                return node;
            }
            case 1:
                return buildConditionalNode(tokens);
            case 2:
                return buildConditionalLoopNode(tokens);
            case 3:
                return buildLabelNode(tokens);
            case 4:
                return buildOptionalValueNode(tokens);
            case 5:
                return buildTokenNode(tokens);
            case 6:
                return buildHashNode(tokens);
            case 7:
                return parseList(tokens);
            case 8:
                return buildTryNode(tokens);
            default:
                // Any other leading token belongs to an expression statement, so it is put back
                // and buildWrappedNode reparses it from the start.
                position--;
                return buildWrappedNode(tokens);
        }
    }

    /**
     * The value is optional: when the very next token is the terminator, no expression is parsed
     * and the node holds null. In both cases expect then consumes the terminator.
     */
    private ScriptStatement buildOptionalValueNode(List<Rule> tokens) {
        String terminator = decodeString(1, 43, (char) 0x7c79).intern();
        ScriptStatement node;
        if (peek(tokens).matches(terminator)) {
            node = new WrappedLabel(null);
        } else {
            node = new WrappedLabel(parseExpression(tokens));
        }
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        String message = decodeString(36, 652, (char) 0x0000).intern();
        expect(next(tokens), terminator, node, message);
        return node;
    }

    /**
     * Reads the opening token, the condition, the closing token and one statement as the then
     * branch. The else part is optional; the hasMore test comes first so that a conditional at the
     * end of the input never peeks past it, and position++ consumes the keyword that peek only
     * looked at.
     */
    private ScriptStatement buildConditionalNode(List<Rule> tokens) {
        String opening = decodeString(1, 107, (char) 0x41f4).intern();
        String openingMessage = decodeString(40, 108, (char) 0x079d).intern();
        expect(next(tokens), opening, null, openingMessage);
        BaseRecord condition = parseExpression(tokens);
        String closing = decodeString(1, 148, (char) 0x71c1).intern();
        String closingMessage = decodeString(44, 149, (char) 0xcb9e).intern();
        expect(next(tokens), closing, condition, closingMessage);
        ScriptStatement thenBranch = buildHandler(tokens);
        ScriptStatement elseBranch = null;
        if (hasMore(tokens) && peek(tokens).matches(decodeString(4, 193, (char) 0x0000).intern())) {
            position++;
            elseBranch = buildHandler(tokens);
        }
        ScriptStatement node = new FallbackPair(condition, thenBranch, elseBranch);
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        return node;
    }

    /**
     * Reads the header as three slots: an optional init ended by the separator, a required
     * condition ended by the separator, and an optional increment ended by the closing token,
     * followed by one body statement. When the first and third slots are empty, parseOptional
     * consumes their end tokens and returns null for both, so the node gets null init and
     * increment.
     */
    private ScriptStatement buildConditionalLoopNode(List<Rule> tokens) {
        String opening = decodeString(1, 107, (char) 0x41f4).intern();
        String openingMessage = decodeString(41, 197, (char) 0x0000).intern();
        expect(next(tokens), opening, null, openingMessage);
        BaseRecord init = parseOptional(tokens, decodeString(1, 43, (char) 0x7c79).intern());
        BaseRecord condition = parseExpression(tokens);
        String separator = decodeString(1, 43, (char) 0x7c79).intern();
        String separatorMessage = decodeString(33, 238, (char) 0x6b17).intern();
        expect(next(tokens), separator, condition, separatorMessage);
        BaseRecord increment = parseOptional(tokens, decodeString(1, 148, (char) 0x71c1).intern());
        ScriptStatement body = buildHandler(tokens);
        ScriptStatement node = new ConditionalLoop(init, condition, increment, body);
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        return node;
    }

    /**
     * Has the same header shape as the conditional but no else part: opening token, one
     * expression, closing token, then one statement, stored as a FallbackStep.
     */
    private ScriptStatement buildLabelNode(List<Rule> tokens) {
        String opening = decodeString(1, 107, (char) 0x41f4).intern();
        String openingMessage = decodeString(43, 307, (char) 0x760b).intern();
        expect(next(tokens), opening, null, openingMessage);
        BaseRecord expr = parseExpression(tokens);
        String closing = decodeString(1, 148, (char) 0x71c1).intern();
        String closingMessage = decodeString(47, 350, (char) 0x4074).intern();
        expect(next(tokens), closing, null, closingMessage);
        ScriptStatement body = buildHandler(tokens);
        ScriptStatement node = new FallbackStep(expr, body);
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        return node;
    }

    /**
     * A bare keyword statement: after the leading token only the terminator is read. The node is
     * built with no arguments and then shared through handlerCache like the others.
     */
    private ScriptStatement buildTokenNode(List<Rule> tokens) {
        String terminator = decodeString(1, 43, (char) 0x7c79).intern();
        String message = decodeString(35, 688, (char) 0x0000).intern();
        expect(next(tokens), terminator, null, message);
        ScriptStatement node = new TokenLabel();
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        return node;
    }

    /**
     * Same shape as buildTokenNode: only the terminator follows the leading token, and the node is
     * built with no arguments.
     */
    private ScriptStatement buildHashNode(List<Rule> tokens) {
        String terminator = decodeString(1, 43, (char) 0x7c79).intern();
        String message = decodeString(38, 723, (char) 0x5880).intern();
        expect(next(tokens), terminator, null, message);
        ScriptStatement node = new HashLabel();
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        return node;
    }

    /**
     * Expects, in order: a block opener and the guarded block, a keyword, an opening token, one
     * identifier naming the caught value, a closing token, and a second block opener with its
     * block. The VariableRef goes through the expression cache rather than handlerCache because it
     * is an expression node.
     */
    private ScriptStatement buildTryNode(List<Rule> tokens) {
        String opener = decodeString(1, 0, (char) 0x0000).intern();
        String openerMessage = decodeString(44, 397, (char) 0x0157).intern();
        expect(next(tokens), opener, null, openerMessage);
        ExpressionList tryBody = parseList(tokens);
        String keyword = decodeString(5, 441, (char) 0x0000).intern();
        String keywordMessage = decodeString(53, 446, (char) 0x0000).intern();
        expect(next(tokens), keyword, null, keywordMessage);
        String opening = decodeString(1, 107, (char) 0x41f4).intern();
        String openingMessage = decodeString(41, 499, (char) 0x4db3).intern();
        expect(next(tokens), opening, null, openingMessage);
        Rule tok = next(tokens);
        Rule.Type expected = Rule.Type.IDENTIFIER;
        String typeMessage = decodeString(27, 540, (char) 0x0000).intern();
        // Only the token type is tested here. reportError throws, so a non-identifier never
        // reaches the VariableRef construction.
        if (!tok.getType().equals(expected)) {
            String msg = buildMessage(expected.toString(), tok.getType().toString(), tryBody, typeMessage);
            reportError(msg, null);
        }
        VariableRef varRef = new VariableRef(tok.getValue(), ScopedKey.create(sourcePath, tok.getLocation()));
        BaseRecord cached = cache.get(varRef);
        if (cached == null) { cache.put(varRef, varRef); } else { varRef = (VariableRef) cached; }
        String closing = decodeString(1, 148, (char) 0x71c1).intern();
        String closingMessage = decodeString(39, 567, (char) 0xf5ef).intern();
        expect(next(tokens), closing, null, closingMessage);
        String blockOpener = decodeString(1, 0, (char) 0x0000).intern();
        String blockMessage = decodeString(46, 606, (char) 0x0000).intern();
        expect(next(tokens), blockOpener, null, blockMessage);
        ExpressionList catchBody = parseList(tokens);
        ScriptStatement node = new TryCatch(tryBody, catchBody, varRef);
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        return node;
    }

    /**
     * The expression is also passed to expect, so it appears in the error text when the terminator
     * after it is missing.
     */
    private ScriptStatement buildWrappedNode(List<Rule> tokens) {
        BaseRecord expr = parseExpression(tokens);
        String terminator = decodeString(1, 43, (char) 0x7c79).intern();
        String endStmt = decodeString(31, 76, (char) 0xc7ad).intern();
        expect(next(tokens), terminator, expr, endStmt);
        ScriptStatement node = new WrapperBase(expr);
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        return node;
    }

    /**
     * Handles a slot that may be empty. If the next token is already sep, it is consumed and null
     * stands for the missing expression. Otherwise an expression is parsed and sep must follow;
     * sep is appended to the error text so the message names the token that was wanted.
     */
    private BaseRecord parseOptional(List<Rule> tokens, String sep) {
        Rule peeked = peek(tokens);
        if (peeked.matches(sep)) {
            position++;
            return null;
        }
        BaseRecord expr = parseExpression(tokens);
        String errMsg = decodeString(36, 271, (char) 0x0000).intern() + sep;
        expect(next(tokens), sep, expr, errMsg);
        return expr;
    }

    /**
     * Builds statements until peek sees the closer, then position++ consumes that closer. A closer
     * right after the opener gives an empty list. The closer is never handed to buildHandler, so
     * the caller must already have consumed the opener.
     */
    private ExpressionList parseList(List<Rule> tokens) {
        List<ScriptStatement> handlers = new ArrayList<>();
        Rule peek = peek(tokens);
        String closer = decodeString(1, 761, (char) 0x0000).intern();
        while (!peek.matches(closer)) {
            handlers.add(buildHandler(tokens));
            peek = peek(tokens);
        }
        position++;
        ScriptStatement node = new ExpressionList(handlers);
        ScriptStatement existing = handlerCache.get(node);
        if (existing == null) { handlerCache.put(node, node); } else { node = existing; }
        return (ExpressionList) node;
    }

    /**
     * Lowest precedence level, with two operators. Branch 0 is left-associative: its right operand
     * comes from parseRelational, and the loop continues with the new node as left. Branch 1 takes
     * all the rest through parseExpression and returns at once, so it binds more loosely. Traced
     * for x, y, z: x op0 y op1 z gives Or(And(x, y), z), and x op1 y op0 z gives Or(x, And(y, z)).
     */
    public final BaseRecord parseExpression(List<Rule> tokens) {
        BaseRecord left = parseRelational(tokens);
        while (hasMore(tokens)) {
            // The key is built from the left operand's depth rather than from the operator token's
            // location, and it is made before the operator is read.
            ScopedKey dec = ScopedKey.create(sourcePath, left.getDepth());
            Rule tok = next(tokens);
            String op = tok.getValue();
            int branch = -1;
            switch (op.hashCode()) {
                case 1216:
                    if (op.equals(decodeString(2, 762, (char) 0x0000).intern())) {
                        branch = 0;
                    }
                    break;
                case 3968:
                    if (op.equals(decodeString(2, 764, (char) 0x0000).intern())) {
                        branch = 1;
                    }
                    break;
                default:
                    break;
            }
            switch (branch) {
                case 0:
                    BaseRecord andExpr = new AndExpression(left, parseRelational(tokens), dec);
                    left = cache.computeIfAbsent(andExpr, k -> k);
                    break;
                case 1:
                    BaseRecord orExpr = new OrExpression(left, parseExpression(tokens), dec);
                    return cache.computeIfAbsent(orExpr, k -> k);
                default:
                    // Any other token ends this level. Stepping back leaves it for the caller, for
                    // example the terminator or closing token that a statement expects next.
                    position--;
                    return left;
            }
        }
        return left;
    }

    /**
     * Allows at most one comparison at this level and has no loop. The right operand comes from
     * parseRelational itself, so a chain a op b op c nests to the right as op(a, op(b, c)). Each
     * of the six recognised operators maps to its own node type.
     */
    private BaseRecord parseRelational(List<Rule> tokens) {
        BaseRecord left = parseAdditive(tokens);
        if (hasMore(tokens)) {
            ScopedKey dec = ScopedKey.create(sourcePath, left.getDepth());
            Rule tok = next(tokens);
            String op = tok.getValue();
            int branch = -1;
            switch (op.hashCode()) {
                case 60:
                    if (op.equals(decodeString(1, 770, (char) 0x1f28).intern())) {
                        branch = 0;
                    }
                    break;
                case 62:
                    if (op.equals(decodeString(1, 771, (char) 0x4c37).intern())) {
                        branch = 1;
                    }
                    break;
                case 1084:
                    if (op.equals(decodeString(2, 768, (char) 0xfafb).intern())) {
                        branch = 3;
                    }
                    break;
                case 1921:
                    if (op.equals(decodeString(2, 772, (char) 0x0000).intern())) {
                        branch = 4;
                    }
                    break;
                case 1952:
                    if (op.equals(decodeString(2, 766, (char) 0x0000).intern())) {
                        branch = 2;
                    }
                    break;
                case 1983:
                    if (op.equals(decodeString(2, 774, (char) 0x3c1d).intern())) {
                        branch = 5;
                    }
                    break;
                default:
                    break;
            }
            switch (branch) {
                case 0:
                    BaseRecord negativeExpr = new NegativeTest(left, parseRelational(tokens), dec);
                    return cache.computeIfAbsent(negativeExpr, k -> k);
                case 1:
                    BaseRecord positiveExpr = new PositiveTest(left, parseRelational(tokens), dec);
                    return cache.computeIfAbsent(positiveExpr, k -> k);
                case 2:
                    BaseRecord eqExpr = new EqualExpression(left, parseRelational(tokens), dec);
                    return cache.computeIfAbsent(eqExpr, k -> k);
                case 3:
                    BaseRecord neqExpr = new NotEqualsExpression(left, parseRelational(tokens), dec);
                    return cache.computeIfAbsent(neqExpr, k -> k);
                case 4:
                    BaseRecord nonPositiveExpr = new NonPositiveTest(left, parseRelational(tokens), dec);
                    return cache.computeIfAbsent(nonPositiveExpr, k -> k);
                case 5:
                    BaseRecord nonNegativeExpr = new NonNegativeTest(left, parseRelational(tokens), dec);
                    return cache.computeIfAbsent(nonNegativeExpr, k -> k);
                default:
                    position--;
                    return left;
            }
        }
        return left;
    }

    /**
     * Left-associative: each iteration wraps the node built so far as the left operand, so a minus
     * b minus c becomes Sub(Sub(a, b), c). Each right operand comes from the next tighter level.
     */
    private BaseRecord parseAdditive(List<Rule> tokens) {
        BaseRecord left = parseMultiplicative(tokens);
        while (hasMore(tokens)) {
            ScopedKey dec = ScopedKey.create(sourcePath, left.getDepth());
            Rule tok = next(tokens);
            String op = tok.getValue();
            int branch = -1;
            switch (op.hashCode()) {
                case 43:
                    if (op.equals(decodeString(1, 776, (char) 0xad7b).intern())) {
                        branch = 0;
                    }
                    break;
                case 45:
                    if (op.equals(decodeString(1, 777, (char) 0xf58c).intern())) {
                        branch = 1;
                    }
                    break;
                default:
                    break;
            }
            switch (branch) {
                case 0:
                    BaseRecord addExpr = new AddExpression(left, parseMultiplicative(tokens), dec);
                    left = cache.computeIfAbsent(addExpr, k -> k);
                    break;
                case 1:
                    BaseRecord subExpr = new SubtractOperation(left, parseMultiplicative(tokens), dec);
                    left = cache.computeIfAbsent(subExpr, k -> k);
                    break;
                default:
                    position--;
                    return left;
            }
        }
        return left;
    }

    /**
     * Works like parseAdditive with three operators, so a op b op c groups as op(op(a, b), c),
     * with each operand taken from parsePostfix.
     */
    private BaseRecord parseMultiplicative(List<Rule> tokens) {
        BaseRecord left = parsePostfix(tokens);
        while (hasMore(tokens)) {
            ScopedKey dec = ScopedKey.create(sourcePath, left.getDepth());
            Rule tok = next(tokens);
            String op = tok.getValue();
            int branch = -1;
            switch (op.hashCode()) {
                case 37:
                    if (op.equals(decodeString(1, 780, (char) 0x0000).intern())) {
                        branch = 2;
                    }
                    break;
                case 42:
                    if (op.equals(decodeString(1, 778, (char) 0xd57c).intern())) {
                        branch = 0;
                    }
                    break;
                case 47:
                    if (op.equals(decodeString(1, 779, (char) 0x0000).intern())) {
                        branch = 1;
                    }
                    break;
                default:
                    break;
            }
            switch (branch) {
                case 0:
                    BaseRecord mulExpr = new MultiplyOperation(left, parsePostfix(tokens), dec);
                    left = cache.computeIfAbsent(mulExpr, k -> k);
                    break;
                case 1:
                    BaseRecord divExpr = new DivideExpression(left, parsePostfix(tokens), dec);
                    left = cache.computeIfAbsent(divExpr, k -> k);
                    break;
                case 2:
                    BaseRecord modExpr = new ModuloExpression(left, parsePostfix(tokens), dec);
                    left = cache.computeIfAbsent(modExpr, k -> k);
                    break;
                default:
                    position--;
                    return left;
            }
        }
        return left;
    }

    /**
     * Applies any number of member calls and index accesses to the primary, left to right; a call
     * form followed by an index form gives parseIndex over the result of parseCall. No ScopedKey
     * is made here, because parseCall and parseIndex build their own.
     */
    private BaseRecord parsePostfix(List<Rule> tokens) {
        BaseRecord expr = parsePrimary(tokens);
        while (hasMore(tokens)) {
            Rule tok = next(tokens);
            String op = tok.getValue();
            int branch = -1;
            switch (op.hashCode()) {
                case 46:
                    if (op.equals(decodeString(1, 781, (char) 0x4d18).intern())) {
                        branch = 0;
                    }
                    break;
                case 91:
                    if (op.equals(decodeString(1, 782, (char) 0xdc71).intern())) {
                        branch = 1;
                    }
                    break;
                default:
                    break;
            }
            switch (branch) {
                case 0:
                    // The member token is already consumed here, so parseCall starts at the name
                    // token.
                    expr = parseCall(expr, tokens);
                    break;
                case 1:
                    expr = parseIndex(expr, tokens);
                    break;
                default:
                    position--;
                    return expr;
            }
        }
        return expr;
    }

    /**
     * Dispatches on the kind of the next token. The whole body sits in one try block: reportError
     * throws a RuntimeException, which the catch below intercepts and reports again with the first
     * exception as cause. A failure here is therefore logged twice, and each enclosing
     * parsePrimary on the call path adds one more log and wrapper.
     */
    private BaseRecord parsePrimary(List<Rule> tokens) {
        try {
            Rule tok = next(tokens);
            ScopedKey dec = ScopedKey.create(sourcePath, tok.getLocation());
            if (tok.isIdentifier()) {
                String name = tok.getValue();
                // Reading an identifier always consumes one extra token to decide its form: an
                // assignment token makes a write, an opening token makes a function call, and
                // anything else is stepped back so the identifier is read as a variable.
                String nextVal = next(tokens).getValue();
                int branch = -1;
                switch (nextVal.hashCode()) {
                    case 61:
                        if (nextVal.equals(decodeString(1, 783, (char) 0x0000).intern())) {
                            branch = 0;
                        }
                        break;
                    case 40:
                        if (nextVal.equals(decodeString(1, 107, (char) 0x41f4).intern())) {
                            branch = 1;
                        }
                        break;
                    default:
                        break;
                }
                switch (branch) {
                    case 0: {
                        BaseRecord target = cache.computeIfAbsent(new VariableRef(name, dec), k -> k);
                        // The assigned value is a whole expression, so an assignment takes
                        // everything to its right at the lowest precedence.
                        BaseRecord value = parseExpression(tokens);
                        BaseRecord assignment = new Assignment((VariableRef) target, value, dec);
                        return cache.computeIfAbsent(assignment, k -> k);
                    }
                    case 1: {
                        List<BaseRecord> args = parseExprList(tokens, decodeString(1, 148, (char) 0x71c1).intern());
                        BaseRecord call = new FunctionCall(name, args, dec);
                        return cache.computeIfAbsent(call, k -> k);
                    }
                    default: {
                        position--;
                        BaseRecord variable = new VariableRef(name, dec);
                        return cache.computeIfAbsent(variable, k -> k);
                    }
                }
            }
            else if (tok.isLiteral()) {
                return parseLiteral(tok);
            }
            else if (tok.isVariable()) {
                String name = tok.getValue();
                BaseRecord variable = new VariableRef(name, dec);
                return cache.computeIfAbsent(variable, k -> k);
            }
            else if (tok.isKeyword()) {
                // Only two keywords are valid as operands. Branch 0 returns the SessionConfig
                // singleton directly, without going through the cache. Branch 1 requires one more
                // token and then treats the keyword text itself as a variable name, so the call
                // that follows is parsed like a method call on a variable of that name. Any other
                // keyword yields null as the operand.
                String specialName = tok.getValue();
                int branch = -1;
                switch (specialName.hashCode()) {
                    case 3392903:
                        if (specialName.equals(decodeString(4, 1011, (char) 0x0000).intern())) {
                            branch = 0;
                        }
                        break;
                    case 109801339:
                        if (specialName.equals(decodeString(5, 1015, (char) 0x8cbd).intern())) {
                            branch = 1;
                        }
                        break;
                    default:
                        break;
                }
                switch (branch) {
                    case 0:
                        return SessionConfig.getInstance();
                    case 1: {
                        String expected = decodeString(1, 781, (char) 0x4d18).intern();
                        String message = decodeString(47, 1020, (char) 0x0000).intern();
                        expect(next(tokens), expected, tok, message);
                        String refName = decodeString(5, 1015, (char) 0x8cbd).intern();
                        BaseRecord tokenRef = new VariableRef(refName, ScopedKey.create(sourcePath, tok.getLocation()));
                        tokenRef = cache.computeIfAbsent(tokenRef, k -> k);
                        return parseCall(tokenRef, tokens);
                    }
                    default:
                        return null;
                }
            }
            else if (tok.isPunctuation()) {
                // Five prefix forms: branch 0 is a parenthesised expression, wrapped so the
                // grouping survives in the tree; branch 1 is a list literal with its own closer;
                // branch 2 is an object literal; branch 3 negates a postfix expression; branch 4
                // is unary minus.
                String punct = tok.getValue();
                int branch = -1;
                switch (punct.hashCode()) {
                    case 33:
                        if (punct.equals(decodeString(1, 784, (char) 0x0000).intern())) {
                            branch = 3;
                        }
                        break;
                    case 40:
                        if (punct.equals(decodeString(1, 107, (char) 0x41f4).intern())) {
                            branch = 0;
                        }
                        break;
                    case 45:
                        if (punct.equals(decodeString(1, 777, (char) 0xf58c).intern())) {
                            branch = 4;
                        }
                        break;
                    case 91:
                        if (punct.equals(decodeString(1, 782, (char) 0xdc71).intern())) {
                            branch = 1;
                        }
                        break;
                    case 123:
                        if (punct.equals(decodeString(1, 0, (char) 0x0000).intern())) {
                            branch = 2;
                        }
                        break;
                    default:
                        break;
                }
                switch (branch) {
                    case 0: {
                        BaseRecord wrapped = new WrapperExpr(parseExpression(tokens), dec);
                        // The wrapper is cached before the closing token is checked, so it can
                        // appear as context in the error text.
                        wrapped = cache.computeIfAbsent(wrapped, k -> k);
                        String expected = decodeString(1, 148, (char) 0x71c1).intern();
                        String message = decodeString(19, 785, (char) 0x0000).intern();
                        expect(next(tokens), expected, wrapped, message);
                        return wrapped;
                    }
                    case 1: {
                        List<BaseRecord> items = parseExprList(tokens, decodeString(1, 804, (char) 0x4823).intern());
                        BaseRecord list = new ListExpression(items, dec);
                        return cache.computeIfAbsent(list, k -> k);
                    }
                    case 2: {
                        Map<String, BaseRecord> entries = parseEntries(tokens);
                        BaseRecord object = new ObjectNode(entries, dec);
                        return cache.computeIfAbsent(object, k -> k);
                    }
                    case 3: {
                        // Taking the operand from parsePostfix lets the negation cover calls and
                        // indexing on its operand, while binary operators after it apply to the
                        // negated result.
                        BaseRecord notExpr = new NotOperation(parsePostfix(tokens), dec);
                        return cache.computeIfAbsent(notExpr, k -> k);
                    }
                    case 4: {
                        // Unary minus has no node of its own; it becomes a subtraction from an
                        // integer zero, so minus followed by 5 yields
                        // SubtractOperation(IntegerValue 0, IntegerValue 5). The operand comes
                        // from parsePrimary, so any postfix form after it is applied by the
                        // surrounding parsePostfix to the whole subtraction.
                        BaseRecord zero = cache.computeIfAbsent(new IntegerValue(0, dec), k -> k);
                        BaseRecord negated = new SubtractOperation(zero, parsePrimary(tokens), dec);
                        return cache.computeIfAbsent(negated, k -> k);
                    }
                    default:
                        // reportError throws, so this branch never actually returns the null
                        // below.
                        reportError(decodeString(20, 805, (char) 0x0000).intern() + tok.getValue(), null);
                        return null;
                }
            }
            else {
                // Reached for a token kind that none of the checks above accept; the whole token
                // is appended to the message.
                reportError(decodeString(17, 825, (char) 0x68bb).intern() + tok, null);
            }
        } catch (Exception primaryError) {
            reportError(decodeString(16, 842, (char) 0x96f1).intern(), primaryError);
        }
        return null;
    }

    /**
     * Picks the node type from the token's flags. For integer text, 2147483647 becomes an
     * IntegerValue, 2147483648 becomes a LongValue, and text beyond the long range falls through
     * both catches to the string node below. Decimal text becomes a DoubleValue. Boolean text
     * becomes a BooleanValue, and Boolean.parseBoolean gives true only for the word true in any
     * letter case.
     */
    private BaseRecord parseLiteral(Rule tok) {
        ScopedKey dec = ScopedKey.create(sourcePath, tok.getLocation());
        String val = tok.getValue();
        if (tok.isInteger()) {
            // Falls back to a long, then to a string value, when the number does not fit
            try {
                BaseRecord literal = new IntegerValue(Integer.parseInt(val), dec);
                return cache.computeIfAbsent(literal, k -> k);
            } catch (Exception ignored) {}
            try {
                BaseRecord literal = new LongValue(Long.parseLong(val), dec);
                return cache.computeIfAbsent(literal, k -> k);
            } catch (Exception ignored) {}
        } else {
            if (tok.isDecimal()) {
                BaseRecord literal = new DoubleValue(Double.parseDouble(val), dec);
                return cache.computeIfAbsent(literal, k -> k);
            }
            if (tok.isBoolean()) {
                BaseRecord literal = new BooleanValue(Boolean.parseBoolean(val), dec);
                return cache.computeIfAbsent(literal, k -> k);
            }
        }
        // Every other literal, including integer text that fits neither type, is stored as an
        // XorStringKey holding the raw token text.
        BaseRecord literal = new XorStringKey(val, dec);
        return cache.computeIfAbsent(literal, k -> k);
    }

    /**
     * Reads the member name, which must be an identifier, and then the token after it. When that
     * token matches the typeArg opener, parseArgs reads up to its closer and the opening token
     * must follow. Otherwise typeArg stays null and that token must itself be the opening token.
     * The argument list then runs up to the closing token.
     */
    private BaseRecord parseCall(BaseRecord expr, List<Rule> tokens) {
        Rule prop = next(tokens);
        if (!prop.isIdentifier()) {
            reportError(decodeString(28, 858, (char) 0x3f0f).intern() + prop, null);
        }
        String propName = prop.getValue();
        Rule nextTok = next(tokens);
        List<BaseRecord> typeArg;
        if (!nextTok.matches(decodeString(1, 770, (char) 0x1f28).intern())) {
            typeArg = null;
            if (!nextTok.matches(decodeString(1, 107, (char) 0x41f4).intern())) {
                reportError(decodeString(27, 949, (char) 0x1f04).intern() + nextTok, null);
            }
        } else {
            typeArg = parseArgs(tokens);
            String expected = decodeString(1, 107, (char) 0x41f4).intern();
            String message = decodeString(63, 886, (char) 0xdfe0).intern();
            expect(next(tokens), expected, typeArg, message);
        }
        List<BaseRecord> callArgs = parseExprList(tokens, decodeString(1, 148, (char) 0x71c1).intern());
        // This node's key is made from the member name and the location of the token after it, not
        // from sourcePath as elsewhere.
        BaseRecord methodCall = new MethodCallExpr(expr, propName, typeArg, callArgs, ScopedKey.create(propName, nextTok.getLocation()));
        return cache.computeIfAbsent(methodCall, k -> k);
    }

    /**
     * Called after the index opener. It reads the key expression and the closer, then looks one
     * token further. If that token matches the assignment token, the form becomes a JsonAssignment
     * whose value is a full expression; otherwise the token is stepped back and the form is a
     * plain element read.
     */
    private BaseRecord parseIndex(BaseRecord target, List<Rule> tokens) {
        BaseRecord key2 = parseExpression(tokens);
        String expected = decodeString(1, 804, (char) 0x4823).intern();
        String message = decodeString(35, 976, (char) 0x5d14).intern();
        expect(next(tokens), expected, key2, message);
        Rule bracket = next(tokens);
        ScopedKey dec = ScopedKey.create(sourcePath, bracket.getLocation());
        if (bracket.matches(decodeString(1, 783, (char) 0x0000).intern())) {
            BaseRecord jsonAssignment = new JsonAssignment(target, key2, parseExpression(tokens), dec);
            return cache.computeIfAbsent(jsonAssignment, k -> k);
        }
        position--;
        BaseRecord elementAccess = new ElementAccessExpression(target, key2, dec);
        return cache.computeIfAbsent(elementAccess, k -> k);
    }

    /**
     * Reads key, delimiter and expression entries, separated as parseRepeated defines, up to the
     * closer. Entries go into a HashMap in order, so a key written twice keeps the value of its
     * last occurrence, and the map does not keep the written order.
     */
    private Map<String, BaseRecord> parseEntries(List<Rule> tokens) {
        String closer = decodeString(1, 761, (char) 0x0000).intern();
        final RuleSet self = this;
        Map<String, BaseRecord> map = new HashMap<>();
        List<Pair<String, BaseRecord>> entries = parseRepeated(tokens, closer, new ListParser<Pair<String, BaseRecord>>() {
            @Override
            public Pair<String, BaseRecord> parse(List<Rule> input) {
                Rule keyTok = self.next(input);
                // reportError throws, so a token that is not a key never gets as far as the
                // delimiter check.
                if (!keyTok.isKey()) {
                    self.reportError(decodeString(24, 1067, (char) 0x0000).intern() + keyTok, null);
                }
                String key = keyTok.getValue();
                String delimiter = decodeString(1, 1091, (char) 0x2b73).intern();
                String fieldName = decodeString(48, 1092, (char) 0x0000).intern();
                self.expect(self.next(input), delimiter, key, fieldName);
                return new Pair<>(key, self.parseExpression(input));
            }
        });
        for (Pair<String, BaseRecord> pair : entries) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /**
     * Each item is read by parsePrimary alone, not as a full expression, and must come out as a
     * VariableRef; anything else is reported with the item appended to the message.
     */
    private List<BaseRecord> parseArgs(List<Rule> tokens) {
        String closer = decodeString(1, 771, (char) 0x4c37).intern();
        final RuleSet self = this;
        return parseRepeated(tokens, closer, new ListParser<BaseRecord>() {
            // This parser decodes its message from a table of its own
            private final char[] table = {};
            private final long key = -2721720685884446017L;

            @Override
            public BaseRecord parse(List<Rule> input) {
                BaseRecord arg = self.parsePrimary(input);
                if (!(arg instanceof VariableRef)) {
                    String errPrefix = decodeMessage(32, 0, (char) 0x0000).intern();
                    self.reportError(errPrefix + arg, null);
                    return null;
                }
                return arg;
            }

            // Applies the same per-character formula as decodeString, but with this parser's table
            // and key; offset plus len must stay within that table.
            private String decodeMessage(int len, int offset, char keyChar) {
                char[] chars = new char[len];
                for (int i = 0; i < len; i++) {
                    chars[i] = (char) (table[offset + i] ^ i * key ^ keyChar);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Items are full expressions, separated as parseRepeated defines and read until the token
     * given as tokenType.
     */
    private List<BaseRecord> parseExprList(List<Rule> tokens, String tokenType) {
        final RuleSet self = this;
        return parseRepeated(tokens, tokenType, new ListParser<BaseRecord>() {
            @Override
            public BaseRecord parse(List<Rule> input) {
                return self.parseExpression(input);
            }
        });
    }

    /**
     * Reads zero or more items and consumes the end token. If the first token is already the end,
     * it is consumed and an empty list is returned; otherwise that token is stepped back for the
     * item parser. Traced: item, separator, item, end gives two results, because the loop stops at
     * end and expect accepts it. A separator directly before the end makes the item parser start
     * on the end token.
     */
    private <T> List<T> parseRepeated(List<Rule> tokens, String endToken, ListParser<T> parser) {
        List<T> results = new ArrayList<>();
        Rule first = next(tokens);
        if (!first.matches(endToken)) {
            position--;
            results.add(parser.parse(tokens));
            Rule sep = next(tokens);
            String separator = decodeString(1, 1140, (char) 0x0000).intern();
            while (sep.matches(separator)) {
                results.add(parser.parse(tokens));
                sep = next(tokens);
            }
            String message = decodeString(22, 1141, (char) 0x0000).intern() + endToken + decodeString(1, 1163, (char) 0x0000).intern();
            // Any token after an item that is neither the separator nor the end is reported here,
            // with the items read so far as context.
            expect(sep, endToken, results, message);
        }
        return results;
    }

    private boolean hasMore(List<Rule> tokens) {
        // Compares against the live list size on every call, so this is the only end-of-input
        // test; every other method depends on it.
        return position < tokens.size();
    }

    /**
     * Returns the current token and advances. At the end of input, reportError throws inside the
     * try; the catch intercepts that exception and reports again with it as cause. The caller
     * therefore gets a RuntimeException, and neither null return is reached.
     */
    private Rule next(List<Rule> tokens) {
        try {
            if (hasMore(tokens)) return tokens.get(position++);
            reportError(decodeString(24, 1164, (char) 0x5f94).intern(), null);
            return null;
        } catch (Exception ex) {
            reportError(decodeString(34, 1188, (char) 0x1ea8).intern(), ex);
            return null;
        }
    }

    /**
     * Unlike next, this never moves the cursor and returns null at the end of input without
     * reporting anything.
     */
    private Rule peek(List<Rule> tokens) {
        try {
            if (hasMore(tokens)) return tokens.get(position);
            return null;
        } catch (Exception ex) {
            reportError(decodeString(37, 1222, (char) 0xdeeb).intern(), ex);
            return null;
        }
    }

    /**
     * Throws through reportError when tok does not match. On a match nothing more is consumed,
     * because the caller's own next call already took the token. Both labels wrap their text in
     * the same decoded one-character piece.
     */
    private void expect(Rule tok, String expectedVal, Object context, String description) {
        if (!tok.matches(expectedVal)) {
            String expectedLabel = decodeString(1, 1163, (char) 0x0000).intern() + expectedVal + decodeString(1, 1163, (char) 0x0000).intern();
            String actualLabel = decodeString(1, 1163, (char) 0x0000).intern() + tok.getValue() + decodeString(1, 1163, (char) 0x0000).intern();
            String msg = buildMessage(expectedLabel, actualLabel, context, description);
            reportError(msg, null);
        }
    }

    /**
     * Assembles the message in this order: a lead-in, the expected text, the context if there is
     * one, a linking piece, the actual text, and the details when they are not null. The context
     * joins by string concatenation, so its toString is used; a null context leaves that part
     * empty.
     */
    private static String buildMessage(String expected, String actual, Object context, String details) {
        String ctx;
        if (context != null) {
            ctx = decodeString(7, 1259, (char) 0x1468).intern() + context;
        } else {
            ctx = "";
        }
        String msg = decodeString(9, 1266, (char) 0x0000).intern() + expected + ctx + decodeString(14, 1275, (char) 0x045d).intern() + actual + (details != null ? decodeString(3, 1289, (char) 0x0000).intern() + details : "");
        return msg;
    }

    /**
     * Always throws after logging and never returns normally. The location text joins sourceName
     * and sourcePath with a one-character piece, and the thrown exception carries cause, which may
     * be null.
     */
    private void reportError(String message, Throwable cause) {
        String where = decodeString(7, 1292, (char) 0x4204).intern() + sourceName + decodeString(1, 779, (char) 0x0000).intern() + sourcePath;
        Logger.logError(where, message, cause);
        throw new RuntimeException(decodeString(28, 1299, (char) 0x0000).intern(), cause);
    }

    // Decodes a slice of the string table loaded by loadTable()
    private static String decodeString(int len, int offset, char keyChar) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Each output char is the table char XOR (i * xorKey) XOR keyChar. The multiplication
            // happens first in long arithmetic, the XORs run left to right, and the cast keeps the
            // low 16 bits. For i = 0 the product is zero, so the first char is charTable[offset]
            // XOR keyChar.
            chars[i] = (char) (charTable[offset + i] ^ i * xorKey ^ keyChar);
        }
        return new String(chars);
    }

    static void loadTable() {
        try {
            // getBytes with a charset name declares a checked exception. A static initializer
            // cannot throw one, so the catch passes it to sneakyThrow, and a failure surfaces as a
            // failed class initialization.
            byte[] lb = "".getBytes(
                "ISO-8859-1");
            // The size matches the highest offset plus length that decodeString is called with in
            // this class.
            char[] table = new char[1327];
            // Packs two bytes into each char in ByteBuffer's default big-endian order and fills
            // only the first lb.length / 2 entries; any later entries keep their zero default, and
            // an odd final byte is not used.
            ByteBuffer.wrap(lb)
                .asCharBuffer()
                .get(table, 0, lb.length / 2);
            charTable =
                table;
            // Set after charTable and before any decoding, since decodeString needs both values.
            xorKey = -5588260901277744590L;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows the original throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the throwable leaves
        // unchanged. The RuntimeException return type only lets a caller write throw
        // sneakyThrow(t), which marks that path as ending.
        throw (T) thrown;
    }
}
