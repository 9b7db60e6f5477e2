/*
 * Base for upgrade frames. The length constructor stamps frame type 1 and a fresh sequence number
 * onto a zero-filled buffer, while the byte-array constructor leaves a received header untouched.
 */
package com.briritor.gh4.message.gimbal;

import com.briritor.support.utils.fimilink.v4s0.SequenceUtil;

/** 4代升级消息报文，更新报文统一设置 GroupId=0x10,DestID=0x03<br>
 * 所有升级消息报文必须继承该类
 */
public class UpdateMessage extends FMLinkMessage {

    public UpdateMessage(int length) {
        this(new byte[length]);
        setFrameType(1);
        setDestID(0x03);
        setSeq(SequenceUtil.next());
        setGroupId(0x10); // 更新分组
    }

    public UpdateMessage(byte[] buf) {
        super(buf);
    }
}
