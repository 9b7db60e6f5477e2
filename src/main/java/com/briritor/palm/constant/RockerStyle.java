/*
 * Defines three int codes for a rocker style, NONE, ALONE and MERGED, with a source-only marker
 * annotation.
 */
package com.briritor.palm.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class RockerStyle {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {}

    public static final int NONE = 0;
    public static final int ALONE = 1;
    public static final int MERGED = 2;
}
