/*
 * Values for the two-bit frame-type field of BlendUtil.TE, with a source-only Value marker;
 * UNKNOWN is 255, outside that field's 0–3 range.
 */
package com.briritor.support.utils.fimilink.v4s0;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class FrameType {
    public final static int AUTO_SEND = 0;
    public final static int CMD = 1;
    public final static int ACK = 2;
    public final static int UNKNOWN = 255;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }
}
