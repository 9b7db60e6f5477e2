/*
 * File-metadata frame of length 20; getStateCode returns the inherited report value unchanged.
 */
package com.briritor.gh4.message.gimbal;

/**文件元数据 */
public class UpdateMessage0x02 extends UpdateMessage {

    public UpdateMessage0x02() {
        super(20);
        setMessageId(0x02);//设置报文ID
    }

    public UpdateMessage0x02(byte[] buf) {//报文构造函数
        super(buf);
    }

    public int getStateCode() {
        return getReport();
    }
}
