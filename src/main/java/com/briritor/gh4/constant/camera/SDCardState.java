/*
 * Holds int codes for memory card states and converts a status digit string into one of them;
 * there is no conversion back to text.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SDCardState {
    public static final int UNKNOWN = 0;

    public static final int NO_CARD = 1;

    public static final int EXCEPTION = 2;

    public static final int FULL = 3;

    public static final int LOW_SPEED = 4;

    public static final int NORMAL = 5;

    @IntDef({ UNKNOWN, NO_CARD, EXCEPTION, FULL, LOW_SPEED, NORMAL })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}

    /**
     * The incoming digits do not equal the codes: "0" gives NO_CARD (1), "1" gives NORMAL (5), "2"
     * to "4" all give EXCEPTION, "5" gives FULL and "6" gives LOW_SPEED. Any other text, including
     * null, gives UNKNOWN.
     */
    public static int fromString(String value) {
        if ("0".equals(value)) {
            return SDCardState.NO_CARD;
        }
        if ("1".equals(value)) {
            return SDCardState.NORMAL;
        }
        if ("2".equals(value)) {
            return SDCardState.EXCEPTION;
        }
        if ("3".equals(value)) {
            return SDCardState.EXCEPTION;
        }
        if ("4".equals(value)) {
            return SDCardState.EXCEPTION;
        }
        if ("5".equals(value)) {
            return SDCardState.FULL;
        }
        if ("6".equals(value)) {
            return SDCardState.LOW_SPEED;
        }
        return UNKNOWN;
    }

}
