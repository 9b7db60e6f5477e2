/*
 * Turns the camera's single-digit card status string into one of the state codes declared here.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SDCardState {
    public static final int UNKNOWN = 0;
    public static final int NO_CARD = 1;
    public static final int EXCEPTION = 2;
    public static final int FULL = 3;
    public static final int LOW_SPEED = 4;
    public static final int NORMAL = 5;


    // Maps the camera's card status code to a card state
    public static int fromString(String val) {
        // Several raw codes share a state: "2", "3" and "4" all give EXCEPTION. "0" means NO_CARD,
        // not UNKNOWN, and null, empty or unlisted strings such as "7" return UNKNOWN.
        if ("0".equals(val)) {
            return NO_CARD;
        }
        if ("1".equals(val)) {
            return NORMAL;
        }
        if ("2".equals(val)) {
            return EXCEPTION;
        }
        if ("3".equals(val)) {
            return EXCEPTION;
        }
        if ("4".equals(val)) {
            return EXCEPTION;
        }
        if ("5".equals(val)) {
            return FULL;
        }
        if ("6".equals(val)) {
            return LOW_SPEED;
        }
        return UNKNOWN;
    }

    /**
     * Source-only marker with no run-time check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }
}
