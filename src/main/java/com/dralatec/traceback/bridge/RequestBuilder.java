/*
 * Holds the settings for one Query: a Query.ResponseFactory, a key list, a version and a
 * Condition. buildRequest passes the first three, plus the caller's matcher, to the factory.
 * Dispatcher lets a script fill these in by handler name. dispatch turns the name into an index by
 * first switching on its hash and then checking the exact text. Each setter configures the factory
 * or the condition builder and returns the Dispatcher for chaining. The finishing call stores the
 * built Condition and returns the RequestBuilder; a name that matches nothing returns null.
 */
package com.dralatec.traceback.bridge;

import java.util.List;

/**
 * Used to build queries
 */
public class RequestBuilder {
    /**
     * Set only by Dispatcher's finishing call; until then getCache returns null.
     */
    private Condition cache;
    private List<String> keys;
    private int version;
    private Query.ResponseFactory factory;

    public final Query buildRequest(ClientMatcher matcher) {
        // The second factory argument is always null here. Limits, depths and filters come from
        // the settings that Dispatcher applied to the factory.
        return this.factory.build(matcher, null, this.keys, this.version);
    }

    public final Condition getCache() {
        return this.cache;
    }

    /**
     * Scripts reach one RequestBuilder through this object, and it is handed back to them only at
     * the finishing call.
     */
    public static final class Dispatcher extends Args implements ScriptCallTarget {
        private static int round = 1;
        /**
         * mask and multiplier are the table and factor that decryptString combines into each
         * character of a handler name.
         */
        private static char[] mask = {};
        private static int cipher;
        private static long multiplier = -6424212529882307119L;
        private RequestBuilder child;
        private Condition.Builder conditionBuilder;

        /**
         * Each Dispatcher owns a new RequestBuilder and factory. The key list is stored as given,
         * and status becomes the request version.
         */
        public Dispatcher(List<String> keys, int status) {
            this.child = new RequestBuilder();
            this.child.factory = new Query.ResponseFactory();
            this.child.keys = keys;
            this.child.version = status;
            this.conditionBuilder = new Condition.Builder();
        }

