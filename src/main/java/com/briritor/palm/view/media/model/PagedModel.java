/*
 * Exposes a panorama stitcher's state, progress and counts to the UI as LiveData, and sends a
 * camera request that marks a media item as collected. The stitcher is created with the model,
 * subscribed with mainHandler and started in the constructor, then unsubscribed and stopped in
 * onCleared. Its observer copies each change into the matching LiveData field and passes only
 * failed downloads or stitches to an optional toast listener as a TOAST_TYPE code. An item's
 * collected flag changes only after the camera acknowledges the request.
 */
package com.briritor.palm.view.media.model;

import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.device.Device;
import com.briritor.palm.media.MediaManager;
import com.briritor.palm.media.PanoramaStitcher;
import com.briritor.palm.message.camera.MessageAck;
import com.briritor.palm.message.camera.SetCollectedAck;
import com.briritor.palm.message.camera.SetCollectedReq;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PagedModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(PagedModel.class);

    /**
     * Codes handed to OnToastListener: the stitcher observer sends 1 after a failed download and 2
     * after a failed stitch.
     */
    public static final int TOAST_TYPE_NONE = 0;
    public static final int TOAST_TYPE_DOWNLOAD_PANO_FAILED = 1;
    public static final int TOAST_TYPE_STITCH_PANO_FAILED = 2;

    private final PanoramaStitcher stitcher = new PanoramaStitcher("PanoramaStitcher");
    /**
     * Starts at page 0; nothing in this class writes it, so callers read and set it through
     * getPagedCurrentItem.
     */
    private final MutableLiveData<Integer> pagedCurrentItem = new MutableLiveData<>(0);
    /**
     * Seeded from the stitcher's current values, so observers get a value before the first
     * callback arrives.
     */
    private final MutableLiveData<Integer> stitcherState = new MutableLiveData<>(stitcher.getState());
    private final MutableLiveData<Float> stitcherProgress = new MutableLiveData<>(stitcher.getProgress());
    private final MutableLiveData<Integer> stitcherTotalCount = new MutableLiveData<>(stitcher.getTotalCount());
    private final MutableLiveData<Integer> stitcherFinishCount = new MutableLiveData<>(stitcher.getFinishCount());

    private OnToastListener onToastListener;

    /**
     * Mirrors every stitcher change into LiveData; successful downloads and stitches produce no
     * toast.
     */
    private PanoramaStitcher.Observer stitcherObserver = new PanoramaStitcher.ObserverAdapter() {
        @Override
        public void onStateChanged(PanoramaStitcher service, int state) {
            stitcherState.setValue(state);
        }

        @Override
        public void onProgressChanged(PanoramaStitcher service, float progress) {
            stitcherProgress.setValue(progress);
        }

        @Override
        public void onFinishCountChanged(PanoramaStitcher service, int finishCount) {
            stitcherFinishCount.setValue(finishCount);
        }

        @Override
        public void onTotalCountChanged(PanoramaStitcher service, int totalCount) {
            stitcherTotalCount.setValue(totalCount);
        }

        @Override
        public void onDownloadFinish(PanoramaStitcher service, boolean success) {
            // The listener may never have been set, so a failure with no listener is dropped.
            if (onToastListener != null && !success) {
                onToastListener.onToast(TOAST_TYPE_DOWNLOAD_PANO_FAILED);
            }
        }

        @Override
        public void onStitchFinish(PanoramaStitcher service, boolean success) {
            if (onToastListener != null && !success) {
                onToastListener.onToast(TOAST_TYPE_STITCH_PANO_FAILED);
            }
        }
    };

    public PagedModel() {
        // The observer is registered with mainHandler before start(), so it is in place when the
        // stitcher begins running; LiveData.setValue in its callbacks must run on the main thread.
        stitcher.subscribe(mainHandler, stitcherObserver);
        stitcher.start();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes the constructor in reverse order: observer removed first, then the stitcher
        // stopped.
        stitcher.unsubscribe(stitcherObserver);
        stitcher.stop();
    }

    /**
     * Results come back through stitcherObserver as state, progress and count changes.
     */
    public void stitch(MediaManager.Item item) {
        stitcher.stitch(item);
    }

    public void requestSetCollected(MediaManager.Item item, boolean collected) {
        // Runs when the camera replies; the item is updated only on success and never before the
        // reply.
        Device.SendFinish<MessageAck> sf = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int id, MessageAck ack) {
                // Only id 1 with report 0 counts as success; any other id or report leaves the
                // item unchanged and is logged at debug level.
                if (1 == id && ack.getReport() == 0) {
                    // A success report carried by an ack of another type is ignored without
                    // logging.
                    if (!(ack instanceof SetCollectedAck)) {
                        return;
                    }
                    item.setCollected(collected);
                } else {
                    LOG.debug("Request set collected failed, name: {}, collected: {}", item.getPath(), collected);
                }
            }
        };

        SetCollectedReq req = new SetCollectedReq();
        req.setName(item.getPath());
        req.setCollected(collected);
        // The request carries the item's path as its name plus the wanted flag; sf handles the
        // reply, passed together with mainHandler.
        camera.send(req, mainHandler, sf);
    }

    /**
     * Holds one listener; a later call replaces it, and passing null stops toasts.
     */
    public void setOnToastListener(OnToastListener onToastListener) {
        this.onToastListener = onToastListener;
    }

    public MutableLiveData<Integer> getPagedCurrentItem() {
        return pagedCurrentItem;
    }

    public MutableLiveData<Integer> getStitcherState() {
        return stitcherState;
    }

    public MutableLiveData<Float> getStitcherProgress() {
        return stitcherProgress;
    }

    public MutableLiveData<Integer> getStitcherTotalCount() {
        return stitcherTotalCount;
    }

    public MutableLiveData<Integer> getStitcherFinishCount() {
        return stitcherFinishCount;
    }

    public interface OnToastListener {
        void onToast(@ToastType int toastType);
    }

    /**
     * SOURCE retention drops this marker from compiled classes, so it only documents which ints
     * are toast codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastType {
    }
}
