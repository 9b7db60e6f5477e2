/*
 * Wraps a platform Toast whose content is either a caller view or a styled TextView made from text
 * or a string resource. The Builder collects duration, gravity, margins and content, and build()
 * returns null unless a context and a valid duration are set. The static popup helpers keep one
 * shared instance: each call cancels the previous toast before building and showing a new one, so
 * only the latest is shown.
 */
package com.briritor.support.application;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.briritor.common.utils.DimensUtil;
import com.briritor.support.R;
import com.briritor.support.utils.FontUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TipsToast {

  private static final Logger LOG = LoggerFactory.getLogger(TipsToast.class);

  public static final int LENGTH_LONG = Toast.LENGTH_LONG;
  public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

  /**
   * Holds the last toast created by popup. It is replaced on every popup call and is null after a
   * failed build.
   */
  private static TipsToast instance;

  private final Toast toast;

  /**
   * Only the settings that were given are applied; the rest keep Toast defaults. Content
   * precedence is view, then text, then a non-zero resId. With none of these, the toast gets no
   * view.
   */
  private TipsToast(@NotNull Builder builder) {
    super();
    this.toast = new Toast(builder.context);
    if (builder.duration != null) {
      this.toast.setDuration(builder.duration);
    }
    if (builder.gravity != null) {
      int xOffset = builder.xOffset == null ? 0 : builder.xOffset;
      int yOffset = builder.yOffset == null ? 0 : builder.yOffset;
      this.toast.setGravity(builder.gravity, xOffset, yOffset);
    }
    if (builder.horizontalMargin != null || builder.verticalMargin != null) {
      float horizontalMargin = builder.horizontalMargin == null ? 0 : builder.horizontalMargin;
      float verticalMargin = builder.verticalMargin == null ? 0 : builder.verticalMargin;
      this.toast.setMargin(horizontalMargin, verticalMargin);
    }
    if (builder.view == null) {
      String value = null;
      if (builder.text != null) {
        value = builder.text;
      } else if (builder.resId != null && builder.resId != 0) {
        value = builder.context.getString(builder.resId);
      }
      if (value != null) {
        TextView targetView = generateTextView(builder.context);
        targetView.setText(value);
        this.toast.setView(targetView);
      }
    } else {
      this.toast.setView(builder.view);
    }
  }

  /**
   * Any exception from Toast.show is logged at debug level and not rethrown to the caller.
   */
  public void show() {
    try {
      this.toast.show();
    } catch (Exception exception) {
      LOG.debug("Toast show exception", exception);
    }
  }

  public void cancel() {
    this.toast.cancel();
  }

  @NotNull
  @Contract("_ -> new")
  private static TextView generateTextView(Context context) {
    TextView targetView = new TextView(context);
    targetView.setBackground(context.getDrawable(R.drawable.support_tips_toast_text_background));
    targetView.setTextColor(Color.parseColor("#FFFFFFFF"));
    targetView.setGravity(Gravity.CENTER);
    targetView.setTypeface(FontUtil.getMiLantingGB());
    targetView.setTextSize(12f);
    targetView.setPadding(
        (int) DimensUtil.dp2px(context, 8),
        (int) DimensUtil.dp2px(context, 8),
        (int) DimensUtil.dp2px(context, 8),
        (int) DimensUtil.dp2px(context, 8)
    );
    return targetView;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static TipsToast popup(
      Context context, @StringRes int resId, @Duration int duration
  ) {
    TextView targetView = generateTextView(context);
    // setText(resId) resolves the string through the TextView's context.
    targetView.setText(resId);
    return popup(context, targetView, duration);
  }

  public static TipsToast popup(
      @NotNull Context context, String text, @Duration int duration
  ) {
    TextView targetView = generateTextView(context);
    targetView.setText(text);
    return popup(context, targetView, duration);
  }

  /**
   * Cancels and drops the previous toast first. If build returns null, for example for duration 5,
   * which is neither LENGTH_SHORT nor LENGTH_LONG, nothing is shown, instance stays null and null
   * is returned.
   */
  public static TipsToast popup(
      @NotNull Context context, View view, @Duration int duration
  ) {
    if (instance != null) {
      instance.cancel();
      instance = null;
    }
    instance =
        TipsToast.newBuilder()
            .context(context)
            .duration(duration)
            .view(view)
            .build();
    if (instance != null) {
      instance.show();
    }
    return instance;
  }

  /**
   * With SOURCE retention, this only lets lint check call sites, and nothing remains at runtime;
   * build() checks the value itself.
   */
  @IntDef(value = {LENGTH_SHORT, LENGTH_LONG})
  @Retention(RetentionPolicy.SOURCE)
  public @interface Duration {
  }

  public static final class Builder {

    /**
     * Stays null until duration() is called, and build() rejects null, so every toast needs an
     * explicit duration.
     */
    @Duration
    private Integer duration;
    private Float horizontalMargin;
    private Float verticalMargin;
    private Integer gravity;
    private Integer xOffset;
    private Integer yOffset;
    private Integer resId;
    private String text;
    private View view;
    private Context context;

    private Builder() {
      super();
    }

    public Builder duration(@Duration int duration) {
      this.duration = duration;
      return this;
    }

    public Builder margin(float horizontalMargin, float verticalMargin) {
      this.horizontalMargin = horizontalMargin;
      this.verticalMargin = verticalMargin;
      return this;
    }

    public Builder gravity(int gravity, int xOffset, int yOffset) {
      this.gravity = gravity;
      this.xOffset = xOffset;
      this.yOffset = yOffset;
      return this;
    }

    public Builder text(@StringRes int resId) {
      this.resId = resId;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder view(View view) {
      this.view = view;
      return this;
    }

    public Builder context(Context context) {
      this.context = context;
      return this;
    }

    @Nullable
    @SuppressWarnings("Contract")
    public TipsToast build() {
      if (this.context == null) {
        LOG.debug("context == null");
        return null;
      }
      if (this.duration == null
          || this.duration != LENGTH_SHORT && this.duration != LENGTH_LONG
      ) {
        LOG.debug("duration value error, duration = {}", this.duration);
        return null;
      }
      return new TipsToast(this);
    }
  }
}
