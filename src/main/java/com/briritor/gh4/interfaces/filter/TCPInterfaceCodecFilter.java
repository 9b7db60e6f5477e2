/*
 * Turns each framed TCP message into a typed FMLinkMessage subclass, chosen by its group id and
 * message id. The constructor builds a two-level table, from group id to message id to class. It
 * creates each registered class with its public no-argument constructor and reads the ids that
 * instance reports. decode() wraps the incoming bytes in a plain FMLinkMessage only to read the
 * two ids, looks up the class, and builds it by reflection through a constructor taking the byte
 * array. Ids that are not in the table give a result with no message, and encode() passes outgoing
 * messages through unchanged.
 */
package com.briritor.gh4.interfaces.filter;

import android.util.SparseArray;

import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.gh4.message.gimbal.CameraMessage0x15;
import com.briritor.gh4.message.gimbal.FMLinkMessage;
import com.briritor.gh4.message.gimbal.GimbalMessage0x03;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1D;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1E;
import com.briritor.gh4.message.gimbal.GimbalMessage0x1F;
import com.briritor.gh4.message.gimbal.GimbalMessage0x2A;
import com.briritor.gh4.message.gimbal.GimbalMessage0x2B;
import com.briritor.gh4.message.gimbal.GimbalMessage0x2C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x2D;
import com.briritor.gh4.message.gimbal.GimbalMessage0x2F;
import com.briritor.gh4.message.gimbal.GimbalMessage0x81;
import com.briritor.gh4.message.gimbal.GimbalMessage0x82;
import com.briritor.gh4.message.gimbal.GimbalMessage0x84;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8A;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8B;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8D;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8E;
import com.briritor.gh4.message.gimbal.GimbalMessage0x8F;
import com.briritor.gh4.message.gimbal.GimbalMessage0x94;
import com.briritor.gh4.message.gimbal.GimbalMessage0x95;
import com.briritor.gh4.message.gimbal.GimbalMessage0x96;
import com.briritor.gh4.message.gimbal.GimbalMessage0x97;
import com.briritor.gh4.message.gimbal.GimbalMessage0x9C;
import com.briritor.gh4.message.gimbal.GimbalMessage0x9D;
import com.briritor.gh4.message.gimbal.UpdateMessage0x01;
import com.briritor.gh4.message.gimbal.UpdateMessage0x02;
import com.briritor.gh4.message.gimbal.UpdateMessage0x03;
import com.briritor.gh4.message.gimbal.UpdateMessage0x05;
import com.briritor.gh4.message.gimbal.UpdateMessage0x06;
import com.briritor.gh4.message.gimbal.UpdateMessage0xB1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TCP接口解码器的定义。
 */
public final class TCPInterfaceCodecFilter extends TCPInterface.FilterAdapter {
    // 日志记录器。
    private static final Logger LOG = LoggerFactory.getLogger(TCPInterfaceCodecFilter.class);

    // 成员变量。
    private final SparseArray<SparseArray<Class<? extends FMLinkMessage>>> decodeClazzs; // 解码类列表。

    // 构造函数。
    public TCPInterfaceCodecFilter() {
        // The table must exist before initDecodeClazzs() fills it.
        decodeClazzs = new SparseArray<>();
        initDecodeClazzs();
    }

    // 初始化解码列表。
    private void initDecodeClazzs() {
        // Order matters only when two classes report the same group and message id, because the
        // later put replaces the earlier class.
        registerDecodeClazz(CameraMessage0x15.class);
        registerDecodeClazz(GimbalMessage0x2A.class);
        registerDecodeClazz(GimbalMessage0x2B.class);
        registerDecodeClazz(GimbalMessage0x2C.class);
        registerDecodeClazz(GimbalMessage0x2D.class);
        registerDecodeClazz(GimbalMessage0x2F.class);
        registerDecodeClazz(GimbalMessage0x8A.class);
        registerDecodeClazz(GimbalMessage0x8B.class);
        registerDecodeClazz(GimbalMessage0x8C.class);
        registerDecodeClazz(GimbalMessage0x8D.class);
        registerDecodeClazz(GimbalMessage0x8E.class);
        registerDecodeClazz(GimbalMessage0x8F.class);
        registerDecodeClazz(GimbalMessage0x9C.class);
        registerDecodeClazz(GimbalMessage0x9D.class);
        registerDecodeClazz(GimbalMessage0x81.class);
        registerDecodeClazz(GimbalMessage0x82.class);
        registerDecodeClazz(GimbalMessage0x84.class);
        registerDecodeClazz(GimbalMessage0x94.class);
        registerDecodeClazz(GimbalMessage0x95.class);
        registerDecodeClazz(GimbalMessage0x96.class);
        registerDecodeClazz(GimbalMessage0x97.class);
        registerDecodeClazz(UpdateMessage0xB1.class);
        registerDecodeClazz(GimbalMessage0x1E.class);
        registerDecodeClazz(GimbalMessage0x1F.class);
        registerDecodeClazz(GimbalMessage0x1C.class);
        registerDecodeClazz(GimbalMessage0x1D.class);
        registerDecodeClazz(UpdateMessage0x01.class);
        registerDecodeClazz(UpdateMessage0x02.class);
        registerDecodeClazz(UpdateMessage0x03.class);
        registerDecodeClazz(UpdateMessage0x05.class);
        registerDecodeClazz(UpdateMessage0x06.class);
        registerDecodeClazz(GimbalMessage0x03.class);
    }