        @Override
        public final Object dispatch(String handlerName, List<Object> args, ResultListener listener,
                                     BridgeContext context) {
            // An index left at -1 reaches the default branch, so an unrecognised name returns
            // null.
            int index = -1;
            // The hash only narrows the candidates. The equals check inside each case confirms the
            // exact name, because different strings can share a hash.
            int hashCode = handlerName.hashCode();
            int matched = 1;
            int matchedMarker = 10;
            switch (hashCode) {
                case -1930334554:
                    if (handlerName.equals(decryptString(15, 153, '\u40bd').intern())) {
                        int next = cipher + 97;
                        round = next % 128;
                        index = next % 2 == 0 ? 21 : 7;
                    }
                    break;
                case -1826216039:
                    if ((handlerName.equals(decryptString(10, 249, '\u7446').intern()) ? 96 : 90) != 96) {
                        break;
                    }
                    index = 12;
                    break;
                case -994397843:
                    if ((!handlerName.equals(decryptString(18, 135, '\0').intern()) ? 0 : matched) != 0) {
                        index = 6;
                    }
                    break;
                case -941967812:
                    if ((!handlerName.equals(decryptString(18, 66, '\uedf1').intern()) ? 0 : matched) != 0) {
                        index = 3;
                    }
                    break;
                case -770599694:
                    if ((!handlerName.equals(decryptString(19, 0, '\0').intern()) ? 0 : matched) != 0) {
                        index = 0;
                    }
                    break;
                case -235079533:
                    if (handlerName.equals(decryptString(18, 215, '\0').intern())) {
                        int next = round + 29;
                        cipher = next % 128;
                        index = next % 2 != 0 ? 72 : 10;
                    }
                    break;
                case -213689933:
                    if (handlerName.equals(decryptString(23, 112, '\0').intern())) {
                        index = 5;
                    }
                    break;
                case 94094958:
                    if ((!handlerName.equals(decryptString(5, 286, '\0').intern()) ? 13 : matchedMarker) != 13) {
                        index = 15;
                    }
                    break;
                case 841006591:
                    if ((handlerName.equals(decryptString(25, 168, '\u529c').intern()) ? 80 : 23) != 23) {
                        index = 8;
                    }
                    break;
                case 902024524:
                    if ((handlerName.equals(decryptString(10, 259, '\0').intern()) ? 79 : 31) != 31) {
                        index = 13;
                    }
                    break;
                case 923334616:
                    if (handlerName.equals(decryptString(17, 269, '\0').intern())) {
                        int next = round + 35;
                        cipher = next % 128;
                        index = next % 2 != 0 ? 102 : 14;
                    }
                    break;
                case 1080975014:
                    if (handlerName.equals(decryptString(22, 193, '\0').intern())) {
                        index = 9;
                    }
                    break;
                case 1083215325:
                    if (handlerName.equals(decryptString(16, 233, '\uf4ca').intern())) {
                        index = 11;
                    }
                    break;
                case 1202614773:
                    if ((handlerName.equals(decryptString(21, 45, '\0').intern()) ? 88 : 98) != 98) {
                        index = 2;
                    }
                    break;
                case 1689765750:
                    if (handlerName.equals(decryptString(28, 84, '\uc905').intern())) {
                        index = 4;
                    }
                    break;
                case 1766229249:
                    if (handlerName.equals(decryptString(26, 19, '\0').intern())) {
                        index = 1;
                    }
                    break;
                default:
                    break;
            }
            // Indices 0 to 10 set options on the factory. Indices 11 to 13 add type filters to the
            // condition, 14 sets the handler and 15 finishes the request.
            switch (index) {
                case 0:
                    this.child.factory.withLimit(Args.getArg(args, 0, Integer.class).intValue());
                    return this;
                case 1:
                    this.child.factory.withMatchFrom(Args.getArg(args, 0, Integer.class).intValue());
                    return this;
                case 2:
                    this.child.factory.withRecordNodes(Args.getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 3:
                    this.child.factory.withReferenceDepth(Args.getArg(args, 0, Integer.class).intValue());
                    return this;
                case 4:
                    this.child.factory.withMatchTo(Args.getArg(args, 0, Integer.class).intValue());
                    return this;
                case 5:
                    this.child.factory.withReferences(Args.getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 6:
                    this.child.factory.withCollectionDepth(Args.getArg(args, 0, Integer.class).intValue());
                    return this;
                case 7:
                    this.child.factory.withCollectAll(Args.getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 8:
                    this.child.factory.withMapDepth(Args.getArg(args, 0, Integer.class).intValue());
                    return this;
                case 9:
                    this.child.factory.withContainers(Args.getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 10:
                    this.child.factory.withDeepSearch(Args.getArg(args, 0, Boolean.class).booleanValue());
                    return this;
                case 11:
                    this.conditionBuilder.subclassOf(Args.getArg(args, 0, Class.class));
                    return this;
                case 12:
                    this.conditionBuilder.exactType(Args.getArg(args, 0, Class.class));
                    return this;
                case 13:
                    this.conditionBuilder.instanceOf(Args.getArg(args, 0, Class.class));
                    return this;
                case 14:
                    // The handler name goes to both the condition and the factory, so matching and
                    // the response use the same handler.
                    String arg = Args.getArg(args, 0, String.class);
                    this.conditionBuilder.withHandler(arg);
                    this.child.factory.withHandler(arg);
                    return this;
                case 15:
                    // Returns the child rather than this, so the script now holds a RequestBuilder
                    // that is ready for buildRequest. Later setter calls on this Dispatcher still
                    // change the same factory.
                    this.child.cache = this.conditionBuilder.build();
                    return this.child;
                default:
                    return null;
            }
        }

        /**
         * Decodes an obfuscated string constant from the shared table.
         */
        private static String decryptString(int length, int offset, char xorKey) {
            if (mask.length == 0) return "";
            int next = cipher + 91;
            round = next % 128;
            int parity = next % 2;
            int i = 0;
            char[] buffer;
            if ((parity == 0 ? 0 : 1) != 1) {
                buffer = new char[length];
                i = 1;
            } else {
                buffer = new char[length];
            }
            for (; (i < length ? 22 : 31) == 22; i++) {
                int step = round + 103;
                cipher = step % 128;
                int stepParity = step % 2;
                // Each character is the table entry at offset + i, XORed with i * multiplier and
                // with xorKey, then cut to 16 bits. At i = 0 the product is 0, so with xorKey '\0'
                // the character is just the low bits of mask[offset]. offset + length must stay
                // within mask.
                buffer[i] = (char) (int) (mask[offset + i] ^ i * multiplier ^ xorKey);
            }
            return new String(buffer);
        }
    }
}
