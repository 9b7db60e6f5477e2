/*
 * Shows one track item as an inflated layout with a picture, a number label and a delete button.
 * The view's tag serves as the item's number. setDeleteShow and setNumberShow swap which of the
 * number label and the delete button is visible. A click on the delete button reports the tag to
 * the registered OnDeleteListener. If no listener is set, the click is ignored.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.briritor.palm.databinding.PalmHomeLapseTrackViewBinding;

/*延时跟踪handle item*/
public class TimeLapseTrackView extends FrameLayout {
    private PalmHomeLapseTrackViewBinding binding;
    private Context mContext;
    private OnDeleteListener mOnDeleteListener;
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
        mContext = context;
        initView(LayoutInflater.from(context));
    }

    private void initView(LayoutInflater inflater) {
        binding = PalmHomeLapseTrackViewBinding.inflate(inflater, this, true);
        binding.deleteImageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!=mOnDeleteListener){
                    // Passes the view's tag as it stands, whatever object it holds, so the
                    // listener can tell which item was removed.
                    mOnDeleteListener.onDelete(getTag());
                }
            }
        });
    }

    public void setDeleteShow(){
        // The tag must already be set to an Integer. Tags of 0 or below leave both views as they
        // are.
        int tag = (int)getTag();
        if(tag>0) {
            // The number is written even though the label is hidden next, so it is ready when
            // setNumberShow makes the label visible again.
            binding.numberTextview.setText(""+tag);
            binding.numberTextview.setVisibility(GONE);
            binding.deleteImageview.setVisibility(VISIBLE);
        }

    }

    public void setNumberShow(){
        binding.numberTextview.setVisibility(VISIBLE);
        binding.deleteImageview.setVisibility(GONE);
    }

    public void setPictureSrc(int id){
        // Looks up the resource id through the stored Context, so the drawable is resolved with
        // that context's theme.
        binding.trailImageview.setImageDrawable(mContext.getDrawable(id));
    }

    public void setOnDeleteListener(OnDeleteListener listener){
        mOnDeleteListener = listener;
    }

    public interface OnDeleteListener{
        void onDelete(Object obj);
    }
}
