/*
 * Builds and shows a tips dialog with an optional title, message and a row of buttons, hosted by a
 * DialogFragment. The Builder collects text, resource ids, caller views, buttons and listeners,
 * and build() returns null if any supplied view already has a parent. show() puts the built
 * TipsDialog into the arguments of a new InternalFragment, which reads it back in onCreate and
 * fills its layout from it in onCreateView. The outer object holds the current fragment reference,
 * and the wrapped cancel and dismiss listeners clear it so the same dialog can be shown again.
 */
package com.briritor.support.application;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briritor.common.utils.DimensUtil;
import com.briritor.support.R;
import com.briritor.support.databinding.SupportTipsDialogBinding;
import com.briritor.support.utils.FontUtil;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TipsDialog implements Parcelable {

  private static final Logger LOG = LoggerFactory.getLogger(TipsDialog.class);

  /**
   * Rebuilds a TipsDialog through the Parcel constructor; only the fields written by writeToParcel
   * come back, so views, buttons and listeners are absent on a restored owner.
   */
  public static final Creator<TipsDialog> CREATOR = new Creator<TipsDialog>() {
    @Contract("_ -> new")
    @Override
    public TipsDialog createFromParcel(Parcel in) {
      return new TipsDialog(in);
    }

    @NotNull
    @Contract(value = "_ -> new", pure = true)
    @Override
    public TipsDialog[] newArray(int size) {
      return new TipsDialog[size];
    }
  };

  /**
   * Caller-supplied views that take precedence over text and resource ids when rendering; they are
   * not parceled.
   */
  private View titleView;
  private View contentView;
  /**
   * Null means no title resource was set; when rendering, 0 is also treated as unset.
   */
  private final Integer titleResId;
  private final String titleText;
  private final Integer contentResId;
  private final CharSequence contentText;
  /**
   * Tri-state: null leaves the fragment's default cancelable setting, while true or false is
   * applied in onCreate.
   */
  private final Boolean cancelable;
  /**
   * Null means the window's system UI flags are not touched in onStart or onDismiss; true or false
   * is passed to setFullScreen.
   */
  private final Boolean fullScreen;
  /**
   * Buttons are shown in the order the Builder.button overloads were called.
   */
  private ArrayList<ButtonInfo> buttons;
  private TipsDialog.OnShowListener showListener;
  private TipsDialog.OnCancelListener cancelListener;
  private TipsDialog.OnDismissListener dismissListener;

  /**
   * Non-null while this object has a dialog on screen; show() does nothing while it is set.
   */
  private TipsDialog.InternalFragment fragment;

  /**
   * Each nullable Integer is written as a presence byte (0 absent, 1 present) followed by the int,
   * and each Boolean as one byte: 0 null, 1 true, 2 false. The Parcel constructor must read in
   * exactly this order. contentText is flattened with toString, so any spans in it are lost.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (this.titleResId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(this.titleResId);
    }
    dest.writeString(this.titleText);
    if (this.contentResId == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(this.contentResId);
    }
    dest.writeString(this.contentText == null ? null : this.contentText.toString());
    dest.writeByte((byte) (this.cancelable == null ? 0 : this.cancelable ? 1 : 2));
    dest.writeByte((byte) (this.fullScreen == null ? 0 : this.fullScreen ? 1 : 2));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reads fields in the same order writeToParcel wrote them; for example, a cancelable byte of 2
   * yields false and 0 yields null.
   */
  private TipsDialog(Parcel in) {
    super();
    if (in.readByte() == 0) {
      this.titleResId = null;
    } else {
      this.titleResId = in.readInt();
    }
    this.titleText = in.readString();
    if (in.readByte() == 0) {
      this.contentResId = null;
    } else {
      this.contentResId = in.readInt();
    }
    this.contentText = in.readString();
    byte cancelable = in.readByte();
    this.cancelable = cancelable == 0 ? null : cancelable == 1;
    byte fullScreen = in.readByte();
    this.fullScreen = fullScreen != 0 ? fullScreen == 1 : null;
  }

  /**
   * Fields are copied by reference. If the builder already had buttons, the list is shared, so
   * later button calls on the same builder also change this dialog.
   */
  private TipsDialog(Builder builder) {
    super();
    this.titleResId = builder.titleResId;
    this.titleText = builder.titleText;
    this.titleView = builder.titleView;
    this.contentResId = builder.contentResId;
    this.contentText = builder.contentText;
    this.contentView = builder.contentView;
    this.cancelable = builder.cancelable;
    this.buttons = builder.buttons;
    this.showListener = builder.showListener;
    this.fullScreen = builder.fullScreen;
    // Both listeners are wrapped so that fragment is cleared on cancel or dismiss even when the
    // caller set none. That is what lets show() open the dialog again. The wrappers are never null
    // for a built dialog, but a parceled owner has none, so InternalFragment checks them first.
    final TipsDialog.OnCancelListener cancelListener = builder.cancelListener;
    this.cancelListener = new TipsDialog.OnCancelListener() {
      @Override
      public void onCancel(TipsDialog dialog) {
        if (cancelListener != null) {
          cancelListener.onCancel(dialog);
        }
        TipsDialog.this.fragment = null;
      }
    };
    final TipsDialog.OnDismissListener dismissListener = builder.dismissListener;
    this.dismissListener = new TipsDialog.OnDismissListener() {
      @Override
      public void onDismiss(TipsDialog dialog) {
        if (dismissListener != null) {
          dismissListener.onDismiss(dialog);
        }
        TipsDialog.this.fragment = null;
      }
    };
  }

  /**
   * While fragment is set, repeated calls are ignored, so only one fragment exists per TipsDialog.
   * The dialog reaches the fragment through its arguments under the key "owner", which initOwner
   * reads. DialogFragment.show only commits a transaction, so the show listener runs before the
   * dialog window actually appears.
   */
  private void show(@NotNull FragmentManager fragmentManager) {
    if (this.fragment == null) {
      this.fragment = new TipsDialog.InternalFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelable("owner", this);
      this.fragment.setArguments(bundle);
      this.fragment.show(fragmentManager, null);
      if (this.showListener != null) {
        this.showListener.onShow(this);
      }
    }
  }

  /**
   * Hosts the dialog in the activity's support fragment manager.
   */
  public void show(FragmentActivity fragmentActivity) {
    this.show(fragmentActivity.getSupportFragmentManager());
  }

  /**
   * Uses the child fragment manager, so the dialog belongs to the host fragment's lifecycle.
   */
  public void show(Fragment fragment) {
    this.show(fragment.getChildFragmentManager());
  }

  /**
   * Does nothing when not shown. Otherwise the fragment's onDismiss calls the dismiss wrapper,
   * which clears fragment.
   */
  public void dismiss() {
    if (this.fragment != null) {
      this.fragment.dismiss();
    }
  }

  public interface OnShowListener {
    void onShow(TipsDialog dialog);
  }

  public interface OnDismissListener {
    void onDismiss(TipsDialog dialog);
  }

  public interface OnCancelListener {
    void onCancel(TipsDialog dialog);
  }

  /**
   * Receives the owning dialog, not the clicked view; a click does not dismiss the dialog on its
   * own.
   */
  public interface OnClickListener {
    void onClick(TipsDialog dialog);
  }

  public static TipsDialog.Builder newBuilder() {
    return new TipsDialog.Builder();
  }

  /**
   * Either view is set and used as is, or the text fields are set. textColors wins over textColor,
   * and a textColor of 0 keeps the button's default color.
   */
  private static final class ButtonInfo {
    private View view;
    private int textColor;
    private String text;
    private ColorStateList textColors;
    private Drawable background;
    private TipsDialog.OnClickListener listener;
  }

  /**
   * Public and static with the implicit no-argument constructor, as the framework requires to
   * recreate fragments. All its state comes from the arguments Bundle.
   */
  public static final class InternalFragment
      extends DialogFragment implements CustomAdapt {

    private TipsDialog owner;
    private SupportTipsDialogBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // setStyle must run before the dialog is created, which happens after onCreate.
      setStyle(DialogFragment.STYLE_NORMAL, R.style.TipsDialog);
      this.initOwner();
      // cancelable is applied only when it was set; null keeps DialogFragment's default.
      if (this.owner != null) {
        if (this.owner.cancelable != null) {
          this.setCancelable(this.owner.cancelable);
        }
      }
    }

    /**
     * Leaves owner null when arguments are missing or hold something else. Every later step checks
     * owner and builds no content without it.
     */
    private void initOwner() {
      Bundle bundle = this.getArguments();
      if (bundle != null) {
        Parcelable parcelable = bundle.getParcelable("owner");
        if (parcelable instanceof TipsDialog) {
          this.owner = (TipsDialog) parcelable;
        }
      }
    }

    /**
     * The window is made non-focusable before it is shown and focusable again in the show
     * callback, where fullScreen is applied to the visible window. setOnShowListener replaces any
     * show listener already on the dialog.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if (this.getDialog() != null) {
        Window window = this.getDialog().getWindow();
        if (window != null) {
          window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          this.getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
              window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
              InternalFragment.this.fullScreen(window);
            }
          });
        }
      }
    }

    /**
     * Hides the status and navigation bars regardless of owner.fullScreen, and uses non-sticky
     * IMMERSIVE, unlike setFullScreen.
     */
    void fullScreen(Window window) {
      window.setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      window.getDecorView().setSystemUiVisibility(
          // 全屏
          View.SYSTEM_UI_FLAG_FULLSCREEN
              // 沉浸模式
              | View.SYSTEM_UI_FLAG_IMMERSIVE
              // 隐藏导航栏
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              // 布局延伸到导航栏区域
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Nullable
    @Override
    public View onCreateView(
        @NotNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
      // attachToParent is false because the DialogFragment attaches the returned root itself.
      this.binding = SupportTipsDialogBinding.inflate(inflater, container, false);
      this.initTitleContainer();
      this.initContentContainer();
      this.initButtonContainer();
      return this.binding.getRoot();
    }

    /**
     * Precedence is caller view, then titleText, then a non-zero titleResId. The container starts
     * GONE and becomes VISIBLE only when something is added. For example, with both title("Hi")
     * and title(someResId) set, "Hi" is shown.
     */
    private void initTitleContainer() {
      FrameLayout container = this.binding.titleContainer;
      if (this.owner != null && container != null) {
        container.setVisibility(View.GONE);
        if (this.owner.titleView != null) {
          // addView throws if the view still has a parent; onDestroyView detaches it so it can be
          // added again on a later show.
          container.addView(this.owner.titleView);
          container.setVisibility(View.VISIBLE);
        } else {
          TextView titleView = this.generateTitleView(this.getContext());
          String value = null;
          if (this.owner.titleText != null) {
            value = this.owner.titleText;
          } else if (this.owner.titleResId != null && this.owner.titleResId != 0) {
            value = this.getString(this.owner.titleResId);
          }
          if (value != null) {
            titleView.setText(value);
            container.addView(titleView);
            container.setVisibility(View.VISIBLE);
          }
        }
      }
    }

    @NotNull
    @Contract("_ -> new")
    private TextView generateTitleView(Context context) {
      TextView targetView = new TextView(context);
      targetView.setBackground(null);
      targetView.setGravity(Gravity.CENTER);
      targetView.setTextColor(Color.parseColor("#FF000000"));
      targetView.setTypeface(FontUtil.getMiLantingBold());
      targetView.setTextSize(13.33f);
      targetView.setPadding(
          (int) DimensUtil.dp2px(context, 10),
          (int) DimensUtil.dp2px(context, 17),
          (int) DimensUtil.dp2px(context, 10),
          (int) DimensUtil.dp2px(context, 14.83f)
      );
      return targetView;
    }

    /**
     * Same precedence and visibility rules as the title, except the text may be a styled
     * CharSequence.
     */
    private void initContentContainer() {
      FrameLayout container = this.binding.contentContainer;
      if (this.owner != null && container != null) {
        container.setVisibility(View.GONE);
        if (this.owner.contentView != null) {
          container.addView(this.owner.contentView);
          container.setVisibility(View.VISIBLE);
        } else {
          TextView contentView = this.generateContentView(this.getContext());
          CharSequence value = null;
          if (this.owner.contentText != null) {
            value = this.owner.contentText;
          } else if (this.owner.contentResId != null && this.owner.contentResId != 0) {
            value = this.getString(this.owner.contentResId);
          }
          if (value != null) {
            contentView.setText(value);
            // LinkMovementMethod lets ClickableSpan links in the message respond to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            container.addView(contentView);
            container.setVisibility(View.VISIBLE);
          }
        }
      }
    }

    @NotNull
    @Contract("_ -> new")
    private TextView generateContentView(Context context) {
      TextView targetView = new TextView(context);
      targetView.setBackground(null);
      targetView.setGravity(Gravity.CENTER);
      // #CC000000 has alpha 0xCC, which is 204 of 255, so the text is black at about 80% opacity.
      targetView.setTextColor(Color.parseColor("#CC000000"));
      targetView.setTypeface(FontUtil.getMiLantingGB());
      targetView.setTextSize(14);
      targetView.setPadding(
          (int) DimensUtil.dp2px(context, 10),
          (int) DimensUtil.dp2px(context, 14.83f),
          (int) DimensUtil.dp2px(context, 10),
          (int) DimensUtil.dp2px(context, 30)
      );
      return targetView;
    }

    /**
     * The split line and the button row stay GONE unless at least one button exists. All buttons
     * share one params object with weight 1, so they split the row equally. For example, 3 buttons
     * give 5 children: button, line, button, line, button.
     */
    private void initButtonContainer() {
      View splitLine = this.binding.buttonSplitLine;
      LinearLayout container = this.binding.buttonContainer;
      if (this.owner != null && splitLine != null && container != null) {
        splitLine.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        if (this.owner.buttons != null && !this.owner.buttons.isEmpty()) {
          splitLine.setVisibility(View.VISIBLE);
          container.setVisibility(View.VISIBLE);
          LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(
                  // 组件的宽
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  // 组件的高
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  // 组件所占比例
                  1.0f
              );
          for (int i = 0; i < this.owner.buttons.size(); i++) {
            ButtonInfo btn = this.owner.buttons.get(i);
            View targetView = null;
            if (btn.view != null) {
              targetView = btn.view;
            } else {
              Button button = this.generateButton(this.getContext());
              button.setText(btn.text);
              if (btn.textColors != null) {
                button.setTextColor(btn.textColors);
              } else if (btn.textColor != 0) {
                button.setTextColor(btn.textColor);
              }
              if (btn.background != null) {
                button.setBackground(btn.background);
              } else {
                // Without a caller background, every generated button gets the module's default
                // drawable.
                int bgId = R.drawable.support_tips_dialog_button_background;
                button.setBackground(this.getResources().getDrawable(bgId));
              }
              // The click only forwards the owner to the listener. A listener that should close
              // the dialog must call dismiss() itself.
              button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (btn.listener != null) {
                    btn.listener.onClick(InternalFragment.this.owner);
                  }
                }
              });
              targetView = button;
            }
            container.addView(targetView, params);
            // Adds a split line after every button except the last.
            if (this.owner.buttons.size() - 1 != i) {
              this.addVerticalSplitLine(container);
            }
          }
        }
      }
    }

    @NotNull
    @Contract("_ -> new")
    private Button generateButton(Context context) {
      Button button = new Button(context);
      button.setBackground(null);
      button.setGravity(Gravity.CENTER);
      button.setTypeface(FontUtil.getMiLantingGB());
      button.setTextSize(14);
      // Keeps the label's case exactly as given rather than applying an all-caps text style.
      button.setAllCaps(false);
      return button;
    }

    /**
     * Adds a full-height, 0.67dp-wide, opaque light gray divider; the width is truncated to whole
     * pixels.
     */
    private void addVerticalSplitLine(@NotNull LinearLayout container) {
      View view = new View(container.getContext());
      view.setBackgroundColor(Color.parseColor("#FFC2C2C2"));
      int width = (int) DimensUtil.dp2px(container.getContext(), 0.67f);
      container.addView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 配置变化后按当前方向重新适配屏幕密度
     *
     * @param configuration new configuration
     */
    @Override
    public void onConfigurationChanged(@NotNull Configuration configuration) {
      super.onConfigurationChanged(configuration);
      AutoSize.autoConvertDensityOfCustomAdapt(this.getActivity(), this);
    }

    /**
     * Runs after super.onStart has shown the dialog, and is re-evaluated on each start so that
     * orientation picks the layout. Portrait gives a full-width sheet at the bottom with 10dp side
     * and 15dp bottom padding on the decor view. Landscape gives a wrap-sized, centered window.
     */
    @Override
    public void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
        Window window = dialog.getWindow();
        if (window != null) {
          Configuration configuration = this.getResources().getConfiguration();
          WindowManager.LayoutParams param = window.getAttributes();
          if (Configuration.ORIENTATION_PORTRAIT == configuration.orientation) {
            param.width = WindowManager.LayoutParams.MATCH_PARENT;
            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
            param.gravity = Gravity.BOTTOM;
            int paddingLeft = (int) DimensUtil.dp2px(this.getContext(), 10);
            int paddingTop = (int) DimensUtil.dp2px(this.getContext(), 0);
            int paddingRight = (int) DimensUtil.dp2px(this.getContext(), 10);
            int paddingBottom = (int) DimensUtil.dp2px(this.getContext(), 15);
            window.getDecorView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
          } else {
            param.width = WindowManager.LayoutParams.WRAP_CONTENT;
            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
            param.gravity = Gravity.CENTER;
          }
          window.setAttributes(param);
          // With fullScreen false, the bars stay visible, but the sticky and layout flags are
          // still set.
          if (this.owner != null && this.owner.fullScreen != null) {
            this.setFullScreen(this.owner.fullScreen, window);
          }
        }
      }
    }

    @Override
    public void onCancel(@NotNull DialogInterface dialog) {
      super.onCancel(dialog);
      if (this.owner != null && this.owner.cancelListener != null) {
        this.owner.cancelListener.onCancel(this.owner);
      }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
      super.onDismiss(dialog);
      // Applies the same system UI setting to the activity window, so the host screen ends in the
      // state the dialog requested.
      if (this.owner != null && this.owner.fullScreen != null) {
        this.setFullScreen(this.owner.fullScreen, this.getActivity().getWindow());
      }
      if (this.owner != null && this.owner.dismissListener != null) {
        this.owner.dismissListener.onDismiss(this.owner);
      }
    }

    /**
     * Removing all children detaches the caller's title, content and button views, so the same
     * instances can be attached to a new binding on the next show.
     */
    @Override
    public void onDestroyView() {
      super.onDestroyView();
      this.binding.titleContainer.removeAllViews();
      this.binding.contentContainer.removeAllViews();
      this.binding.buttonContainer.removeAllViews();
    }

    /**
     * SYSTEM_UI_FLAG_FULLSCREEN属性将隐藏状态栏(status-bar)
     *
     * <p>SYSTEM_UI_FLAG_HIDE_NAVIGATION属性将隐藏导航栏(navigation-bar)
     *
     * <p>SYSTEM_UI_FLAG_IMMERSIVE_STICKY与SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION始终设置
     *
     * @param full whether to full screen
     * @param window target window
     */
    void setFullScreen(boolean full, @NotNull Window window) {
      // Example: with full false, only the two base flags are set, so the bars stay visible but
      // the layout still extends under the navigation area.
      int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
      if (full) {
        flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      }
      window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * AutoSize scales against width in portrait and against height in landscape; both use 360dp as
     * the design size.
     */
    @Override
    public boolean isBaseOnWidth() {
      return Configuration.ORIENTATION_PORTRAIT == this.getResources().getConfiguration().orientation;
    }

    @Override
    public float getSizeInDp() {
      return 360f;
    }
  }

  /**
   * Setters only store values; nothing is checked until build(). The title and message overloads
   * don't clear one another, and precedence is decided when rendering.
   */
  public static final class Builder {

    private View titleView;
    private View contentView;
    private Integer titleResId;
    private String titleText;
    private Integer contentResId;
    private CharSequence contentText;
    private Boolean cancelable;
    private Boolean fullScreen;
    private ArrayList<ButtonInfo> buttons;
    private TipsDialog.OnShowListener showListener;
    private TipsDialog.OnCancelListener cancelListener;
    private TipsDialog.OnDismissListener dismissListener;

    private Builder() {
      super();
    }

    public TipsDialog.Builder title(int resId) {
      this.titleResId = resId;
      return this;
    }

    public TipsDialog.Builder title(String text) {
      this.titleText = text;
      return this;
    }

    public TipsDialog.Builder title(View view) {
      this.titleView = view;
      return this;
    }

    public TipsDialog.Builder message(int resId) {
      this.contentResId = resId;
      return this;
    }

    public TipsDialog.Builder message(CharSequence text) {
      this.contentText = text;
      return this;
    }

    public TipsDialog.Builder content(View view) {
      this.contentView = view;
      return this;
    }

    /**
     * The view is added as is, with no click listener, color or background applied by the dialog.
     */
    public TipsDialog.Builder button(View view) {
      if (this.buttons == null) {
        this.buttons = new ArrayList<>();
      }
      TipsDialog.ButtonInfo btn = new TipsDialog.ButtonInfo();
      btn.view = view;
      this.buttons.add(btn);
      return this;
    }

    public TipsDialog.Builder button(
        String text, int textColor, TipsDialog.OnClickListener onClick
    ) {
      // A null background makes the button use the default button drawable.
      return this.button(text, textColor, null, onClick);
    }

    public TipsDialog.Builder button(
        String text, ColorStateList textColors, TipsDialog.OnClickListener onClick
    ) {
      return this.button(text, textColors, null, onClick);
    }

    public TipsDialog.Builder button(
        String text, int textColor, Drawable background, TipsDialog.OnClickListener onClick
    ) {
      if (this.buttons == null) {
        this.buttons = new ArrayList<>();
      }
      TipsDialog.ButtonInfo btn = new TipsDialog.ButtonInfo();
      btn.text = text;
      btn.textColor = textColor;
      btn.background = background;
      btn.listener = onClick;
      this.buttons.add(btn);
      return this;
    }

    public TipsDialog.Builder button(
        String text,
        ColorStateList textColors,
        Drawable background,
        TipsDialog.OnClickListener onClick
    ) {
      if (this.buttons == null) {
        this.buttons = new ArrayList<>();
      }
      TipsDialog.ButtonInfo btn = new TipsDialog.ButtonInfo();
      btn.text = text;
      btn.textColors = textColors;
      btn.background = background;
      btn.listener = onClick;
      this.buttons.add(btn);
      return this;
    }

    /**
     * If this is never called, cancelable stays null and the fragment keeps its default.
     */
    public TipsDialog.Builder cancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public TipsDialog.Builder showListener(TipsDialog.OnShowListener showListener) {
      this.showListener = showListener;
      return this;
    }

    public TipsDialog.Builder dismissListener(TipsDialog.OnDismissListener dismissListener) {
      this.dismissListener = dismissListener;
      return this;
    }

    public TipsDialog.Builder cancelListener(TipsDialog.OnCancelListener cancelListener) {
      this.cancelListener = cancelListener;
      return this;
    }

    public TipsDialog.Builder setFullScreen(boolean fullScreen) {
      this.fullScreen = fullScreen;
      return this;
    }

    @Nullable
    @SuppressWarnings("Contract")
    public TipsDialog build() {
      if (this.titleView != null && this.titleView.getParent() != null) {
        LOG.debug("TitleView getParent != null");
        return null;
      }
      if (this.contentView != null && this.contentView.getParent() != null) {
        LOG.debug("ContentView getParent != null");
        return null;
      }
      if (this.buttons != null) {
        for (TipsDialog.ButtonInfo button : this.buttons) {
          if (button.view != null && button.view.getParent() != null) {
            LOG.debug("Button getParent != null");
            return null;
          }
        }
      }
      return new TipsDialog(this);
    }
  }
}
