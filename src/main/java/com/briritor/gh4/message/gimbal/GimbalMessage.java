/*
 * Builds gimbal frames the same way as the camera base: a zeroed array of the given size, then
 * frame type 1, destination 8, the next sequence number and group 9.
 */
package com.briritor.gh4.message.gimbal;

import com.briritor.support.utils.fimilink.v4s0.SequenceUtil;

public class GimbalMessage extends FMLinkMessage {

    public GimbalMessage(int size) {
        this(new byte[size]);
        setFrameType(1);
        setDestID(8);
        setSeq(SequenceUtil.next());
        setGroupId(9);
    }

    public GimbalMessage(byte[] data) {
        super(data);
    }

}
