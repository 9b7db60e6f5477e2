/*
 * Runs two stitchers for the media pager, a panorama one and a short-video one, and mirrors their
 * state, progress and counts into LiveData for the view. Both are subscribed and started in the
 * constructor and unsubscribed and stopped in onCleared, so they live exactly as long as the
 * model. Both observers write into the same four LiveData, so those values show whichever stitcher
 * reported last. Failures are forwarded as ToastType codes to an optional Callback, and a finished
 * story reaches it with its template and output file. requestSetCollected sends a collected-flag
 * request through the inherited camera field and updates the item only on a confirmed reply.
 */
package com.briritor.gh4.view.media.model;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.device.Device;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.media.PanoramaStitcher;
import com.briritor.gh4.media.ShortVideoStitcher;
import com.briritor.gh4.message.camera.MessageAck;
import com.briritor.gh4.message.camera.SetCollectedAck;
import com.briritor.gh4.message.camera.SetCollectedReq;
import com.briritor.gh4.story.TemplateManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PagedModel extends BaseModel {
    /**
     * Codes passed to Callback.onToast: the panorama observer sends the PANO codes and the
     * short-video observer sends the STORY codes.
     */
    public static final int TOAST_TYPE_NONE = 0;
    public static final int TOAST_TYPE_DOWNLOAD_PANO_FAILED = 1;
    public static final int TOAST_TYPE_STITCH_PANO_FAILED = 2;
    public static final int TOAST_TYPE_DOWNLOAD_STORY_FAILED = 3;
    public static final int TOAST_TYPE_STITCH_STORY_FAILED = 4;

    private static final Logger LOG = LoggerFactory.getLogger(PagedModel.class);

    private final PanoramaStitcher panoramaStitcher = new PanoramaStitcher("PanoramaStitcher");
    private final ShortVideoStitcher shortVideoStitcher = new ShortVideoStitcher("ShortVideoStitcher");

    /**
     * Index of the current page, starting at 0, exposed as a MutableLiveData so the view can both
     * read and write it.
     */
    private final MutableLiveData<Integer> pagedCurrentItem = new MutableLiveData<>(0);
    /**
     * The initial values are seeded from the panorama stitcher only; after that, either stitcher's
     * observer overwrites these four values.
     */
    private final MutableLiveData<Integer> stitcherState = new MutableLiveData<>(panoramaStitcher.getState());
    private final MutableLiveData<Float> stitcherProgress = new MutableLiveData<>(panoramaStitcher.getProgress());
    private final MutableLiveData<Integer> stitcherTotalCount = new MutableLiveData<>(panoramaStitcher.getTotalCount());
    private final MutableLiveData<Integer> stitcherFinishCount = new MutableLiveData<>(panoramaStitcher.getFinishCount());

    /**
     * May be null; every forwarding path checks it first, so events that arrive while no callback
     * is set are dropped.
     */
    private Callback callback;

    /**
     * Each stitcher is subscribed before it is started, so notifications sent at start are not
     * missed; observers are registered with mainHandler, which their LiveData.setValue calls rely
     * on because setValue must run on the main thread.
     */
    public PagedModel() {
        panoramaStitcher.subscribe(mainHandler, panoramaStitcherObserver);
        panoramaStitcher.start();

        shortVideoStitcher.subscribe(mainHandler, shortVideoStitcherObserver);
        shortVideoStitcher.start();
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Unsubscribing comes before stop, so notifications raised while a stitcher stops do not
        // reach a cleared model.
        panoramaStitcher.unsubscribe(panoramaStitcherObserver);
        panoramaStitcher.stop();

        shortVideoStitcher.unsubscribe(shortVideoStitcherObserver);
        shortVideoStitcher.stop();
    }

    public void panoramaStitch(@NonNull final MediaManager.Item item) {
        panoramaStitcher.stitch(item);
    }

    public void shortVideoStitch(@NonNull final MediaManager.Item item) {
        shortVideoStitcher.stitch(item);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void requestSetCollected(@NonNull final MediaManager.Item item, final boolean collected) {
        final Device.SendFinish sendFinish = new Device.SendFinish<MessageAck>() {
            @Override
            public void call(int code, MessageAck ack) {
                // The || short-circuits, so ack is read only when code is 1.
                if (1 != code || ack.getReport() != 0) {
                    LOG.debug("Request set collected failed, name: {}, collected: {}", item.getPath(), collected);
                    return;
                }

                // Even a successful reply is ignored unless it is the matching ack type.
                if (!(ack instanceof SetCollectedAck)) {
                    return;
                }

                item.setCollected(collected);
            }
        };

        final SetCollectedReq req = new SetCollectedReq();
        req.setName(item.getPath());
        req.setCollected(collected);
        // The reply is handled on mainHandler, so setCollected runs on the main thread.
        camera.send(req, mainHandler, sendFinish);
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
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

    private final PanoramaStitcher.Observer panoramaStitcherObserver = new PanoramaStitcher.ObserverAdapter() {
        @Override
        public void onStateChanged(PanoramaStitcher owner, int state) {
            stitcherState.setValue(state);
        }

        @Override
        public void onProgressChanged(PanoramaStitcher owner, float progress) {
            stitcherProgress.setValue(progress);
        }

        @Override
        public void onFinishCountChanged(PanoramaStitcher owner, int finishCount) {
            stitcherFinishCount.setValue(finishCount);
        }

        @Override
        public void onTotalCountChanged(PanoramaStitcher owner, int totalCount) {
            stitcherTotalCount.setValue(totalCount);
        }

        @Override
        public void onDownloadFinish(PanoramaStitcher owner, boolean success) {
            // Only failures are reported; a successful download produces no callback.
            if (callback != null && !success) {
                callback.onToast(TOAST_TYPE_DOWNLOAD_PANO_FAILED);
            }
        }

        @Override
        public void onStitchFinish(PanoramaStitcher owner, boolean success) {
            if (callback != null && !success) {
                callback.onToast(TOAST_TYPE_STITCH_PANO_FAILED);
            }
        }
    };

    private final ShortVideoStitcher.Observer shortVideoStitcherObserver = new ShortVideoStitcher.ObserverAdapter() {
        @Override
        public void onStateChanged(ShortVideoStitcher owner, int state) {
            stitcherState.setValue(state);
        }

        @Override
        public void onProgressChanged(ShortVideoStitcher owner, float progress) {
            stitcherProgress.setValue(progress);
        }

        @Override
        public void onFinishCountChanged(ShortVideoStitcher owner, int finishCount) {
            stitcherFinishCount.setValue(finishCount);
        }

        @Override
        public void onTotalCountChanged(ShortVideoStitcher owner, int totalCount) {
            stitcherTotalCount.setValue(totalCount);
        }

        @Override
        public void onDownloadFinish(ShortVideoStitcher owner, boolean success) {
            if (callback != null && !success) {
                callback.onToast(TOAST_TYPE_DOWNLOAD_STORY_FAILED);
            }
        }

        @Override
        public void onStitchFinish(ShortVideoStitcher owner, TemplateManager.Item template, String file) {
            // For stories, an empty or null output path means the stitch failed and produces a
            // toast; any other path is handed to the callback together with its template.
            if (callback != null) {
                if (TextUtils.isEmpty(file)) {
                    callback.onToast(TOAST_TYPE_STITCH_STORY_FAILED);
                } else {
                    callback.onStitchFinish(template, file);
                }
            }
        }
    };

    /**
     * Lets lint flag an onToast argument that is not one of the five constants; the annotation is
     * dropped at compile time.
     */
    @IntDef(value = {
            TOAST_TYPE_NONE,
            TOAST_TYPE_DOWNLOAD_PANO_FAILED,
            TOAST_TYPE_STITCH_PANO_FAILED,
            TOAST_TYPE_DOWNLOAD_STORY_FAILED,
            TOAST_TYPE_STITCH_STORY_FAILED,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastType {
    }

    public interface Callback {
        void onToast(@ToastType int type);

        void onStitchFinish(@NonNull TemplateManager.Item template, @NonNull String file);
    }
}