    // 创建对应的实例。
    private FMLinkMessage generateInstance(Class<? extends FMLinkMessage> clazz, Object... parameters) {
        // A null class yields null without any reflection.
        if(clazz == null) {
            return null;
        }
        try {
            // Parameter types are taken from the arguments' runtime classes. A byte array argument
            // gives byte[].class, so the target class needs a public constructor taking byte[].
            Class parameterTypes[] = null;
            // Calling with no extra arguments passes an empty array, not null. getConstructor with
            // an empty type list then picks the public no-argument constructor, the same as the
            // null branch.
            if(parameters != null) {
                parameterTypes = new Class[parameters.length];
                for(int i = 0; i < parameters.length; ++i) {
                    parameterTypes[i] = parameters[i].getClass();
                }
            }
            return parameters == null ? clazz.getConstructor().newInstance() :
                    clazz.getConstructor(parameterTypes).newInstance(parameters);
        } catch (Exception e) {
            // Any reflection failure gives null after a debug log, including a missing public
            // constructor, a throwing constructor or a null argument element.
            LOG.debug("Generate instance exception", e);
        }
        return null;
    }

    // 注册解码类。
    private void registerDecodeClazz(Class<? extends FMLinkMessage> clazz) {
        // A class that cannot be instantiated is skipped silently and stays out of the table.
        FMLinkMessage message = generateInstance(clazz);
        if(message != null) {
            // A group's inner array is created the first time a class in that group is registered.
            SparseArray<Class<? extends FMLinkMessage>> groups = decodeClazzs.get(message.getGroupId());
            if(groups == null) {
                groups = new SparseArray<>();
                decodeClazzs.put(message.getGroupId(), groups);
            }
            groups.put(message.getMessageId(), clazz);
        }
    }

    // 反注册解码类。
    private void unregisterDecodeClazz(Class<? extends FMLinkMessage> clazz) {
        // Removes only the message id entry; an emptied group array stays in the table.
        FMLinkMessage message = generateInstance(clazz);
        if(message != null) {
            SparseArray<Class<? extends FMLinkMessage>> groups = decodeClazzs.get(message.getGroupId());
            if(groups != null) {
                groups.remove(message.getMessageId());
            }
        }
    }

    @Override
    public TCPInterface.FilterResult decode(TCPInterface tcpInterface, TCPInterface.Message message) {
        // This temporary plain message is built only to read the two ids.
        FMLinkMessage fmLinkMessage = new FMLinkMessage(message.getBytes());
        SparseArray<Class<? extends FMLinkMessage>> groups = decodeClazzs.get(fmLinkMessage.getGroupId());

        if(groups != null) {
            Class<? extends FMLinkMessage> clazz = groups.get(fmLinkMessage.getMessageId());
            if(clazz != null) {
                // If construction fails, result is null and is still returned wrapped.
                FMLinkMessage result = generateInstance(clazz, message.getBytes());
                return new TCPInterface.FilterResult(true, result);
            }
        }

        // Unregistered group or message ids give a result with no message.
        return new TCPInterface.FilterResult(true, null);
    }

    @Override
    public TCPInterface.FilterResult encode(TCPInterface tcpInterface, TCPInterface.Message message) {
        // Outgoing messages pass through unchanged; this filter only decodes.
        return new TCPInterface.FilterResult(true, message);
    }
}
