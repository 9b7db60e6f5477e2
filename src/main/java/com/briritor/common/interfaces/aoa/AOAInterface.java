/*
 * Links the app to a USB accessory chosen by manufacturer, model and version, and exchanges raw
 * byte messages with it through the base Interface state machine. Starting registers a receiver
 * for USB state and permission broadcasts. The linking step finds a matching accessory, asks for
 * permission or opens it, and hands its file descriptor to a DataPipeline. The pipeline's read
 * loop posts each received chunk back to the running handler as a Message, and outgoing messages
 * reach the pipeline's synchronized write through sendEncodeMessage. Unlinking closes the
 * pipeline, notifies observers and, while reconnect is enabled, schedules a timer that moves state
 * 10 back to 1.
 */
package com.briritor.common.interfaces.aoa;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.foundation.Timer;
import com.briritor.common.interfaces.Interface;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.DumpUtil;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AOAInterface extends
        Interface<AOAInterface, AOAInterface.Message, AOAInterface.Observer, AOAInterface.FilterResult, AOAInterface.Filter> {
    private static final Logger LOG = LoggerFactory.getLogger(AOAInterface.class);
    /**
     * Private action for the permission result; the receiver below listens for it alongside the
     * USB state action.
     */
    private final static String ACTION_USB_PERMISSION = "com.briritor.common.action.USB_PERMISSION";
    /**
     * Written out as a literal string; the receiver reads its boolean "connected" extra.
     */
    private final static String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";

    private final boolean autoReconnect;
    private final double reconnectDelay;
    /**
     * Each of these three criteria matches any accessory when it is null or empty.
     */
    private final String manufacturer;
    private final String model;
    private final String version;

    private final Context context;
    private final UsbManager manager;
    private final PendingIntent permissionIntent;
    private final IntentFilter broadcastFilter;

    private DataPipeline dataPipeline;
    private Timer reconnectTimer;
    /**
     * Volatile so callers of getAccessory on other threads see the latest value set by linking or
     * unlinking.
     */
    private volatile UsbAccessory accessory;

    /**
     * Runtime copy of autoReconnect. It is cleared on stop and on permission denial, and restored
     * on start, on permission grant and on each USB state broadcast.
     */
    private boolean autoReconnectFlag;

    private AOAInterface(Builder builder) {
        super(builder);
        autoReconnect = builder.autoReconnect;
        reconnectDelay = builder.reconnectDelay;
        manufacturer = builder.manufacturer;
        model = builder.model;
        version = builder.version;
        context = ContextUtil.getContext();
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // From API 31 a PendingIntent must declare its mutability; it is mutable so the system can
        // add the accessory and granted extras, and the package is set so the broadcast stays
        // inside this app.
        if (Build.VERSION.SDK_INT >= 31) {
            permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
        }else {
            permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
        }

        broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(ACTION_USB_STATE);
        broadcastFilter.addAction(ACTION_USB_PERMISSION);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected void doStart() {
        // Reset before the base start runs, so an earlier stop or denial does not leave reconnect
        // switched off.
        autoReconnectFlag = autoReconnect;
        super.doStart();
        // Registered here and unregistered in doStop, so the pair stays balanced across start and
        // stop cycles.
        context.registerReceiver(broadcastReceiver, broadcastFilter);
    }

    @Override
    protected void doStop() {
        Timer reconnectTimer = this.reconnectTimer;
        if (null != reconnectTimer) {
            reconnectTimer.cancel();
            this.reconnectTimer = null;
        }
        // Cleared before the base stop, so an unlink reached during stopping does not schedule a
        // reconnect.
        autoReconnectFlag = false;
        super.doStop();
        context.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void sendEncodeMessage(Message msg) {
        if (null == msg) {
            LOG.debug("IF({}) send encode msg is null", getName());
            return;
        }
        // Read into a local because linking and unlinking replace the field; with no pipeline the
        // message is dropped, and the write result is ignored.
        DataPipeline dataPipeline = this.dataPipeline;
        if (null != dataPipeline) {
            dataPipeline.write(msg.getBytes());
        }
    }

    @Override
    protected void onStateClearAllTimer() {
        // Also cancels the reconnect timer, which the base class does not know about.
        super.onStateClearAllTimer();
        Timer reconnectTimer = this.reconnectTimer;
        if (null != reconnectTimer) {
            reconnectTimer.cancel();
            this.reconnectTimer = null;
        }
    }

    @Override
    protected void onStateLinking() {
        super.onStateLinking();
        // A null list means no accessory is attached, so the state goes straight to 10.
        UsbAccessory[] accessories = manager.getAccessoryList();
        if (null == accessories) {
            setState(10);
            return;
        }
        for (final UsbAccessory item : accessories) {
            // Picks the first accessory that passes all three filters; with every filter empty,
            // the first listed accessory is taken.
            if (TextUtils.isEmpty(manufacturer) || manufacturer.equals(item.getManufacturer()))
                if (TextUtils.isEmpty(model) || model.equals(item.getModel()))
                    if (TextUtils.isEmpty(version) || version.equals(item.getVersion())) {
                        // Without permission it asks and returns with the state unchanged; the
                        // permission broadcast then restarts linking.
                        if (!manager.hasPermission(item)) {
                            manager.requestPermission(item, permissionIntent);
                            return;
                        }
                        try {
                            // The single descriptor backs both streams, so reads and writes share
                            // one channel.
                            ParcelFileDescriptor pfs = manager.openAccessory(item);
                            if (null != pfs) {
                                FileDescriptor fd = pfs.getFileDescriptor();
                                final FileInputStream fis = new FileInputStream(fd);
                                final FileOutputStream fos = new FileOutputStream(fd);
                                DataPipeline pipeline = new DataPipeline(pfs, fis, fos);
                                // The probe really sends one zero byte to the accessory; if it
                                // fails, the pipeline is closed and the next accessory is tried.
                                if (pipeline.isNormal()) {
                                    // Any previous pipeline is closed and stopped before the new
                                    // one is installed, so only one read loop owns the accessory.
                                    DataPipeline dataPipeline = this.dataPipeline;
                                    if (null != dataPipeline) {
                                        dataPipeline.close();
                                        this.dataPipeline.stop();
                                        this.dataPipeline = null;
                                    }
                                    // The accessory is set before the state change and the
                                    // notifications, so observers and getAccessory see it; the
                                    // pipeline starts only afterwards.
                                    this.accessory = item;
                                    setState(2);
                                    asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
                                        @Override
                                        public void call(Observer observer) {
                                            observer.onAccessoryLinked(AOAInterface.this, item);
                                        }
                                    });
                                    this.dataPipeline = pipeline;
                                    pipeline.start();
                                    return;
                                }
                                pipeline.close();
                            }
                        } catch (Exception e) {
                            // An open or probe failure is only logged and the loop moves on to the
                            // next candidate.
                            LOG.debug("On accessory attached exception", e);
                        }
                    }
        }
        // Reached when no accessory matched or every matching one failed to open.
        setState(10);
    }

    @Override
    protected void onStateUnlink() {
        super.onStateUnlink();
        // Closing before stopping can make a blocked read fail, so the read loop exits.
        DataPipeline dataPipeline = this.dataPipeline;
        if (null != dataPipeline) {
            dataPipeline.close();
            this.dataPipeline.stop();
            this.dataPipeline = null;
        }
        // Captured before the field is cleared, because observers run later and asynchronously.
        final UsbAccessory accessory = this.accessory;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer item) {
                item.onAccessoryUnlink(AOAInterface.this, accessory);
            }
        });
        this.accessory = null;
        if (autoReconnectFlag) {   // 开始中Unlink时重连逻辑
            LOG.debug("IF({}) reconnect to server", getName());
            // Fires after reconnectDelay and only acts if the state is still 10, so a link made in
            // the meantime is left alone.
            reconnectTimer = Timer.schedule(reconnectDelay, getRunningHandler(), new Runnable() {
                @Override
                public void run() {
                    if (10 == getState())
                        setState(1);
                }
            });
        }
    }

    public UsbAccessory getAccessory() {
        return accessory;
    }

    /**
     * Each broadcast is moved onto the running handler, so state changes happen there like the
     * other state callbacks.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            asyncOnRunningHandler(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (ACTION_USB_PERMISSION.equals(action)) {
                                // A permission result is used only in state 1, the state in which
                                // linking requested it.
                                if (1 != getState()) return;
                                final UsbAccessory item = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                                // Granted: the state is stepped through 10 and then 1 to rerun
                                // linking, which can now open the accessory.
                                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                    autoReconnectFlag = autoReconnect;
                                    setState(10);
                                    setState(1);
                                } else {
                                    LOG.debug("IF({}) usb connection not allowed", getName());
                                    // Denied: reconnect is turned off so the interface does not
                                    // keep asking for permission.
                                    autoReconnectFlag = false;
                                    setState(10);
                                }
                            } else if (ACTION_USB_STATE.equals(action)) {
                                Bundle extra = intent.getExtras();
                                if (null != extra) {
                                    // A missing extra reads as false and is handled as a
                                    // disconnect.
                                    boolean connected = extra.getBoolean("connected");
                                    LOG.debug("IF({}) usb connected state: {}", getName(), connected);
                                    autoReconnectFlag = autoReconnect;
                                    int tempState = getState();
                                    // States 1 to 5 count as active: a disconnect drops them to
                                    // 10. From any other state a connect starts linking; for
                                    // example, state 10 with connected=true becomes 1.
                                    if (1 == tempState || 2 == tempState || 3 == tempState
                                            || 4 == tempState || 5 == tempState) {
                                        if (!connected) {
                                            setState(10);
                                        }
                                    } else if (connected) {
                                        setState(1);
                                    }
                                }
                            }
                        }
                    });
        }
    };

    /**
     * Owns the descriptor and its two streams. Its start runs a blocking read loop, and writes
     * come from sendEncodeMessage; both sides end when close releases the streams.
     */
    private final class DataPipeline extends Service {
        private final ParcelFileDescriptor pfs;
        private final FileInputStream fis;
        private final FileOutputStream fos;

        public DataPipeline(ParcelFileDescriptor pfs, FileInputStream fis, FileOutputStream fos) {
            super("DataPipeline");
            this.pfs = pfs;
            this.fis = fis;
            this.fos = fos;
        }

        // Probe write to check that the accessory stream is usable
        public boolean isNormal() {
            // Calls writeImpl directly because the pipeline has not started yet, and passes false
            // so the probe byte is never logged.
            return writeImpl(new byte[]{0}, false);
        }

        public boolean write(byte[] buf) {
            // Writes are refused until start, so nothing is sent before the pipeline is installed.
            if (isStart())
                return writeImpl(buf, isPrintSend());
            else
                return false;
        }

        public void close() {
            try {
                this.pfs.close();
            } catch (Exception e) {
                LOG.debug("DataPipeline close pfs exception", e);
            }
            try {
                this.fis.close();
            } catch (Exception e) {
                LOG.debug("DataPipeline close fis exception", e);
            }
            try {
                // Locks on the same stream as writeImpl, so a close cannot run in the middle of a
                // write.
                synchronized (this.fos) {
                    this.fos.close();
                }
            } catch (Exception e) {
                LOG.debug("DataPipeline close fos exception", e);
            }
        }

        /**
         * Returns true only when the whole buffer was written without an exception; any failure is
         * logged and gives false.
         */
        private boolean writeImpl(byte[] buf, boolean isPrint) {
            try {
                synchronized (fos) {
                    fos.write(buf);
                    if (isPrint)
                        LOG.debug("IF({}) sending data: {}", getName(), DumpUtil.hex(buf));
                    return true;
                }
            } catch (Exception e) {
                LOG.debug("DataPipeline write exception", e);
            }
            return false;
        }

        @Override
        protected void doStart() {
            super.doStart();
            // One 100 KiB buffer is reused for every read, so each chunk is copied into its own
            // array before being posted.
            byte[] buf = new byte[100 * 1024];
            while (isStart()) {
                try {
                    int size = this.fis.read(buf);
                    // Only positive counts become messages.
                    if (0 < size) {
                        byte[] receiveBuf = new byte[size];
                        System.arraycopy(buf, 0, receiveBuf, 0, size);
                        if (isPrintRecv())
                            LOG.debug("IF({}) received data: {}", getName(), DumpUtil.hex(receiveBuf));
                        final Message message = new Message(receiveBuf);
                        // Handed to the running handler so doRecv runs there and not on the
                        // reading thread.
                        AOAInterface.this.asyncOnRunningHandler(new Runnable() {
                            @Override
                            public void run() {
                                doRecv(message);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any read error, including the one caused by close, ends the loop.
                    LOG.debug("DataPipeline read exception", e);
                    break;
                }
            }
        }

        @Override
        protected void doStop() {
            // Closes the streams before the base stop.
            close();
            super.doStop();
        }
    }

    public static final class Builder extends Interface.Builder<Builder, AOAInterface, Message, FilterResult, Filter> {
        private boolean autoReconnect;
        private double reconnectDelay;
        private String manufacturer;
        private String model;
        private String version;

        private Builder() {
            // Defaults: reconnect off and a delay of 1 in the units Timer.schedule uses.
            autoReconnect = false;
            reconnectDelay = 1;
        }

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder reconnectDelay(double reconnectDelay) {
            this.reconnectDelay = reconnectDelay;
            return this;
        }

        public Builder accessory(String manufacturer, String model, String version) {
            this.manufacturer = manufacturer;
            this.model = model;
            this.version = version;
            return this;
        }

        @Override
        public AOAInterface build() {
            // The base builder's checks fail with null rather than an exception.
            if (!verification())
                return null;
            // Reconnect needs a positive delay; otherwise build logs and returns null.
            if (autoReconnect && reconnectDelay <= 0) {
                LOG.debug("reconnectDelay <= 0");
                return null;
            }
            return new AOAInterface(this);
        }
    }

    public static class Message implements Interface.Message {
        private final byte[] bytes;

        public Message(byte[] bytes) {
            // A null array becomes an empty one; any other array is kept as given, not copied.
            this.bytes = null == bytes ? new byte[0] : bytes;
        }

        public byte[] getBytes() {
            return bytes;
        }

        @Override
        public int getMessageType() {
            return 7;
        }
    }

    public static class FilterResult extends Interface.FilterResult<Message> {
        public FilterResult(boolean passed, Message message) {
            super(passed, message);
        }
    }

    public interface Filter extends Interface.Filter<AOAInterface, Message, FilterResult> {
    }

    public static abstract class FilterAdapter extends Interface.FilterAdapter<AOAInterface, Message, FilterResult> implements Filter {
    }

    /**
     * Both callbacks are delivered through asyncForeachObservers, so they run after the state
     * change that triggers them.
     */
    public interface Observer extends Interface.Observer<AOAInterface, Message> {
        void onAccessoryLinked(AOAInterface item, UsbAccessory accessory);

        void onAccessoryUnlink(AOAInterface item, UsbAccessory accessory);
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
     */
    public static abstract class ObserverAdapter extends Interface.ObserverAdapter<AOAInterface, Message> implements Observer {
        @Override
        public void onAccessoryLinked(AOAInterface item, UsbAccessory accessory) {

        }

        @Override
        public void onAccessoryUnlink(AOAInterface item, UsbAccessory accessory) {

        }
    }
}
