/*
 * Holds the ad-type codes used by the SDK's ad calls and events, plus two enums whose value is
 * their ordinal.
 */
package com.dralatec.traceback;

public final class Advertising {

    public enum AdType {
        UNKNOWN(0),
        INTERSTITIAL(1),
        REWARDED_VIDEO(2);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a stored code back to its type; a code with no match, such as 7, yields UNKNOWN
         * rather than null.
         */
        public static AdType fromInt(int value) {
            for (AdType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public enum CreativeType {
        ;

        public int getValue() {
            return ordinal();
        }
    }

    public enum AdvertiserIdType {
        PACKAGE_NAME;

        public int getValue() {
            return ordinal();
        }
    }
}
