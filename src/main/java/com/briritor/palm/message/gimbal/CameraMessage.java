/*
 * Length constructor builds a zeroed outgoing frame stamped with frame type 1, destination 3,
 * group 2 and the next sequence; the byte constructor wraps received frames.
 */
package com.briritor.palm.message.gimbal;

import com.briritor.support.utils.fimilink.v4s0.SequenceUtil;

/**
 * remote controller send to camera
 */
public class CameraMessage extends FMLinkMessage {

    public CameraMessage(int length) {
        this(new byte[length]);
        setFrameType(1);
        setDestID(3);
        setSeq(SequenceUtil.next());
        setGroupId(2);
    }

    public CameraMessage(byte[] bytes) {
        super(bytes);
    }

}
