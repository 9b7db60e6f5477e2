/*
 * Length constructor builds a zeroed outgoing frame stamped with frame type 1, destination 8,
 * group 9 and the next sequence; the byte constructor wraps received frames.
 */
package com.briritor.palm.message.gimbal;

import com.briritor.support.utils.fimilink.v4s0.SequenceUtil;

/**
 * remote controller send to gimbal
 */
public class GimbalMessage extends FMLinkMessage {

    public GimbalMessage(int length) {
        this(new byte[length]);
        setFrameType(1);
        setDestID(8);
        setSeq(SequenceUtil.next());
        setGroupId(9);
    }

    public GimbalMessage(byte[] bytes) {
        super(bytes);
    }

}
