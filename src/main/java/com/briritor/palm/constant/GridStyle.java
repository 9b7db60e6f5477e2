/*
 * Defines three int codes for a grid style, NONE, NINE_CASE and NINE_CASE_AND_DIAGONAL, with a
 * source-only marker annotation.
 */
package com.briritor.palm.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GridStyle {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {}

    public static final int NONE = 0;
    public static final int NINE_CASE = 1;
    public static final int NINE_CASE_AND_DIAGONAL = 2;
}
