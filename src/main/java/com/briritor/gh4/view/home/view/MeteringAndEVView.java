/*
 * A camera overlay that turns touches on its gesture container into metering-point,
 * exposure-compensation, zoom and exposure-lock requests sent to an OnViewChangedListener. A tap
 * places the metering marker and reports a point on a 240-unit grid. A vertical drag in that state
 * steps EV up or down, a second finger starts a pinch that computes a zoom level, and a hold
 * longer than 1.5 s locks exposure until the next touch. A Handler hides the marker or zoom label
 * after 3 s and returns the shared currentMode to normal. updateViewSize should run before the
 * first tap, since the point conversion divides by the scales it sets.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.gh4.R;
import com.briritor.gh4.constant.camera.Zoom;
import com.briritor.gh4.databinding.Gh4HomeMeteringAndEvViewBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeteringAndEVView extends FrameLayout {

    private static final Logger LOG = LoggerFactory.getLogger(MeteringAndEVView.class);
    private Gh4HomeMeteringAndEvViewBinding binding;

    private static final int MODE_NORMAL = 1;
    private static final int MODE_EV = 2;
    private static final int MODE_ZOOM = 3;
    private static final int MODE_EXPOSURE_LOCK = 4;

    /**
     * Pixels per grid unit, set by updateViewSize; poiScaleY is also the number of 5 px drag steps
     * that must pass before another EV change fires.
     */
    private int poiScaleX;
    private int poiScaleY;

    @Retention(RetentionPolicy.SOURCE)
    private @interface Mode{}

    private float downX = 0;
    private float downY = 0;
    /**
     * Drag step at which EV last changed; reset on each down and by setProgress when it rebases
     * the drag.
     */
    private int evScaleOld;
    private int zoomScaleOld;
    private OnViewChangedListener onViewChangedListener;
    /**
     * Refreshed whenever a change is reported, so release counts as a hold only after 1.5 s with
     * no reported change.
     */
    private long startTime;
    private float startDistance, endDistance;
    private int currentMode = MODE_NORMAL;
    /**
     * Set once this touch has changed EV, so releasing after a drag doesn't move the metering
     * point.
     */
    private boolean actionMoveEV;
    /**
     * Base zoom string parsed by Zoom.fromString; pinch steps are added to it.
     */
    private String zoomCurrentValue;
    /**
     * Last Y seen during an EV drag; setProgress copies it into downY.
     */
    private float endDownY;

    public MeteringAndEVView(Context context) {
        this(context, null);
    }

    public MeteringAndEVView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeteringAndEVView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(LayoutInflater.from(context));
    }

    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        this.onViewChangedListener = onViewChangedListener;
    }

    private final int WHAT_EV = 1;
    private final int WHAT_ZOOM = 2;
    /**
     * Both timeout messages fire 3000 ms after being posted.
     */
    private final int DELAY_MILLIS = 3000;

    private void init(LayoutInflater inflate) {
        binding = Gh4HomeMeteringAndEvViewBinding.inflate(inflate, this, true);
        binding.verticalSeekBar.setEnabled(false);
        binding.gestureContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer index, so ACTION_POINTER_DOWN matches a second finger
                // whatever its index.
                switch(event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        evScaleOld = 0;
                        actionMoveEV = false;
                        startTime = System.currentTimeMillis();
                        // While locked, any new touch unlocks exposure and consumes the event.
                        if(currentMode == MODE_EXPOSURE_LOCK){
                            updateExposureContainer(false);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger records the baseline spread and hides the marker; the
                        // mode stays zoom until the final release.
                        currentMode = MODE_ZOOM;
                        startDistance = distance(event);
                        zoomScaleOld = 0;
                        binding.meteringContainer.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_MOVE:{
                        if(currentMode == MODE_EV) {
                            handler.removeMessages(WHAT_EV);
                            endDownY = event.getY();
                            // Rise in 5 px steps, with downward motion negative. With poiScaleY 4,
                            // downY 500 and y 470 gives 6 > 0 + 4, so EV goes up and 6 becomes the
                            // new baseline. Each move event can change EV by at most one step.
                            int evScale = ((int) ((downY - event.getY()) / 5));
                            if (event.getY() < downY) {
                                if (evScale > evScaleOld + poiScaleY) {
                                    if (onViewChangedListener != null) {
                                        startTime = System.currentTimeMillis();
                                        actionMoveEV = true;
                                        onViewChangedListener.onGestureSetEV(true);
                                    }
                                    evScaleOld = evScale;
                                }
                            }else if (evScale < evScaleOld - poiScaleY) {
                                if (onViewChangedListener != null) {
                                    startTime = System.currentTimeMillis();
                                    actionMoveEV = true;
                                    onViewChangedListener.onGestureSetEV(false);
                                }
                                evScaleOld = evScale;
                            }
                        }else if(currentMode == MODE_ZOOM) {
                            // Cancelling the timeout keeps the zoom label visible while pinching.
                            handler.removeMessages(WHAT_ZOOM);
                            // After one finger lifts, moves are ignored because distance needs two
                            // pointers.
                            if(event.getPointerCount() < 2){
                                return true;
                            }
                            endDistance = distance(event);
                            // Each 20 px of extra spread adds one level to the base, clamped to
                            // 1..21. For example, base 3 with 85 px more spread gives 3 + 4 = 7. A
                            // level is sent only when it differs from the last one sent.
                            int evScale = ((int) ((endDistance - startDistance) / 20));
                            int newLevel = Zoom.fromString(zoomCurrentValue) + evScale;
                            newLevel = newLevel > 21 ? 21 : newLevel;
                            newLevel = newLevel < 1 ? 1 : newLevel;
                            if(newLevel != zoomScaleOld) {
                                if(onViewChangedListener != null) {
                                    startTime = System.currentTimeMillis();
                                    onViewChangedListener.onGestureSetZoom(newLevel);
                                }
                                zoomScaleOld = newLevel;
                            }
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                        // A long press locks the exposure
                        if(currentMode != MODE_ZOOM && (System.currentTimeMillis() - startTime) > 1500){
                            updateExposureContainer(true);
                            break;
                        }
                        if(currentMode == MODE_EV) {
                            // A tap in EV mode without a drag moves the metering point; either way
                            // the marker hides 3 s later.
                            if (!actionMoveEV) {
                                updateMeteringContainer();
                            }
                            handler.sendEmptyMessageDelayed(WHAT_EV, DELAY_MILLIS);
                        }else if(currentMode == MODE_ZOOM){
                            // Zoom ends at once, while the label lingers until WHAT_ZOOM.
                            currentMode = MODE_NORMAL;
                            handler.sendEmptyMessageDelayed(WHAT_ZOOM, DELAY_MILLIS);
                        }else if(currentMode == MODE_NORMAL){
                            updateMeteringContainer();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The no-argument constructor binds this Handler to the creating thread's looper; its messages
     * reset the mode after the 3 s timeouts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHAT_EV:
                    binding.meteringContainer.setVisibility(View.INVISIBLE);
                    currentMode = MODE_NORMAL;
                    break;
                case WHAT_ZOOM:
                    binding.zoomLabel.setVisibility(View.GONE);
                    currentMode = MODE_NORMAL;
                    break;
            }
        }
    };

    /**
     * Does nothing when onActivateMetering returns true. Otherwise it centres the marker on the
     * down point, using 60 px when the marker is not yet laid out. It reports the grid point and
     * enters EV mode.
     */
    private void updateMeteringContainer() {
        if(onViewChangedListener.onActivateMetering()){
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.meteringContainer.getLayoutParams();
        int measuredHeight = binding.meteringContainer.getHeight();
        int measuredWidth = binding.meteringContainer.getWidth();
        int h = 60;
        if(measuredHeight != 0){
            h = measuredHeight;
        }
        int w = 60;
        if(measuredWidth != 0){
            w = measuredWidth;
        }
        // Integer halving: a 61 px marker is offset by 30.
        layoutParams.topMargin = (int) (downY - h / 2);
        layoutParams.leftMargin = (int) (downX - w / 2);
        binding.meteringContainer.setLayoutParams(layoutParams);
        binding.seekBarContainer.setVisibility(View.VISIBLE);
        binding.meteringContainer.setVisibility(View.VISIBLE);
        handler.removeMessages(WHAT_EV);
        handler.sendEmptyMessageDelayed(WHAT_EV, DELAY_MILLIS);
        int poiX = ((int) downX) / poiScaleX;
        // Y is flipped so the bottom edge is high. For example, height 720 (scale 3) and downY 200
        // give 240 - 66 = 174, with negative results clamped to 0.
        int poiY = 240 - ((int) downY) / poiScaleY;
        onViewChangedListener.onPoiChanged(poiX, poiY >= 0 ? poiY : 0);
        currentMode = MODE_EV;
    }

    /**
     * Lock places the marker like a tap, with the seek bar hidden and the lock drawable shown;
     * unlock hides it and returns to normal. Both are skipped when onActivateMetering returns
     * true.
     */
    private void updateExposureContainer(boolean isLocked) {
        if(onViewChangedListener.onActivateMetering()){
            return;
        }
        if(isLocked){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.meteringContainer.getLayoutParams();
            int measuredHeight = binding.meteringContainer.getHeight();
            int measuredWidth = binding.meteringContainer.getWidth();
            int h = 60;
            if(measuredHeight != 0){
                h = measuredHeight;
            }
            int w = 60;
            if(measuredWidth != 0){
                w = measuredWidth;
            }
            layoutParams.topMargin = (int) (downY - h / 2);
            layoutParams.leftMargin = (int) (downX - w / 2);
            binding.meteringContainer.setLayoutParams(layoutParams);
            binding.seekBarContainer.setVisibility(View.INVISIBLE);
            binding.meteringContainer.setVisibility(View.VISIBLE);
            binding.meteringNumberLabel.setText(null);
            binding.meteringNumberLabel.setBackgroundResource(R.drawable.gh4_home_metering_lock);
            onViewChangedListener.onExposureLock(true);
            currentMode = MODE_EXPOSURE_LOCK;
            // Hides the zoom label directly: the WHAT_ZOOM message would also reset the mode to
            // normal, and the next touch could then no longer unlock.
            binding.zoomLabel.setVisibility(View.GONE);
        }else{
            binding.meteringContainer.setVisibility(View.GONE);
            onViewChangedListener.onExposureLock(false);
            currentMode = MODE_NORMAL;
            // Restarts the hold timer, so releasing the unlocking touch is measured from the
            // unlock.
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Sizes the gesture area and derives integer scales; for example, 1920x1080 gives 8 and 4. A
     * side under 240 px gives 0.
     */
    public void updateViewSize(int width, int height){
        ViewGroup.LayoutParams layoutParams = binding.gestureContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        binding.gestureContainer.setLayoutParams(layoutParams);

        poiScaleX = width / 240;
        poiScaleY = height / 240;
    }

    public void viewGone(){
        binding.meteringContainer.setVisibility(INVISIBLE);
        binding.zoomLabel.setVisibility(View.GONE);
    }

    /**
     * When the flag is true, it shows the number and moves the drag origin to the last drag Y, so
     * further EV steps count from where the finger now is. When false, it shows the plain point
     * drawable.
     */
    public void setProgress(int progress, String number, boolean isLocked) {
        binding.verticalSeekBar.setProgress(progress);
        if(isLocked) {
            binding.meteringNumberLabel.setText(number);
            binding.meteringNumberLabel.setBackgroundResource(R.drawable.gh4_home_metering_number);
            downY = endDownY;
            evScaleOld = 0;
        }else {
            binding.meteringNumberLabel.setText(null);
            binding.meteringNumberLabel.setBackgroundResource(R.drawable.gh4_home_metering_point);
        }
    }

    public TextView getZoomLabel() {
        return binding.zoomLabel;
    }

    /**
     * Besides showing the label for 3 s, it makes the new value the base. It also moves the pinch
     * baseline to the latest spread so steps already applied are not added twice.
     */
    public void setZoomLabel(String currentValue) {
        zoomCurrentValue = currentValue;
        binding.zoomLabel.setVisibility(View.VISIBLE);
        handler.removeMessages(WHAT_ZOOM);
        handler.sendEmptyMessageDelayed(WHAT_ZOOM, DELAY_MILLIS);
        binding.zoomLabel.setText(String.format("%sx", currentValue));
        startDistance = endDistance;
    }

    public interface OnViewChangedListener {
        void onPoiChanged(int poiX, int poiY);
        void onGestureSetEV(boolean isAdd);
        void onGestureSetZoom(int hybridDigitalZoom);
        /**
         * Returning true blocks both tap metering and exposure lock changes.
         */
        boolean onActivateMetering();
        void onExposureLock(boolean isLocked);
    }

    public void setZoomCurrentValue(String currentValue){
        zoomCurrentValue = currentValue;
    }

    /**
     * Distance between pointers 0 and 1, so callers need two pointers down.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }
}
