/*
 * Loads local image files into Fresco drawee views. A path becomes a file URI, and a new
 * controller is built that reuses the view's old one. A SimpleDraweeView that is really a
 * PhotoDraweeView is routed to the PhotoDraweeView overload, which also toggles the zoom matrix as
 * images arrive. Without a caller listener, each call creates a default one that logs failures and
 * retries once after evicting the URI from the pipeline cache. A caller-supplied listener gets no
 * retry.
 */
package com.briritor.support.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

import me.relex.photodraweeview.PhotoDraweeView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fresco 加载的工具类封装
 *
 */
public final class FrescoUtil {

    private static final Logger LOG = LoggerFactory.getLogger(FrescoUtil.class);

    public static void setImagePath(final SimpleDraweeView draweeView, final String path) {
        setImagePath(draweeView, path, null);
    }

    public static void setImagePath(final SimpleDraweeView draweeView, final String path, final ControllerListener listener) {
        if (draweeView instanceof PhotoDraweeView) {
            setImagePath((PhotoDraweeView) draweeView, path, listener);
            return;
        }

        // new File(path) throws NullPointerException for a null path, so path must be non-null.
        final Uri uri = Uri.fromFile(new File(path));

        ControllerListener controllerListener = listener;
        if (controllerListener == null) {
            // Only the default listener retries. The first failure evicts the cached URI and
            // reloads the same path once, with this same listener.
            controllerListener = new ControllerListener() {

                // Lives on the listener object rather than on each request, so the reload sees it
                // already set, and a second failure only logs.
                private boolean retried;

                @Override
                public void onFailure(final String id, final Throwable throwable) {
                    super.onFailure(id, throwable);
                    LOG.debug("FrescoUtil setImagePath failed, path = {}", path);
                    if (!retried) {
                        retried = true;
                        Fresco.getImagePipeline().evictFromCache(uri);
                        // The view was already found not to be a PhotoDraweeView, so this reload
                        // stays in this overload and, since a listener is passed, builds no new
                        // default.
                        setImagePath(draweeView, path, this);
                    }
                }
            };
        }

        // setOldController lets Fresco reuse the view's current controller instead of allocating a
        // fresh one on every call.
        final DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setOldController(draweeView.getController())
                .setUri(uri)
                .build();

        draweeView.setController(controller);
    }

    public static void setImagePath(final PhotoDraweeView draweeView, final String path) {
        setImagePath(draweeView, path, null);
    }

    public static void setImagePath(final PhotoDraweeView draweeView, final String path, final ControllerListener listener) {
        final Uri uri = Uri.fromFile(new File(path));

        ControllerListener controllerListener = listener;
        if (controllerListener == null) {
            controllerListener = new ControllerListener() {

                // Same once-only retry as for the plain view, except that each failure here also
                // turns the drawee matrix off.
                private boolean retried;

                @Override
                public void onFailure(final String id, final Throwable throwable) {
                    super.onFailure(id, throwable);
                    draweeView.setEnableDraweeMatrix(false);

                    LOG.debug("FrescoUtil setImagePath failed, path = {}", path);
                    if (!retried) {
                        retried = true;
                        Fresco.getImagePipeline().evictFromCache(uri);
                        setImagePath(draweeView, path, this);
                    }
                }

                @Override
                public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // The matrix is enabled only once an image is present, and update passes that
                    // image's width and height to the view. A null imageInfo leaves the previous
                    // size.
                    draweeView.setEnableDraweeMatrix(true);
                    if (imageInfo != null) {
                        draweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }

                @Override
                public void onIntermediateImageFailed(final String id, final Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                    draweeView.setEnableDraweeMatrix(false);
                }

                @Override
                public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);

                    // Intermediate images are handled like the final one, so the view can be
                    // zoomed as soon as an earlier-stage image appears.
                    draweeView.setEnableDraweeMatrix(true);
                    if (imageInfo != null) {
                        draweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            };
        }

        // Disabled before each load so no stale matrix applies while the new image is pending.
        // Only the default listener turns it back on, so a caller-supplied listener has to call
        // setEnableDraweeMatrix(true) for the matrix to return.
        draweeView.setEnableDraweeMatrix(false);

        final DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setOldController(draweeView.getController())
                .setUri(uri)
                .build();

        draweeView.setController(controller);
    }


    /**
     * ImageInfo 类型的 ControllerListener 简写
     */
    public static class ControllerListener extends BaseControllerListener<ImageInfo> {
    }

}
