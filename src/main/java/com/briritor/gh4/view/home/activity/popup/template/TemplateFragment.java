/*
 * Lets the user set yaw, pitch and roll movements for a template, either by keeping the default or
 * by entering custom values. Each axis has one TemplateActionView holding a start angle, end
 * angle, start time and end time. Observers on TemplateModel's initialize and rotate arrays fill
 * these views. Each edit is clamped field by field through a shared input listener. Save then
 * checks every axis as a whole, turns the views back into Initialize and Rotate arrays and passes
 * them to TemplateModel, marking MainModel as using custom actions.
 */
package com.briritor.gh4.view.home.activity.popup.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeTemplateFragmentBinding;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.template.TemplateModel;
import com.briritor.gh4.view.home.view.TemplateActionView;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every helper and listener reads the models and views from the single binding field, so none of
 * them may run before onCreateView has inflated it.
 */
public class TemplateFragment extends BaseFragment {
  private static final Logger LOG = LoggerFactory.getLogger(TemplateFragment.class);
  /**
   * Set once in onCreateView. The anonymous listeners declared as fields also read it later, at
   * the time they are called.
   */
  private Gh4HomeTemplateFragmentBinding binding;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = Gh4HomeTemplateFragmentBinding.inflate(inflater, container, false);
    // The main model comes from obtainOwnerViewModel and the self model from obtainViewModel.
    // Every init step reads both back from the binding, so they must be set before those steps
    // run.
    binding.setMainModel(obtainOwnerViewModel(MainModel.class));
    binding.setSelfModel(obtainViewModel(TemplateModel.class));
    // Without a lifecycle owner, LiveData expressions in the layout would not update the views.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // The action views get their listeners and observers first, then the buttons are wired.
    // initView comes last, and its observers push model data into views that are already set up.
    initYawActionView();
    initPitchActionView();
    initRollActionView();
    initResetButton();
    initSaveButton();
    initView();
    return binding.getRoot();
  }

  private void initYawActionView() {
    final TemplateModel selfModel = binding.getSelfModel();
    final TemplateActionView actionView = binding.yawActionView;
    // This text shows the same limits that verificationStartRange and verificationEndRange enforce
    // for yaw, so a change to one needs the same change in the other. The pitch and roll texts
    // follow the same pairing.
    actionView.setSubRangeText("(-50° ~ 230°)");
    actionView.setOnExpandListener(onExpandListener);
    actionView.setOnInputListener(onInputListener);
    selfModel.getDuration().observe(getViewLifecycleOwner(), new Observer<Float>() {
      @Override public void onChanged(Float value) {
        // Locale.US keeps a dot as the decimal separator. For example, a duration of 12.34 is
        // shown as "(0 ~ 12.3s)", which is also the upper bound the time checks clamp to.
        String text = String.format(Locale.US, "(0 ~ %.1fs)", value);
        actionView.setSubTimeText(text);
      }
    });
  }

  private void initPitchActionView() {
    final TemplateModel selfModel = binding.getSelfModel();
    final TemplateActionView actionView = binding.pitchActionView;
    actionView.setSubRangeText("(-60° ~ 90°)");
    actionView.setOnExpandListener(onExpandListener);
    actionView.setOnInputListener(onInputListener);
    selfModel.getDuration().observe(getViewLifecycleOwner(), new Observer<Float>() {
      @Override public void onChanged(Float value) {
        String text = String.format(Locale.US, "(0 ~ %.1fs)", value);
        actionView.setSubTimeText(text);
      }
    });
  }

  private void initRollActionView() {
    final TemplateModel selfModel = binding.getSelfModel();
    final TemplateActionView actionView = binding.rollActionView;
    actionView.setSubRangeText("(-40° ~ 40°)");
    actionView.setOnExpandListener(onExpandListener);
    actionView.setOnInputListener(onInputListener);
    selfModel.getDuration().observe(getViewLifecycleOwner(), new Observer<Float>() {
      @Override public void onChanged(Float value) {
        String text = String.format(Locale.US, "(0 ~ %.1fs)", value);
        actionView.setSubTimeText(text);
      }
    });
  }

  private void initResetButton() {
    binding.resetButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // All three views are reset and then saved at once. If the reset values fail verification,
        // a toast appears and nothing is stored.
        binding.yawActionView.reset();
        binding.pitchActionView.reset();
        binding.rollActionView.reset();
        save();
      }
    });
  }

  private void initSaveButton() {
    binding.saveButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        MainModel mainModel = binding.getMainModel();
        if (save()) {
          // The popup type is set to 0 only when save succeeds. After a failed save the popup
          // stays open with the faulty axis expanded.
          mainModel.getPopupType().setValue(0);
        }
      }
    });
  }

  private void initView() {
    final MainModel mainModel = binding.getMainModel();
    final TemplateModel selfModel = binding.getSelfModel();
    final View defaultView = binding.defaultView;
    final View customView = binding.customView;
    final TemplateActionView yawActionView = binding.yawActionView;
    final TemplateActionView pitchActionView = binding.pitchActionView;
    final TemplateActionView rollActionView = binding.rollActionView;
    View.OnClickListener listener = new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (view == defaultView) {
          // Choosing default clears the flag in the main model right away. Choosing custom only
          // changes the UI here; the flag becomes true only when save succeeds.
          mainModel.setUseCustomActions(false);
          setUseCustomActions(false);
        } else if (view == customView) {
          setUseCustomActions(true);
        }
      }
    };
    defaultView.setOnClickListener(listener);
    customView.setOnClickListener(listener);
    mainModel.getUseCustomActions().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
      @Override public void onChanged(Boolean value) {
        // A null value is treated as false, so the default option shows as selected.
        setUseCustomActions(value == null ? false : value);
      }
    });

    // axis: 1 = pitch, 2 = roll, 3 = yaw
    selfModel.getInitializes().observe(getViewLifecycleOwner(), new Observer<TemplateManager.Item.Video.Source.Initialize[]>() {
      @Override public void onChanged(TemplateManager.Item.Video.Source.Initialize[] initializes) {
        for (TemplateManager.Item.Video.Source.Initialize initialize : initializes) {
          // The angle is cut to an int, so 45.7 becomes 45. Entries with an axis code other than
          // 1, 2 or 3 are skipped.
          int startRange = (int) initialize.getAngle();
          int axis = initialize.getAxis();
          switch (axis) {
            case 3:
              yawActionView.setStartRange(startRange);
              break;
            case 1:
              pitchActionView.setStartRange(startRange);
              break;
            case 2:
              rollActionView.setStartRange(startRange);
              break;
            default:break;
          }
        }
      }
    });
    selfModel.getRotates().observe(getViewLifecycleOwner(), new Observer<TemplateManager.Item.Video.Source.Rotate[]>() {
      @Override public void onChanged(TemplateManager.Item.Video.Source.Rotate[] rotates) {
        for (TemplateManager.Item.Video.Source.Rotate rotate : rotates) {
          // The end time is rebuilt as offset plus duration. An offset of 1.5 with a duration of 2
          // shows as 1.5 to 3.5, which is the reverse of the conversion in save.
          int endRange = (int) rotate.getAngle();
          float startTime = rotate.getOffset();
          float endTime = startTime + rotate.getDuration();
          int axis = rotate.getAxis();
          switch (axis) {
            case 3:
              yawActionView.setEndRange(endRange);
              yawActionView.setStartTime(startTime);
              yawActionView.setEndTime(endTime);
              break;
            case 1:
              pitchActionView.setEndRange(endRange);
              pitchActionView.setStartTime(startTime);
              pitchActionView.setEndTime(endTime);
              break;
            case 2:
              rollActionView.setEndRange(endRange);
              rollActionView.setStartTime(startTime);
              rollActionView.setEndTime(endTime);
              break;
            default:break;
          }
        }
      }
    });
  }

  private void setUseCustomActions(boolean useCustomActions) {
    // The two options are shown as mutually exclusive. The settings and the reset/save buttons are
    // removed from the layout in default mode.
    binding.defaultView.setSelected(!useCustomActions);
    binding.customView.setSelected(useCustomActions);
    binding.settingView.setVisibility(useCustomActions ? View.VISIBLE : View.GONE);
    binding.buttonsContainer.setVisibility(useCustomActions ? View.VISIBLE : View.GONE);
  }

  private TemplateActionView.OnExpandListener onExpandListener = new TemplateActionView.OnExpandListener() {
    // Works like an accordion: expanding one axis collapses the other two. Collapse events cause
    // no change.
    @Override public void onExpand(TemplateActionView v, boolean isExpand) {
      if (isExpand) {
        if (v == binding.pitchActionView) {
          binding.rollActionView.setExpand(false);
          binding.yawActionView.setExpand(false);
        } else if (v == binding.rollActionView) {
          binding.pitchActionView.setExpand(false);
          binding.yawActionView.setExpand(false);
        } else if (v == binding.yawActionView) {
          binding.pitchActionView.setExpand(false);
          binding.rollActionView.setExpand(false);
        }
      }
    }
  };

  private TemplateActionView.OnInputListener onInputListener = new TemplateActionView.OnInputListener() {
    @Override public void onInput(TemplateActionView v, int flag, String inputText) {
      // flag: 1 = start range, 2 = end range, 3 = start time, 4 = end time
      switch (flag) {
        case 1:
          verificationStartRange(v);
          break;
        case 2:
          verificationEndRange(v);
          break;
        case 3:
          verificationStartTime(v);
          break;
        case 4:
          verificationEndTime(v);
          break;
        default:break;
      }
    }
  };

  /**
   * Clamps the start angle to the axis limits. For example, a yaw of 250 becomes 230 and a pitch
   * of -70 becomes -60, then the view expands and a toast is shown. A view that matches none of
   * the three keeps both limits at 0. The method always returns true once the value is in range.
   */
  private boolean verificationStartRange(TemplateActionView v) {
    int startMin = 0;
    int startMax = 0;
    if (v == binding.yawActionView) {
      startMin = -50;
      startMax = 230;
    } else if (v == binding.pitchActionView) {
      startMin = -60;
      startMax = 90;
    } else if (v == binding.rollActionView) {
      startMin = -40;
      startMax = 40;
    }
    int startRange = v.getStartRange();
    if (startRange < startMin || startMax < startRange) {
      if (startRange < startMin) {
        v.setStartRange(startMin);
      }
      if (startMax < startRange) {
        v.setStartRange(startMax);
      }
      v.setExpand(true);
      String text = getString(R.string.gh4_home_template_toast_range_overstep);
      TipsToast.popup(getContext(), text, 1);
    }
    return true;
  }

  /**
   * Same clamp and limits as verificationStartRange, but applied to the end angle.
   */
  private boolean verificationEndRange(TemplateActionView v) {
    int startMin = 0;
    int startMax = 0;
    if (v == binding.yawActionView) {
      startMin = -50;
      startMax = 230;
    } else if (v == binding.pitchActionView) {
      startMin = -60;
      startMax = 90;
    } else if (v == binding.rollActionView) {
      startMin = -40;
      startMax = 40;
    }
    int endRange = v.getEndRange();
    if (endRange < startMin || startMax < endRange) {
      if (endRange < startMin) {
        v.setEndRange(startMin);
      }
      if (startMax < endRange) {
        v.setEndRange(startMax);
      }
      v.setExpand(true);
      String text = getString(R.string.gh4_home_template_toast_range_overstep);
      TipsToast.popup(getContext(), text, 1);
    }
    return true;
  }
  
  /**
   * Clamps the start time to the range 0 to the template duration. With a total of 10, a start of
   * 12 becomes 10 and -1 becomes 0. It always returns true.
   */
  private boolean verificationStartTime(TemplateActionView v) {
    float total = binding.getSelfModel().getDurationValue();
    float startTimeTmp = v.getStartTime();
    if (startTimeTmp < 0 || total < startTimeTmp) {
      if (startTimeTmp < 0) {
        v.setStartTime(0f);
      }
      if (total < startTimeTmp) {
        v.setStartTime(total);
      }
      v.setExpand(true);
      String text = getString(R.string.gh4_home_template_toast_time_overstep);
      TipsToast.popup(getContext(), text, 1);
    }
    return true;
  }

  /**
   * Same clamp as verificationStartTime, but applied to the end time.
   */
  private boolean verificationEndTime(TemplateActionView v) {
    float total = binding.getSelfModel().getDurationValue();
    float endTimeTmp = v.getEndTime();
    if (endTimeTmp < 0 || total < endTimeTmp) {
      if (endTimeTmp < 0) {
        v.setEndTime(0f);
      }
      if (total < endTimeTmp) {
        v.setEndTime(total);
      }
      v.setExpand(true);
      String text = getString(R.string.gh4_home_template_toast_time_overstep);
      TipsToast.popup(getContext(), text, 1);
    }
    return true;
  }

  /**
   * The four single-field clamps run first, so the comparisons below work on values already inside
   * their ranges.
   */
  private boolean verification(TemplateActionView v) {
    // 验证 起始角度
    if (!verificationStartRange(v)) {return false;}
    // 验证 结束角度
    if (!verificationEndRange(v)) {return false;}
    // 验证 起始时间
    if (!verificationStartTime(v)) {return false;}
    // 验证 结束时间
    if (!verificationEndTime(v)) {return false;}
    // 验证 起始时间不能大于结束时间
    float startTime = v.getStartTime();
    // Equal start and end times pass this check. The failure highlights the start time field.
    float endTime = v.getEndTime();
    if (startTime > endTime) {
      v.setStartTimeSelected(true);
      v.setExpand(true);
      String text = getString(R.string.gh4_home_template_toast_time_start_greater_end);
      TipsToast.popup(getContext(), text, 1);
      return false;
    }
    // 验证 角速度不能超过 200
    int startRange = v.getStartRange();
    int endRange = v.getEndRange();
    // Angle change per second. For example, 0° to 90° over 0.4 s gives 225 and fails, while over
    // 0.5 s it gives 180 and passes. The division is done in float, so equal times with different
    // angles give Infinity, which fails.
    if (Math.abs(startRange - endRange) / Math.abs(endTime - startTime) > 200) {
      v.setStartRangeSelected(true);
      v.setExpand(true);
      String text = getString(R.string.gh4_home_template_toast_angle_speed_overstep);
      TipsToast.popup(getContext(), text, 1);
      return false;
    }
    // Highlights are cleared only when every check passes, so a highlight set by an earlier failed
    // save stays until the axis validates.
    v.setStartRangeSelected(false);
    v.setEndRangeSelected(false);
    v.setStartTimeSelected(false);
    v.setEndTimeSelected(false);
    return true;
  }

  /**
   * Checks yaw, pitch and roll in that order and stops at the first failure, so the user sees one
   * toast for one axis. Arrays are built only when all three pass. In both arrays index 0 is yaw
   * with axis code 3, index 1 is pitch with code 1 and index 2 is roll with code 2.
   */
  private boolean save() {
    MainModel main = binding.getMainModel();
    TemplateModel self = binding.getSelfModel();
    TemplateActionView yaw = binding.yawActionView;
    TemplateActionView pitch = binding.pitchActionView;
    TemplateActionView roll = binding.rollActionView;
    // 验证
    if (!verification(yaw)) {return false;}
    if (!verification(pitch)) {return false;}
    if (!verification(roll)) {return false;}
    // 转换数据
    TemplateManager.Item.Video.Source.Initialize[] initializes = new TemplateManager.Item.Video.Source.Initialize[3];
    TemplateManager.Item.Video.Source.Rotate[] rotates = new TemplateManager.Item.Video.Source.Rotate[3];
    TemplateManager.Item.Video.Source.Initialize initialize;
    TemplateManager.Item.Video.Source.Rotate rotate;
    // yaw
    initialize = new TemplateManager.Item.Video.Source.Initialize();
    initialize.setAxis(3);
    initialize.setAngle(yaw.getStartRange());
    initializes[0] = initialize;
    rotate = new TemplateManager.Item.Video.Source.Rotate();
    rotate.setAxis(3);
    rotate.setAngle(yaw.getEndRange());
    rotate.setOffset(yaw.getStartTime());
    // Stores the duration rather than the end time. For example, a start of 1.5 and an end of 3.5
    // are saved as offset 1.5 and duration 2.
    rotate.setDuration(yaw.getEndTime() - yaw.getStartTime());
    rotates[0] = rotate;
    // pitch
    initialize = new TemplateManager.Item.Video.Source.Initialize();
    initialize.setAxis(1);
    initialize.setAngle(pitch.getStartRange());
    initializes[1] = initialize;
    rotate = new TemplateManager.Item.Video.Source.Rotate();
    rotate.setAxis(1);
    rotate.setAngle(pitch.getEndRange());
    rotate.setOffset(pitch.getStartTime());
    rotate.setDuration(pitch.getEndTime() - pitch.getStartTime());
    rotates[1] = rotate;
    // roll
    initialize = new TemplateManager.Item.Video.Source.Initialize();
    initialize.setAxis(2);
    initialize.setAngle(roll.getStartRange());
    initializes[2] = initialize;
    rotate = new TemplateManager.Item.Video.Source.Rotate();
    rotate.setAxis(2);
    rotate.setAngle(roll.getEndRange());
    rotate.setOffset(roll.getStartTime());
    rotate.setDuration(roll.getEndTime() - roll.getStartTime());
    rotates[2] = rotate;
    // 保存
    main.setUseCustomActions(true);
    self.save(initializes, rotates);
    return true;
  }
}
