/*
 * Names the integer codes for grid overlay styles: 0 for none, 1 for a nine-cell grid, 2 for that
 * grid plus diagonals.
 */
package com.briritor.gh4.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网格样式常量
 */
public final class GridStyle {

    /**
     * 无网格
     */
    public static final int NONE = 0;

    /**
     * 九宫格
     */
    public static final int NINE_CASE = 1;

    /**
     * 九宫格加斜线
     */
    public static final int NINE_CASE_AND_DIAGONAL = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {

    }
}
