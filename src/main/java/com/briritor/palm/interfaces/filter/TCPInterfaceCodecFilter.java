/*
 * Turns each incoming frame into an instance of its concrete FMLinkMessage subclass, chosen by the
 * frame's group id and message id. At construction, each listed message class is built once with
 * its no-argument constructor to learn its ids, then filed in a two-level table keyed by group id
 * and then message id. decode parses the frame as a plain FMLinkMessage to read the ids, looks up
 * the class and builds it by reflection from the same bytes. encode passes outgoing messages
 * through unchanged.
 */
package com.briritor.palm.interfaces.filter;

import android.util.SparseArray;

import com.briritor.common.interfaces.tcp.TCPInterface;
import com.briritor.palm.message.gimbal.CameraMessage0x15;
import com.briritor.palm.message.gimbal.FMLinkMessage;
import com.briritor.palm.message.gimbal.GimbalMessage0x1C;
import com.briritor.palm.message.gimbal.GimbalMessage0x1D;
import com.briritor.palm.message.gimbal.GimbalMessage0x1E;
import com.briritor.palm.message.gimbal.GimbalMessage0x1F;
import com.briritor.palm.message.gimbal.GimbalMessage0x2A;
import com.briritor.palm.message.gimbal.GimbalMessage0x2B;
import com.briritor.palm.message.gimbal.GimbalMessage0x2C;
import com.briritor.palm.message.gimbal.GimbalMessage0x2D;
import com.briritor.palm.message.gimbal.GimbalMessage0x2F;
import com.briritor.palm.message.gimbal.GimbalMessage0x81;
import com.briritor.palm.message.gimbal.GimbalMessage0x82;
import com.briritor.palm.message.gimbal.GimbalMessage0x84;
import com.briritor.palm.message.gimbal.GimbalMessage0x8A;
import com.briritor.palm.message.gimbal.GimbalMessage0x8B;
import com.briritor.palm.message.gimbal.GimbalMessage0x8C;
import com.briritor.palm.message.gimbal.GimbalMessage0x8D;
import com.briritor.palm.message.gimbal.GimbalMessage0x8E;
import com.briritor.palm.message.gimbal.GimbalMessage0x8F;
import com.briritor.palm.message.gimbal.GimbalMessage0x94;
import com.briritor.palm.message.gimbal.GimbalMessage0x95;
import com.briritor.palm.message.gimbal.GimbalMessage0x96;
import com.briritor.palm.message.gimbal.GimbalMessage0x97;
import com.briritor.palm.message.gimbal.GimbalMessage0x9C;
import com.briritor.palm.message.gimbal.GimbalMessage0x9D;
import com.briritor.palm.message.gimbal.UpdateMessage0x01;
import com.briritor.palm.message.gimbal.UpdateMessage0x02;
import com.briritor.palm.message.gimbal.UpdateMessage0x03;
import com.briritor.palm.message.gimbal.UpdateMessage0x05;
import com.briritor.palm.message.gimbal.UpdateMessage0x06;
import com.briritor.palm.message.gimbal.UpdateMessage0xB1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TCPInterfaceCodecFilter extends TCPInterface.FilterAdapter {

    private static final Logger LOG = LoggerFactory.getLogger(TCPInterfaceCodecFilter.class);

    /**
     * The outer key is the group id, the inner key the message id, and the value the class to
     * build. A class whose ids match an earlier one replaces it, because SparseArray.put
     * overwrites.
     */
    private final SparseArray<SparseArray<Class<? extends FMLinkMessage>>> decodeClazzs = new SparseArray<>();

    public TCPInterfaceCodecFilter() {
        initDecodeClazzs();
    }

    /**
     * Each class listed here needs a public no-argument constructor that sets its ids and a public
     * byte[] constructor for decode. A class whose no-argument construction throws is skipped,
     * leaving only a debug log.
     */
    private void initDecodeClazzs() {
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
    }

    /**
     * Looks for a public constructor whose parameter types are exactly the runtime classes of
     * params, so a byte[] argument needs a byte[] constructor. Any failure, including a missing or
     * throwing constructor or a null element in params, is logged and returns null.
     */
    private FMLinkMessage generateInstance(Class<? extends FMLinkMessage> clazz, Object... params) {
        FMLinkMessage msg = null;
        if (clazz != null) {
            try {
                Class<?>[] paramClass = null;
                // Called as generateInstance(clazz), varargs supplies an empty array, not null.
                // The empty paramClass then picks the no-argument constructor through the else
                // branch; the null branch is taken only when null is passed explicitly.
                if (params != null) {
                    paramClass = new Class<?>[params.length];
                    for (int i = 0; i < params.length; i++) {
                        paramClass[i] = params[i].getClass();
                    }
                }
                if (params == null) {
                    msg = clazz.getConstructor().newInstance();
                } else {
                    msg = clazz.getConstructor(paramClass).newInstance(params);
                }
            } catch (Exception e) {
                LOG.debug("Generate instance exception", e);
            }
        }
        return msg;
    }

    /**
     * The probe instance is thrown away and only its group and message ids are kept. Nothing is
     * registered when the probe is null.
     */
    private void registerDecodeClazz(Class<? extends FMLinkMessage> clazz) {
        FMLinkMessage msg = generateInstance(clazz);
        SparseArray<Class<? extends FMLinkMessage>> clazzs = null;
        if (msg != null) {
            clazzs = decodeClazzs.get(msg.getGroupId());
            if (clazzs == null) {
                clazzs = new SparseArray<>();
                decodeClazzs.put(msg.getGroupId(), clazzs);
            }
            clazzs.put(msg.getMessageId(), clazz);
        }
    }

    /**
     * Removes only the inner entry; the group's inner map stays even when it becomes empty.
     */
    private void unregisterDecodeClazz(Class<? extends FMLinkMessage> clazz) {
        FMLinkMessage msg = generateInstance(clazz);
        SparseArray<Class<? extends FMLinkMessage>> clazzs = null;
        if (msg != null) {
            clazzs = decodeClazzs.get(msg.getGroupId());
            if (clazzs != null) {
                clazzs.remove(msg.getMessageId());
            }
        }
    }

    @Override
    public TCPInterface.FilterResult decode(TCPInterface tcp, TCPInterface.Message message) {
        FMLinkMessage msg = new FMLinkMessage(message.getBytes());
        SparseArray<Class<? extends FMLinkMessage>> clazzs = decodeClazzs.get(msg.getGroupId());
        if (null != clazzs) {
            Class<? extends FMLinkMessage> clazz = clazzs.get(msg.getMessageId());
            if (null != clazz) {
                // If construction fails, the result still carries true but holds null, the same as
                // for an unregistered id.
                FMLinkMessage finalMsg = generateInstance(clazz, message.getBytes());
                return new TCPInterface.FilterResult(true, finalMsg);
            }
        }

        // A frame with an unknown group or message id yields null rather than the plain
        // FMLinkMessage parsed above.
        return new TCPInterface.FilterResult(true, null);
    }

    @Override
    public TCPInterface.FilterResult encode(TCPInterface tcp, TCPInterface.Message message) {
        return new TCPInterface.FilterResult(true, message);
    }
}
