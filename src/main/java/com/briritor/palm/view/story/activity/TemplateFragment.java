/*
 * Shows the story templates from TemplateModel as pages of a ViewPager. Each page has the
 * template's name, its fragment count and total duration, a select button, and a cover that is
 * either a still image or a looping video. Pages are rebuilt whenever the model's item list
 * changes, and the pager then jumps to the template_index extra of the activity's intent. Video
 * covers play through a Callback attached to each page's surface holder, which builds a
 * MediaPlayer when the surface is created and releases it when the surface is destroyed. Selecting
 * a template stores it in the model and finishes the activity.
 */
package com.briritor.palm.view.story.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmStoryTemplateFragmentBinding;
import com.briritor.palm.databinding.PalmStoryTemplatePhotoViewBinding;
import com.briritor.palm.databinding.PalmStoryTemplateVideoViewBinding;
import com.briritor.palm.story.TemplateManager;
import com.briritor.palm.view.story.model.MainModel;
import com.briritor.palm.view.story.model.TemplateModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(TemplateFragment.class);
    private PalmStoryTemplateFragmentBinding binding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmStoryTemplateFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(TemplateModel.class));
        binding.setLifecycleOwner(this);
        initReturnButton();
        initItemsView();
        return binding.getRoot();
    }

    private void initReturnButton() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    private void initItemsView() {
        final TemplateModel selfModel = binding.getSelfModel();
        final ViewPager itemsView = binding.itemsView;
        final Adapter adapter = new Adapter();
        itemsView.setAdapter(adapter);
        // Pages have a 10 dp margin between them, and one page is kept alive on each side of the
        // current one.
        itemsView.setPageMargin((int) DimensUtil.dp2px(getContext(), 10));
        itemsView.setOffscreenPageLimit(1);
        itemsView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, once the size is known. The side padding leaves a 16:9 page
                // centred in the pager: a width of 1920 and a height of 600 give (1920 - 1066.67)
                // / 2, so 426 px on each side.
                int sidePaddingWidth = (int) ((itemsView.getWidth() - itemsView.getHeight() * (16.0f / 9.0f)) / 2.0f);
                itemsView.setPadding(sidePaddingWidth, 0, sidePaddingWidth, 0);
            }
        });
        selfModel.getItems().observe(this, new androidx.lifecycle.Observer<TemplateManager.Item[]>() {
            @Override
            public void onChanged(TemplateManager.Item[] items) {
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page from the
                // new list.
                adapter.notifyDataSetChanged();
                // Posted so the jump happens after the pages are rebuilt; every list change jumps
                // back to the intent's template_index, which defaults to 0, without animation.
                itemsView.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((getActivity() == null) || (getActivity().getIntent() == null))
                            return;
                        int index = getActivity().getIntent().getIntExtra("template_index", 0);
                        itemsView.setCurrentItem(index, false);
                    }
                });
            }
        });
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is read from the LiveData on each call, so a null list shows no pages.
            final TemplateManager.Item[] items = binding.getSelfModel().getItems().getValue();
            return (items == null) ? 0 : items.length;
        }

        private void initTitleLabel(TextView label, TemplateManager.Item item) {
            label.setText(item.getName());
        }

        private void initSubTitleLabel(TextView label, TemplateManager.Item item) {
            final String format = getString(R.string.palm_story_template_sub_title_format);
            // The format receives the fragment count first and then the total fragment duration.
            final String detail = String.format(format, item.getFragments().length, item.getFragmentsTotalDuration());
            label.setText(detail);
        }

        private void initSelectButton(Button button, final TemplateManager.Item item) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored in the model before the activity finishes.
                    binding.getSelfModel().setUsedTemplate(item);
                    if (getActivity() != null)
                        getActivity().finish();
                }
            });
        }

        private View makePhotoView(ViewGroup parent, TemplateManager.Item item) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            final PalmStoryTemplatePhotoViewBinding viewBinding = PalmStoryTemplatePhotoViewBinding.inflate(inflater, parent, false);
            initTitleLabel(viewBinding.titleLabel, item);
            initSubTitleLabel(viewBinding.subTitleLabel, item);
            initSelectButton(viewBinding.selectButton, item);
            final String uri = "asset:///" + item.getVideo().getCover().getFile();
            viewBinding.draweeView.setImageURI(uri);
            return viewBinding.getRoot();
        }

        private View makeVideoView(ViewGroup parent, final TemplateManager.Item item) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            final PalmStoryTemplateVideoViewBinding viewBinding = PalmStoryTemplateVideoViewBinding.inflate(inflater, parent, false);
            initTitleLabel(viewBinding.titleLabel, item);
            initSubTitleLabel(viewBinding.subTitleLabel, item);
            initSelectButton(viewBinding.selectButton, item);
            final String file = item.getVideo().getCover().getFile();
            // The Callback plays the cover file on this page's surface while that surface exists.
            viewBinding.surfaceView.getHolder().addCallback(new Callback("Callback", file));
            return viewBinding.getRoot();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A blank view is the fallback when there are no items, the position is out of range,
            // the cover is null or its type is neither 1 nor 2.
            View view = new View(getContext());
            // The do-while(false) lets each failed check break out to the shared addView below.
            do {
                final TemplateManager.Item[] items = binding.getSelfModel().getItems().getValue();
                if ((items == null) || (items.length <= 0)) {
                    LOG.debug("Items is empty");
                    break;
                }
                if ((position < 0) || (position >= items.length)) {
                    LOG.debug("Position out of range");
                    break;
                }
                final TemplateManager.Item item = items[position];
                final TemplateManager.Item.Video.Cover cover = item.getVideo().getCover();
                if (cover == null) {
                    LOG.debug("Cover is null");
                    break;
                }
                // Cover type 1 is a photo, 2 is a video
                switch (cover.getType()) {
                    case 1:
                        view = makePhotoView(container, item);
                        break;

                    case 2:
                        view = makeVideoView(container, item);
                        break;
                }
            } while (false);
            // Whichever view was chosen is added, so destroyItem always has a child to remove.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * A Service that owns one MediaPlayer for one asset file. surfaceCreated stores the holder and
     * calls start, and surfaceDestroyed clears it and calls stop; doStart builds the player for
     * that holder and doStop releases it.
     */
    private static final class Callback extends Service<Callback, Callback.Observer> implements SurfaceHolder.Callback {
        private final String file;
        /**
         * Written by the surface callbacks and read in doStart; volatile, so a write is visible to
         * whatever thread reads it.
         */
        private volatile SurfaceHolder holder = null;
        private MediaPlayer mediaPlayer = null;
        private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only once the asynchronous preparation has finished.
                mp.start();
            }
        };

        private Callback(String name, String file) {
            super(name);
            this.file = file;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            this.holder = holder;
            start();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            this.holder = null;
            stop();
        }

        private void releaseMediaPlayer() {
            if (null != mediaPlayer) {
                try {
                    // Stops the player only if it is playing, then releases it; an exception is
                    // only logged and leaves the field set.
                    if (this.mediaPlayer.isPlaying())
                        this.mediaPlayer.stop();
                    this.mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    LOG.debug("Do close media player exception", e);
                }
            }
            LOG.debug("Release media player");
        }

        @Override
        protected void doStart() {
            super.doStart();
            // The asset descriptor is closed when this block ends, just after prepareAsync has
            // been requested; the player is given the range from the start offset with the
            // declared length.
            try (final AssetFileDescriptor afd = ContextUtil.getContext().getAssets().openFd(file)) {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnPreparedListener(onPreparedListener);
                this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                // The video is scaled to fill the surface with cropping and loops until released.
                this.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                this.mediaPlayer.setDisplay(holder);
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                LOG.debug("Do start media player exception", e);
                // Any failure while opening or configuring releases the partly built player.
                releaseMediaPlayer();
            }
        }

        @Override
        protected void doStop() {
            // The player is released before the Service's own stop handling runs.
            releaseMediaPlayer();
            super.doStop();
        }

        /**
         * Empty observer type that fills Service's observer type parameter.
         */
        interface Observer extends Service.Observer<Callback> {
        }
    }
}
