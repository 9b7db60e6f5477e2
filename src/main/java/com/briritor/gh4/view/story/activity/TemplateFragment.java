/*
 * Shows the story templates from TemplateModel as ViewPager pages. Each page has a title, a
 * subtitle giving the fragment count and total duration, and a select button that marks the
 * template as used and closes the activity. A page shows its cover either as a still image or as a
 * looping video played from the app assets. When the model's item list changes, every page is
 * rebuilt and the pager jumps to the index passed in the activity intent. A video page drives its
 * own MediaPlayer through a surface callback that builds the player when the surface is created
 * and releases it when the surface is destroyed.
 */
package com.briritor.gh4.view.story.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.DimensUtil;
import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4StoryTemplateFragmentBinding;
import com.briritor.gh4.databinding.Gh4StoryTemplatePhotoViewBinding;
import com.briritor.gh4.databinding.Gh4StoryTemplateVideoViewBinding;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.view.story.model.MainModel;
import com.briritor.gh4.view.story.model.TemplateModel;
import com.briritor.support.fragment.BaseFragment;

import java.io.FileDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateFragment extends BaseFragment {

    private static final Logger LOG =
            LoggerFactory.getLogger(TemplateFragment.class);

    private Gh4StoryTemplateFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle arguments) {
        binding = Gh4StoryTemplateFragmentBinding.inflate(inflater, parent, false);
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
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void initItemsView() {
        final TemplateModel selfModel = binding.getSelfModel();
        final ViewPager itemsView = binding.itemsView;
        final Adapter adapter = new Adapter();
        itemsView.setAdapter(adapter);
        // Pages are separated by a 10 dp margin, and with an offscreen limit of 1 one page on each
        // side of the current one stays built.
        itemsView.setPageMargin((int) DimensUtil.dp2px(getContext(), 10.0f));
        itemsView.setOffscreenPageLimit(1);
        // Posted so the size is read after layout; for example, 1920 wide and 720 high gives 720 ×
        // 1.7777778 = 1280 and a padding of (1920 − 1280) / 2 = 320 on each side.
        itemsView.post(new Runnable() {
            @Override
            public void run() {
                int width = itemsView.getWidth();
                int height = itemsView.getHeight();
                // Pad so that each page keeps a 16:9 width for the pager's height
                int padding = (int) ((width - height * 1.7777778f) / 2.0f);
                itemsView.setPadding(padding, 0, padding, 0);
            }
        });
        selfModel
                .getItems()
                .observe(this, new androidx.lifecycle.Observer<TemplateManager.Item[]>() {
                    @Override
                    public void onChanged(TemplateManager.Item[] items) {
                        // Together with getItemPosition returning POSITION_NONE, this makes the
                        // pager drop and rebuild every page for the new list.
                        adapter.notifyDataSetChanged();
                        // The jump is posted so it runs after the pager has taken the new count; a
                        // missing template_index extra means page 0, and the change is made
                        // without animation.
                        itemsView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && getActivity().getIntent() != null) {
                                   int index = getActivity().getIntent().getIntExtra(
                                           "template_index", 0);
                                   itemsView.setCurrentItem(index, false);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Reads the item array straight from the model's LiveData on each call instead of keeping a
     * copy, so getCount and instantiateItem see the current list.
     */
    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            TemplateManager.Item[] items = binding.getSelfModel().getItems().getValue();
            return items == null ? 0 : items.length;
        }

        private void initTitleLabel(TextView view, TemplateManager.Item item) {
            view.setText(item.getName());
        }

        private void initSubTitleLabel(TextView view, TemplateManager.Item item) {
            // The format arguments are the number of fragments and the item's total fragment
            // duration, in that order.
            view.setText(String.format(getString(R.string.gh4_story_template_sub_title_format),
                    item.getFragments().length, item.getFragmentsTotalDuration()));
        }

        private void initSelectButton(Button button, final TemplateManager.Item item) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the choice in the model before closing the activity.
                    binding.getSelfModel().setUsedTemplate(item);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

        private View makePhotoView(ViewGroup parent, TemplateManager.Item item) {
            Gh4StoryTemplatePhotoViewBinding binding =
                    Gh4StoryTemplatePhotoViewBinding.inflate(
                            LayoutInflater.from(getContext()), parent, false);
            initTitleLabel(binding.titleLabel, item);
            initSubTitleLabel(binding.subTitleLabel, item);
            initSelectButton(binding.selectButton, item);
            String file = "asset:///" + item.getVideo().getCover().getFile();
            binding.draweeView.setImageURI(file);
            return binding.getRoot();
        }

        private View makeVideoView(ViewGroup parent, TemplateManager.Item item) {
            Gh4StoryTemplateVideoViewBinding binding =
                    Gh4StoryTemplateVideoViewBinding.inflate(
                            LayoutInflater.from(getContext()), parent, false);
            initTitleLabel(binding.titleLabel, item);
            initSubTitleLabel(binding.subTitleLabel, item);
            initSelectButton(binding.selectButton, item);
            // Here the cover path is passed bare, because Callback opens it directly through the
            // asset manager.
            String file = item.getVideo().getCover().getFile();
            SurfaceHolder surfaceHolder = binding.surfaceView.getHolder();
            // No other reference to this callback is kept, so only the surface's create and
            // destroy events start and stop its player.
            surfaceHolder.addCallback(new Callback("Callback", file));
            return binding.getRoot();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup parent, int position) {
            // A blank view is the fallback for an empty list, an out-of-range position, a null
            // cover or an unknown cover type, so a page object is returned in every case.
            View view = new View(getContext());
            TemplateManager.Item[] items = binding.getSelfModel().getItems().getValue();
            if (null == items || items.length <= 0) {
                LOG.debug("Items is empty");
            } else if (position >= 0 && position < items.length) {
                TemplateManager.Item item = items[position];
                TemplateManager.Item.Video.Cover cover = item.getVideo().getCover();
                if (null == cover) {
                    LOG.debug("Cover is null");
                } else {
                    // Cover type 1 is a photo, 2 is a video
                    switch (cover.getType()) {
                        case 1: {
                            view = makePhotoView(parent, item);
                            break;
                        }
                        case 2: {
                            view = makeVideoView(parent, item);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            } else {
                LOG.debug("Position out of range");
            }
            // Whichever view was chosen is added to the pager and returned as the page key, which
            // matches the identity test in isViewFromObject and the removal in destroyItem.
            parent.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    }

    /**
     * Plays one asset video into a SurfaceHolder for as long as that surface lives: surfaceCreated
     * stores the holder and calls start(), and surfaceDestroyed clears it and calls stop().
     */
    private static final class Callback
            extends Service<Callback, Callback.Observer>
            implements SurfaceHolder.Callback {

        /**
         * Volatile because the surface callbacks write it and doStart reads it when it sets the
         * display.
         */
        private volatile SurfaceHolder holder;
        private final String file;
        private MediaPlayer mediaPlayer;
        /**
         * Starts playback once prepareAsync finishes, so doStart itself does not wait for the
         * media to load.
         */
        private MediaPlayer.OnPreparedListener onPreparedListener =
                new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                };

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            this.holder = holder;
            start();
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            this.holder = null;
            stop();
        }

        /**
         * Stops the player only when it is playing, then releases it and clears the field; errors
         * are logged, and a null player is skipped, so repeated calls do nothing extra.
         */
        private void releaseMediaPlayer() {
            if (null != mediaPlayer) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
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
            // try-with-resources closes the asset descriptor once the data source is set; the
            // start offset and the declared length select the file's bytes within the asset
            // storage.
            try (AssetFileDescriptor file = ContextUtil.getContext().getAssets().openFd(this.file)) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(onPreparedListener);
                FileDescriptor fd =
                        file.getFileDescriptor();
                mediaPlayer.setDataSource(fd, file.getStartOffset(),
                        file.getDeclaredLength());
                // Scales the video to fill the surface and crops what overflows, and looping keeps
                // the cover video running.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mediaPlayer.setDisplay(holder);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                LOG.debug("Do start media player exception", e);
                // A failure at any point of the setup releases the partly built player.
                releaseMediaPlayer();
            }
        }

        @Override
        protected void doStop() {
            // The player is released before the base stop step runs.
            releaseMediaPlayer();
            super.doStop();
        }

        /**
         * The name goes to the Service base; file is the asset path that doStart opens.
         */
        private Callback(String name, String file) {
            super(name);
            this.file = file;
        }

        /**
         * The observer type required by the Service base's generic signature; it adds no members.
         */
        interface Observer extends Service.Observer<Callback> {}

    }
}
