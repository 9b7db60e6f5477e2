/*
 * Splits raw TCP bytes into frames with a Codec and hands them on one at a time, and wraps
 * outgoing bytes with the same codec. Frames decoded from one chunk wait in decodeCache and come
 * out first in, first out, one per decode() call. A state change clears both the codec and the
 * queue.
 */
package com.briritor.gh4.interfaces.filter;

import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.support.utils.fimilink.v4s0.Codec;

import java.util.ArrayList;

/**
 * TCP接口校验的实现。
 */
public final class TCPInterfaceVerifyFilter extends TCPInterface.FilterAdapter {
    // 成员变量。
    private final Codec codec; // 编码器和解码器。
    private final ArrayList<TCPInterface.Message> decodeCache; // 缓存列表。

    public TCPInterfaceVerifyFilter() {
        codec = new Codec();
        decodeCache = new ArrayList<>();
    }

    // 解码器。
    @Override
    public TCPInterface.FilterResult decode(TCPInterface tcpInterface, TCPInterface.Message message) {
        // 若消息非空且消息内容不为空，则进行解码。
        if(message != null && message.getBytes() != null) {
            // One chunk may yield no frames or several. With three frames, all three are queued,
            // the first is returned now and the other two by the next calls.
            ArrayList<byte[]> objects = codec.decode(message.getBytes());
            if(objects != null && !objects.isEmpty()) {
                for(byte[] bytes : objects) {
                    decodeCache.add(new TCPInterface.Message(bytes));
                }
            }
        }

        // 若解码结果不为空，则从中获取一条数据来继续处理.
        if(!decodeCache.isEmpty()) {
            // Returns false together with the oldest queued frame; this also happens when the
            // incoming message is null but frames are still queued.
            return new TCPInterface.FilterResult(false, decodeCache.remove(0));
        }

        // 返回不包含消息的结果。
        return new TCPInterface.FilterResult(true, null);
    }

    // 编码。
    @Override
    public TCPInterface.FilterResult encode(TCPInterface tcpInterface, TCPInterface.Message message) {
        if(message != null && message.getBytes() != null) {
            byte[] bytes = codec.encode(message.getBytes());
            // An empty or null encoding gives a result with no message, the same as a null input.
            if(bytes != null && bytes.length > 0)
                return new TCPInterface.FilterResult(true, new TCPInterface.Message(bytes));
        }
        return new TCPInterface.FilterResult(true, null);
    }

    // 状态变化，清空相关值。
    @Override
    public void onStateChanged(TCPInterface tcpInterface, int state) {
        // 编解码器清空。
        codec.clear();

        // 解码器缓存区清空。
        decodeCache.clear();
    }
}
