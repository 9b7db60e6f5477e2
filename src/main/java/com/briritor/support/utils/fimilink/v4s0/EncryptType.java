/*
 * Values for the three-bit encrypt-type field set by BlendUtil.TE; Value is a source-only marker
 * annotation.
 */
package com.briritor.support.utils.fimilink.v4s0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public final class EncryptType {
    public final static int NONE = 0;
    public final static int AES = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
