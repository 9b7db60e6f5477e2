/*
 * Builds a horizontal strip of up to six toggle buttons (face, night scene, HDR, audio, noise,
 * LDC) inside a scroll view, and sends each click to MainModel.requestSetCurParameter.
 * updateSettingViews is the main pass. The index-returning update methods add or remove buttons
 * according to OptionItem.obtainSupport and place each one at a running index. The no-argument
 * versions then copy the selected state or image level from the current settings. buttonsBitSet
 * records which buttons exist. The scroll width, move button and enabled states are recomputed
 * only when that set changes, or, for enabled state, when camera state or shutter idleness
 * changes.
 */
package com.briritor.gh4.view.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.common.utils.DimensUtil;
import com.briritor.gh4.R;
import com.briritor.gh4.constant.camera.OptionItem;
import com.briritor.gh4.databinding.Gh4HomeSwitchFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.SwitchModel;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.widget.HorizontalScrollView;

import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchFragment extends BaseFragment {
  private static final Logger LOG = LoggerFactory.getLogger(LeftFragment.class);

  /**
   * Pixel sizes are computed once when the class loads and are shared by every button and by the
   * scroll-width calculation.
   */
  private static final int ITEM_SIZE = (int) DimensUtil.dp2px(32);
  private static final int ITEM_MARGIN_START = (int) DimensUtil.dp2px(8);

  /**
   * One bit per button: 0 face, 1 night scene, 2 audio, 3 HDR, 4 noise, 5 LDC. A bit is set only
   * when its button is created and cleared when it is removed, so comparing snapshots shows
   * whether the strip's contents changed.
   */
  private BitSet buttonsBitSet = new BitSet();

  private Gh4HomeSwitchFragmentBinding binding;

  /**
   * A null field means the button is not in the container; every update method uses the field as
   * that existence check.
   */
  private ImageButton faceButton;
  private ImageButton nightSceneButton;
  private ImageButton hdrButton;
  private ImageButton audioButton;
  private ImageButton noiseButton;
  private ImageButton ldcButton;


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = Gh4HomeSwitchFragmentBinding.inflate(inflater, container, false);
    binding.setMainModel(obtainOwnerViewModel(MainModel.class));
    binding.setSelfModel(obtainViewModel(SwitchModel.class));
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Each new view inflates an empty container, so references and bits from a previous view are
    // dropped here. Otherwise the null checks would skip creating buttons in the new layout.
    faceButton = null;
    nightSceneButton = null;
    hdrButton = null;
    audioButton = null;
    noiseButton = null;
    ldcButton = null;
    buttonsBitSet.clear();
    initMoveButton();
    initScrollView();
    initView();
    return binding.getRoot();
  }

  private void initMoveButton() {
    final ImageButton button = binding.moveButton;
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The scroll listener sets selected at the left edge and clears it at the right end, so a
        // click pages toward whichever end the strip is not at.
        if (button.isSelected()) {
          binding.scrollView.pageScroll(View.FOCUS_RIGHT);
        } else {
          binding.scrollView.pageScroll(View.FOCUS_LEFT);
        }
      }
    });
  }

  private void initScrollView() {
    final HorizontalScrollView scrollView = binding.scrollView;

    scrollView.setSmoothScrollingEnabled(true);
    // Returning true reports every touch as handled by this listener.
    scrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
    scrollView.setOnScrollChangeListener(new HorizontalScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: a container 240px wide in a 120px viewport gives maxScroll 120. Between 0 and
        // 120 the move button's selection is left as it was.
        final int maxScroll = binding.buttonsContainer.getWidth() - scrollView.getWidth();
        if (scrollX <= 0) {
          binding.moveButton.setSelected(true);
        } else if (maxScroll <= scrollX) {
          binding.moveButton.setSelected(false);
        }
      }
    });
  }

  private void initView() {
    final MainModel mainModel = binding.getMainModel();

    final SwitchModel switchModel = binding.getSelfModel();
    // Lock mode, work mode, story flag and settings drive button membership; camera state and
    // shutter idleness drive enabled state; view style drives root visibility. Shutter state is
    // read by updateView but not observed.
    switchModel.getLockMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        updateSettingViews();
      }
    });

    mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        updateSettingViews();
      }
    });
    mainModel.getInStory().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean value) {
        updateSettingViews();
      }
    });
    mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
      @Override
      public void onChanged(SparseIntArray value) {
        updateSettingViews();
      }
    });
    mainModel.getCameraState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        updateView();
      }
    });
    mainModel.getIsShutterIdle().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean value) {
        updateView();
      }
    });
    mainModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer value) {
        updateRootVisibility();
      }
    });
  }

  private void updateSettingViews() {
    final MainModel mainModel = binding.getMainModel();
    final SwitchModel switchModel = binding.getSelfModel();
    final Integer curWorkMode = mainModel.getCurWorkMode().getValue();
    final Boolean inStory = mainModel.getInStory().getValue();
    final SparseIntArray curSettings = mainModel.getCurSettings().getValue();
    final Integer mode = switchModel.getLockMode().getValue();
    // If any of the four values is null the whole pass is skipped and the buttons stay as they
    // are.
    final boolean shouldUpdate = null != curWorkMode && null != inStory && null != curSettings && null != mode;

    if (shouldUpdate) {
      int index = 0;
      // A snapshot taken before the update calls change bits, so the comparison below sees any add
      // or remove from this pass.
      final BitSet oldBitSet = (BitSet) buttonsBitSet.clone();

      // Call order sets the left-to-right order: HDR, noise, night scene, audio, face, LDC. Each
      // present button advances index. Example: with only HDR and audio supported, HDR sits at 0,
      // index becomes 1, and audio is inserted at 1.
      index = updateHdrButton(curWorkMode, index);
      index = updateNoiseButton(curWorkMode, index);
      index = updateNightSceneButton(curWorkMode, index);
      index = updateAudioButton(curWorkMode, index);
      index = updateFaceButton(curWorkMode, inStory, curSettings, mode, index);
      updateLdcButton(curWorkMode, index);

      // Selection state is refreshed on every pass, whether or not the set of buttons changed.
      updateFaceButton();
      updateNightSceneButton();
      updateAudioButton();
      updateHdrButton();
      updateNoiseButton();
      updateLdcButton();

      final boolean changed = !oldBitSet.equals(buttonsBitSet);

      // updateView runs here so that newly created buttons, which start enabled, receive the
      // current enabled state.
      if (changed) {
        updateScrollView();
        updateMoveButton();
        updateView();
      }
    }
  }// end updateSettingViews

  private void updateRootVisibility() {
    final MainModel mainModel = binding.getMainModel();
    final Integer viewStyle = mainModel.getViewStyle().getValue();
    // Hidden for view styles 3, 5 and 6 and while the style is null; every other value shows the
    // root.
    final boolean visible = null != viewStyle && 3 != viewStyle && 5 != viewStyle && 6 != viewStyle;
    final int visibility = visible ? View.VISIBLE : View.GONE;

    binding.getRoot().setVisibility(visibility);
  }

  /**
   * Unlike the others, face support also depends on the current settings, and the button is
   * removed while in a story or when lock mode is 3.
   */
  private int updateFaceButton(int curWorkMode, boolean inStory, SparseIntArray curSettings, int mode, int index) {
    final MainModel mainModel = binding.getMainModel();
    final ViewGroup containerView = binding.buttonsContainer;
    // A new listener is built on every call, but it is attached only when the button is created,
    // so the first one stays in use.
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final boolean selected = v.isSelected();
        // selected = 1, unselected = 2
        final int type = selected ? 1 : 2;

        // The requested value is the opposite of what the button shows. A selected button, with
        // setting 25 at 2, asks for 1. The button itself changes only when the settings LiveData
        // reports the new value.
        mainModel.requestSetCurParameter(25, type);
      }
    };
    final boolean available = OptionItem.obtainSupport(curWorkMode, curSettings).get(25);

    if (available && !inStory && 3 != mode) {
      if (null == faceButton) {
        final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        faceButton = new ImageButton(getContext());

        // The drawable is set only when the fragment has a context.
        if (null != getContext()) {
          faceButton.setImageDrawable(getContext().getDrawable(R.drawable.gh4_home_face));
        }
        faceButton.setBackground(null);
        faceButton.setOnClickListener(listener);
        l.setMarginStart(ITEM_MARGIN_START);
        // Inserting at index, rather than appending, keeps the call order from updateSettingViews
        // even when a button appears between existing ones.
        containerView.addView(faceButton, index, l);
        buttonsBitSet.set(0, true);
      }
      // index counts the button whether it was just created or already present.
      ++index;
    } else {
      containerView.removeView(faceButton);
      faceButton = null;
      buttonsBitSet.set(0, false);
    }
    return index;
  }

  private void updateFaceButton() {
    if (null == faceButton) {
      return;
    }
    final MainModel mainModel = binding.getMainModel();
    final SparseIntArray curSettings = mainModel.getCurSettings().getValue();

    if (null != curSettings) {
      final int defaultKey = -1;
      // A missing key yields -1, which leaves the button unselected.
      final int type = curSettings.get(25, defaultKey);

      faceButton.setSelected(2 == type);
    }
  }

  /**
   * Night scene, HDR, audio and LDC depend only on work-mode support; noise also checks the device
   * type.
   */
  private int updateNightSceneButton(Integer curWorkMode, int index) {
    final MainModel mainModel = binding.getMainModel();
    final ViewGroup containerView = binding.buttonsContainer;
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final boolean selected = v.isSelected();
        // selected = 1, unselected = 2
        final int type = selected ? 1 : 2;

        mainModel.requestSetCurParameter(22, type);
      }
    };
    final boolean available = OptionItem.obtainSupport(curWorkMode).get(22);

    if (!available) {
      containerView.removeView(nightSceneButton);
      nightSceneButton = null;
      buttonsBitSet.set(1, false);
    } else {
      if (null == nightSceneButton) {
        final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        nightSceneButton = new ImageButton(getContext());

        if (null != getContext()) {
          nightSceneButton.setImageDrawable(getContext().getDrawable(R.drawable.gh4_home_night_scene));
        }
        nightSceneButton.setBackground(null);
        nightSceneButton.setOnClickListener(listener);
        l.setMarginStart(ITEM_MARGIN_START);
        containerView.addView(nightSceneButton, index, l);
        buttonsBitSet.set(1, true);
      }
      ++index;
    }
    return index;
  }

  private void updateNightSceneButton() {
    if (null == nightSceneButton) {
      return;
    }
    final MainModel mainModel = binding.getMainModel();
    final SparseIntArray curSettings = mainModel.getCurSettings().getValue();

    if (null != curSettings) {
      final int defaultKey = -1;
      final int type = curSettings.get(22, defaultKey);

      nightSceneButton.setSelected(2 == type);
    }
  }

  private int updateAudioButton(Integer curWorkMode, int index) {
    final MainModel mainModel = binding.getMainModel();
    final ViewGroup containerView = binding.buttonsContainer;
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final SparseIntArray curSettings = mainModel.getCurSettings().getValue();

        if (null != curSettings) {
          final int defaultKey = -1;
          final int invalidType = -1;
          // The click cycles the audio setting 1 to 2, 2 to 3 and 3 to 1. Other values are sent
          // back unchanged, and a missing setting (-1) sends nothing. Example: setting 4 at 2
          // requests 3.
          final int type = curSettings.get(4, defaultKey);
          int value = type;

          if (invalidType != type) {
            switch (type) {
              case 1:
                value = 2;
                break;
              case 2:
                value = 3;
                break;
              case 3:
                value = 1;
                break;
            }

            mainModel.requestSetCurParameter(4, value);
          }
        }
      }
    };
    final boolean available = OptionItem.obtainSupport(curWorkMode).get(4);

    if (!available) {
      containerView.removeView(audioButton);
      audioButton = null;
      buttonsBitSet.set(2, false);
    } else {
      if (null == audioButton) {
        final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        audioButton = new ImageButton(getContext());

        if (null != getContext()) {
          audioButton.setImageDrawable(getContext().getDrawable(R.drawable.gh4_home_audio));
        }
        audioButton.setBackground(null);
        audioButton.setOnClickListener(listener);
        l.setMarginStart(ITEM_MARGIN_START);
        containerView.addView(audioButton, index, l);
        buttonsBitSet.set(2, true);
      }
      ++index;
    }
    return index;
  }

  private void updateAudioButton() {
    if (null == audioButton) {
      return;
    }
    final MainModel mainModel = binding.getMainModel();
    final SparseIntArray curSettings = mainModel.getCurSettings().getValue();

    if (null != curSettings) {
      final int defaultKey = -1;
      final int type = curSettings.get(4, defaultKey);

      // 1 = 3, 2 = 2, others = 1
      switch (type) {
        case 1:
          audioButton.setImageLevel(3);
          break;
        case 2:
          audioButton.setImageLevel(2);
          break;
        default:
          audioButton.setImageLevel(1);
          break;
      }
    }
  }

  private int updateHdrButton(Integer curWorkMode, int index) {
    final MainModel mainModel = binding.getMainModel();
    final ViewGroup containerView = binding.buttonsContainer;
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final boolean selected = v.isSelected();
        // selected = 1, unselected = 2
        final int type = selected ? 1 : 2;

        mainModel.requestSetCurParameter(17, type);
      }
    };
    final boolean available = OptionItem.obtainSupport(curWorkMode).get(17);

    if (!available) {
      containerView.removeView(hdrButton);
      hdrButton = null;
      buttonsBitSet.set(3, false);
    } else {
      if (null == hdrButton) {
        final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        hdrButton = new ImageButton(getContext());

        if (null != getContext()) {
          hdrButton.setImageDrawable(getContext().getDrawable(R.drawable.gh4_home_hdr));
        }
        hdrButton.setBackground(null);
        hdrButton.setOnClickListener(listener);
        l.setMarginStart(ITEM_MARGIN_START);
        containerView.addView(hdrButton, index, l);
        buttonsBitSet.set(3, true);
      }
      ++index;
    }
    return index;
  }

  private void updateHdrButton() {
    if (null == hdrButton) {
      return;
    }
    final MainModel mainModel = binding.getMainModel();
    final SparseIntArray curSettings = mainModel.getCurSettings().getValue();

    if (null != curSettings) {
      final int defaultKey = -1;
      final int type = curSettings.get(17, defaultKey);

      hdrButton.setSelected(2 == type);
    }
  }

  private int updateNoiseButton(Integer curWorkMode, int index) {
    final MainModel mainModel = binding.getMainModel();
    final ViewGroup containerView = binding.buttonsContainer;
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final boolean selected = v.isSelected();
        // selected = 1, unselected = 2
        final int type = selected ? 1 : 2;

        mainModel.requestSetCurParameter(27, type);
      }
    };
    final boolean available = OptionItem.obtainSupport(curWorkMode).get(27);
    // Noise also requires the current palm type to be GH4; with any other type the button is
    // removed even when supported.
    final boolean supportNoise = available && Constants.currentType == Constants.PalmEnum.GH4;

    if (!supportNoise) {
      containerView.removeView(noiseButton);
      noiseButton = null;
      buttonsBitSet.set(4, false);
    } else {
      if (null == noiseButton) {
        final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        noiseButton = new ImageButton(getContext());

        if (null != getContext()) {
          noiseButton.setImageDrawable(getContext().getDrawable(R.drawable.gh4_home_noise));
        }
        noiseButton.setBackground(null);
        noiseButton.setOnClickListener(listener);
        l.setMarginStart(ITEM_MARGIN_START);
        containerView.addView(noiseButton, index, l);
        buttonsBitSet.set(4, true);
      }
      ++index;
    }
    return index;
  }

  private void updateNoiseButton() {
    if (null == noiseButton) {
      return;
    }
    final MainModel mainModel = binding.getMainModel();
    final SparseIntArray curSettings = mainModel.getCurSettings().getValue();

    if (null != curSettings) {
      final int defaultKey = -1;
      final int type = curSettings.get(27, defaultKey);
      noiseButton.setSelected(2 == type);
    }
  }

  private int updateLdcButton(Integer curWorkMode, int index) {
    final MainModel mainModel = binding.getMainModel();
    final ViewGroup containerView = binding.buttonsContainer;
    final View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final boolean selected = v.isSelected();
        // selected = 1, unselected = 2
        final int type = selected ? 1 : 2;

        mainModel.requestSetCurParameter(5, type);
      }
    };
    final boolean available = OptionItem.obtainSupport(curWorkMode).get(5);

    if (!available) {
      containerView.removeView(ldcButton);
      ldcButton = null;
      buttonsBitSet.set(5, false);
    } else {
      if (null == ldcButton) {
        final LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        ldcButton = new ImageButton(getContext());

        if (null != getContext()) {
          ldcButton.setImageDrawable(getContext().getDrawable(R.drawable.gh4_home_ldc));
        }
        ldcButton.setBackground(null);
        ldcButton.setOnClickListener(listener);
        l.setMarginStart(ITEM_MARGIN_START);
        containerView.addView(ldcButton, index, l);
        buttonsBitSet.set(5, true);
      }
      ++index;
    }
    return index;
  }

  private void updateLdcButton() {
    if (null == ldcButton) {
      return;
    }
    final MainModel mainModel = binding.getMainModel();
    final SparseIntArray curSettings = mainModel.getCurSettings().getValue();

    if (null != curSettings) {
      final int defaultKey = -1;
      final int type = curSettings.get(5, defaultKey);

      ldcButton.setSelected(2 == type);
    }
  }

  private void updateMoveButton() {
    final int buttonsCount = binding.buttonsContainer.getChildCount();
    // The threshold matches updateScrollView, which narrows the viewport to three slots only when
    // more than three buttons exist.
    final boolean visible = buttonsCount > 3;

    binding.moveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void updateScrollView() {
    final ViewGroup containerView = binding.buttonsContainer;
    final HorizontalScrollView scrollView = binding.scrollView;
    final ViewGroup.LayoutParams l = scrollView.getLayoutParams();
    int width = ViewGroup.LayoutParams.MATCH_PARENT;

    if (containerView.getChildCount() > 3) {
      // Three slots of margin plus button: (8dp + 32dp) × 3 = 120dp. With three or fewer buttons
      // the scroll view matches its parent.
      width = (ITEM_MARGIN_START + ITEM_SIZE) * 3;
    }
    l.width = width;
    scrollView.setLayoutParams(l);
    // scroll to end
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        final int x = containerView.getWidth() - scrollView.getWidth();
        if (x > 0) {
          scrollView.scrollTo(x, 0);
        }
      }
    });
  }

  private void updateView() {
    final MainModel mainModel = binding.getMainModel();
    final Integer shutterState = mainModel.getShutterState().getValue();
    final Integer cameraState = mainModel.getCameraState().getValue();
    final Boolean shutterIdle = mainModel.getIsShutterIdle().getValue();
    final boolean idle = null != shutterIdle ? shutterIdle : true;
    // Buttons are enabled only when camera state is 2, a shutter state exists and the shutter is
    // idle. A null idle flag counts as idle.
    final boolean enabled = null != shutterState && null != cameraState && 2 == cameraState && idle;

    // Only buttons existing at this moment are touched. A button created later gets its state when
    // the set of buttons changes.
    if (null != faceButton) {
      faceButton.setEnabled(enabled);
    }
    if (null != nightSceneButton) {
      nightSceneButton.setEnabled(enabled);
    }
    if (null != hdrButton) {
      hdrButton.setEnabled(enabled);
    }
    if (null != audioButton) {
      audioButton.setEnabled(enabled);
    }
    if (null != noiseButton) {
      noiseButton.setEnabled(enabled);
    }
    if (null != ldcButton) {
      ldcButton.setEnabled(enabled);
    }
  }
}
