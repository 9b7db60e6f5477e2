/*
 * Maps DoubleSpeed codes to and from their string forms and reports the supported codes as a
 * BitSet indexed by code.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class DoubleSpeed {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {}

    public static final int UNKNOWN = 0;

    public static final int V_4X = 1;
    /**
     * The x is lowercase, so fromString("4X") finds no match and returns UNKNOWN.
     */
    private static final String V_4X_STRING = "4x";

    public static final int V_8X = 2;
    private static final String V_8X_STRING = "8x";

    /**
     * Only 1 and 2 have strings; every other code, UNKNOWN included, returns null.
     */
    public static String toString(int doubleSpeed) {
        switch (doubleSpeed) {
            case V_4X:
                return V_4X_STRING;
            case V_8X:
                return V_8X_STRING;
        }
        return null;
    }

    public static int fromString(String string) {
        if (V_4X_STRING.equals(string)) {
            return V_4X;
        } else if (V_8X_STRING.equals(string)) {
            return V_8X;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * Known codes get bits 1 and 2 set no matter which one is passed; UNKNOWN gets null.
     */
    public static BitSet obtainSupport(int value) {
        if (value == UNKNOWN) {
            return null;
        }

        BitSet bitSet = new BitSet();
        bitSet.set(V_4X);
        bitSet.set(V_8X);

        return bitSet;
    }
}
