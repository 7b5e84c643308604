package com.alvatec.platform.entity;

/**
 * Fixed value sets of the app.
 */
public class EnumUtil {

    /**
     * Phone area codes offered at sign-in and binding.
     */
    public enum AreaCode {
        CN("Mainland China", 86),
        HK("Hong Kong", 852),
        MO("Macau", 853),
        TW("Taiwan", 886);

        private final String name;
        private final int value;

        AreaCode(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
