/*
 * Base for firmware update messages: the capacity constructor allocates a frame buffer of that
 * size and fills frame type 1, destination 0x03, the next number from SequenceUtil and group 0x10,
 * after which subclasses stamp their message ID.
 */
package com.briritor.palm.message.gimbal;

import com.briritor.support.utils.fimilink.v4s0.SequenceUtil;

public class UpdateMessage extends FMLinkMessage {

    public UpdateMessage(int capacity) {
        this(new byte[capacity]);
        setFrameType(1);
        setDestID(0x03);
        setSeq(SequenceUtil.next());
        setGroupId(0x10);
    }

    public UpdateMessage(byte[] buffer) {
        super(buffer);
    }
}
