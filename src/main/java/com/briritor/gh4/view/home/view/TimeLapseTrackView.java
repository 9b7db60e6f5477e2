/*
 * One numbered track entry that shows either its number or a delete icon, next to a picture set
 * from a drawable resource. The view's tag carries the entry's number. Tapping the delete icon
 * passes that tag to the delete listener, and setDeleteShow and setNumberShow switch which of the
 * two indicators is visible.
 */
package com.briritor.gh4.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.briritor.gh4.databinding.Gh4HomeLapseTrackViewBinding;

public class TimeLapseTrackView extends FrameLayout {

    /**
     * Kept so that setPictureSrc can resolve drawable resource ids.
     */
    private Context mContext;


    private OnDeleteListener mOnDeleteListener;
    /**
     * Created in initView and used by every display method, so none of them may run before
     * construction finishes.
     */
    private Gh4HomeLapseTrackViewBinding binding;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        /**
         * Receives the view's tag as the id, which is the same Integer number that setDeleteShow
         * reads.
         */
        void onDelete(Object id);
    }

    public TimeLapseTrackView(Context context) {
        this(context, null);
    }

    public TimeLapseTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLapseTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TimeLapseTrackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView(LayoutInflater.from(context));
    }

    private void initView(LayoutInflater inflater) {
        binding = Gh4HomeLapseTrackViewBinding.inflate(inflater, this, true);
        binding.deleteImageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener and the tag are both read at click time, so setting either one
                // after construction still takes effect.
                if (mOnDeleteListener != null)
                    mOnDeleteListener.onDelete(getTag());
            }
        });
    }

    public void setDeleteShow() {
        // The tag must hold an Integer; for example a tag of 3 sets the number text to "3" and
        // shows the delete icon, while 0 or less changes nothing.
        int number = (Integer) getTag();
        if (number > 0) {
            binding.numberTextview.setText("" + number);
            binding.numberTextview.setVisibility(GONE);
            binding.deleteImageview.setVisibility(VISIBLE);
        }
    }

    public void setNumberShow() {
        // Reverses setDeleteShow, showing the number and hiding the delete icon.
        binding.numberTextview.setVisibility(VISIBLE);
        binding.deleteImageview.setVisibility(GONE);
    }

    public void setPictureSrc(int drawable) {
        // drawable is a resource id; the drawable is looked up through the stored context.
        binding.trailImageview.setImageDrawable(mContext.getDrawable(drawable));
    }
}
