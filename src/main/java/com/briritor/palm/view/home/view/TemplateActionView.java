/*
 * Builds a collapsible settings row with four fields: a start and end range, and a start and end
 * time. A summary label shows their differences. Clicking the value container toggles its selected
 * state, which is the only record of whether the row is expanded, and shows or hides the setting
 * view. Each setter writes a field's text and then rebuilds the summary. Each getter reads the
 * text back and treats empty text as 0, so the summary can be built before every field has a
 * value. The two time fields get a TextWatcher that tidies typed decimals. All four fields get an
 * IME DONE handler that parses the text, writes back a normalised value, and reports the final
 * text to the OnInputListener.
 */
package com.briritor.palm.view.home.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briritor.palm.databinding.PalmHomeTemplateActionViewBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模板Action设置View
 */
public final class TemplateActionView extends FrameLayout {
    /**
     * These four constants tell each OnEditorActionListener which field it serves, and they are
     * passed as the target argument of OnInputListener.onInput.
     */
    public static final int TARGET_START_RANGE = 1;
    public static final int TARGET_END_RANGE = 2;
    public static final int TARGET_START_TIME = 3;
    public static final int TARGET_END_TIME = 4;
    private static final Logger LOG = LoggerFactory.getLogger(TemplateActionView.class);
    private PalmHomeTemplateActionViewBinding binding;
    private OnExpandListener onExpandListener;
    private OnInputListener onInputListener;
    /**
     * Flips the expanded state. setExpand notifies onExpandListener only when the state really
     * changes.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            setExpand(!isExpand());
        }
    };

    public TemplateActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(LayoutInflater.from(context));
    }

    public TemplateActionView(Context context) {
        this(context, null);
    }

    public TemplateActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void init(LayoutInflater inflater) {
        // Must come first, because every init helper and setter below reads fields from the
        // binding.
        binding = PalmHomeTemplateActionViewBinding.inflate(inflater, this, true);
        /* 显示/隐藏设置项 */
        binding.valueContainer.setOnClickListener(onClickListener);

        /* 开始范围编辑框 */
        initStartRangeEditText();
        /* 结束范围编辑框 */
        initEndRangeEditText();
        /* 开始时间编辑框 */
        initStartTimeEditText();
        /* 结束时间编辑框 */
        initEndTimeEditText();
        /* 摘要 */
        updateValueLabel();
    }

    /**
     * Only the time fields get the decimal-tidying watcher. Range input is checked only when DONE
     * is pressed.
     */
    private void initStartRangeEditText() {
        /* Action起始范围Editor输入事件 */
        binding.startRangeEditText.setOnEditorActionListener(new OnEditorActionListener(this, TARGET_START_RANGE));
        /* Action起始范围 */
        setStartRange(0);
    }

    private void initEndRangeEditText() {
        /* Action结束范围Editor输入事件 */
        binding.endRangeEditText.setOnEditorActionListener(new OnEditorActionListener(this, TARGET_END_RANGE));
        /* Action结束范围 */
        setEndRange(0);
    }

    private void initStartTimeEditText() {
        EditText startTimeEditText = binding.startTimeEditText;
        /* Action起始时间文本变化事件 */
        startTimeEditText.addTextChangedListener(new OnTextChangedListener(startTimeEditText));
        /* Action起始时间Editor输入事件 */
        startTimeEditText.setOnEditorActionListener(new OnEditorActionListener(this, TARGET_START_TIME));
        /* Action起始时间 */
        setStartTime(0);
    }

    private void initEndTimeEditText() {
        EditText endTimeEditText = binding.endTimeEditText;
        /* Action结束时间文本变化事件 */
        endTimeEditText.addTextChangedListener(new OnTextChangedListener(endTimeEditText));
        /* Action结束时间Editor输入事件 */
        endTimeEditText.setOnEditorActionListener(new OnEditorActionListener(this, TARGET_END_TIME));
        /* Action结束时间 */
        setEndTime(0);
    }

    private void updateValueLabel() {
        // With start 10, end 90, start time 0.5 and end time 3.0, rangeDiff is 80 and timeDiff is
        // 2.5, so the label reads "80° / 2.5s". Locale.US keeps the decimal point a '.'.
        int rangeDiff = getEndRange() - getStartRange();
        float timeDiff = getEndTime() - getStartTime();
        String label = String.format(Locale.US, "%d\u00B0 / %.1fs", rangeDiff, timeDiff);

        binding.valueLabel.setText(label);
    }

    /**
     * 设置展开监听器
     *
     * @param listener
     */
    public void setOnExpandListener(OnExpandListener listener) {
        this.onExpandListener = listener;
    }

    /**
     * 设置编辑框输入监听器
     *
     * @param listener
     */
    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitleText(String text) {
        binding.titleLabel.setText(text);
    }

    public void setSubRangeText(String text) {
        binding.subRangeLabel.setText(text);
    }

    public void setSubTimeText(String text) {
        binding.subTimeLabel.setText(text);
    }

    /**
     * 是否展开
     *
     * @return true 展开
     */
    public boolean isExpand() {
        // The container's selected flag doubles as the expand state. Nothing else stores it.
        return binding.valueContainer.isSelected();
    }

    /**
     * 设置是否展开
     *
     * @param expand true则展开
     */
    public void setExpand(boolean expand) {
        // If the state is unchanged, nothing happens: visibility is left alone and the listener is
        // not called.
        if (expand != isExpand()) {
            binding.valueContainer.setSelected(expand);
            // GONE rather than INVISIBLE, so a collapsed setting view takes up no layout space.
            binding.settingView.setVisibility(expand ? View.VISIBLE : View.GONE);

            if (null != onExpandListener) {
                onExpandListener.onExpand(this, expand);
            }
        }
    }

    /**
     * 起始范围是否处于编辑状态
     *
     * @return true 是
     */
    public boolean isStartRangeSelected() {
        // These selected flags only mark a field visually as being edited. They do not affect the
        // values that are read or written.
        return binding.startRangeEditText.isSelected();
    }

    /**
     * 结束范围是否处于编辑状态
     *
     * @return true 是
     */
    public boolean isEndRangeSelected() {
        return binding.endRangeEditText.isSelected();
    }

    /**
     * 起始时间是否处于编辑状态
     *
     * @return true 是
     */
    public boolean isStartTimeSelected() {
        return binding.startTimeEditText.isSelected();
    }

    /**
     * 结束时间是否处于编辑状态
     *
     * @return true 是
     */
    public boolean isEndTimeSelected() {
        return binding.endTimeEditText.isSelected();
    }

    /**
     * 设置起始范围编辑框是否处于编辑状态
     *
     * @param selected true 处于编辑状态
     */
    public void setStartRangeSelected(boolean selected) {
        binding.startRangeEditText.setSelected(selected);
    }

    /**
     * 设置结束范围编辑框是否处于编辑状态
     *
     * @param selected true 处于编辑状态
     */
    public void setEndRangeSelected(boolean selected) {
        binding.endRangeEditText.setSelected(selected);
    }

    /**
     * 设置起始时间编辑框是否处于编辑状态
     *
     * @param selected true 处于编辑状态
     */
    public void setStartTimeSelected(boolean selected) {
        binding.startTimeEditText.setSelected(selected);
    }

    /**
     * 设置结束时间编辑框是否处于编辑状态
     *
     * @param selected true 处于编辑状态
     */
    public void setEndTimeSelected(boolean selected) {
        binding.endTimeEditText.setSelected(selected);
    }

    /**
     * 获取起始角度
     *
     * @return 起始角度
     */
    public int getStartRange() {
        Editable editable = binding.startRangeEditText.getText();

        // Empty text counts as 0, as does text that is not an integer within int range.
        try {
            return TextUtils.isEmpty(editable) ? 0 : Integer.parseInt(editable.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取结束角度
     *
     * @return 结束角度
     */
    public int getEndRange() {
        // This falls back to 0 on empty or non-integer text, the same way as the start range, so
        // updateValueLabel never fails on a range field.
        Editable editable = binding.endRangeEditText.getText();

        try {
            return TextUtils.isEmpty(editable) ? 0 : Integer.parseInt(editable.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取起始时间
     *
     * @return 起始时间
     */
    public float getStartTime() {
        Editable editable = binding.startTimeEditText.getText();

        // Empty text gives 0. Only non-empty text is parsed.
        return TextUtils.isEmpty(editable) ? 0 : Float.parseFloat(editable.toString());
    }

    /**
     * 获取结束时间
     *
     * @return 结束时间
     */
    public float getEndTime() {
        Editable editable = binding.endTimeEditText.getText();

        return TextUtils.isEmpty(editable) ? 0 : Float.parseFloat(editable.toString());
    }

    /**
     * 设置起始角度
     *
     * @param range 起始角度
     */
    public void setStartRange(int range) {
        // Writing the text does not notify any listener. Only updateValueLabel runs afterwards.
        binding.startRangeEditText.setText(String.valueOf(range));

        updateValueLabel();
    }

    /**
     * 设置结束角度
     *
     * @param range 结束角度
     */
    public void setEndRange(int range) {
        binding.endRangeEditText.setText(String.valueOf(range));

        updateValueLabel();
    }

    /**
     * 设置起始时间
     *
     * @param waitTime 起始时间
     */
    public void setStartTime(float waitTime) {
        // Locale.US keeps '.' as the separator, matching Float.parseFloat and the watcher's "."
        // checks. For example, 3 is written as "3.0" and 2.5f as "2.5".
        binding.startTimeEditText.setText(String.format(Locale.US, "%.1f", waitTime));

        updateValueLabel();
    }

    /**
     * 设置结束时间
     *
     * @param lapseTime 结束时间
     */
    public void setEndTime(float lapseTime) {
        binding.endTimeEditText.setText(String.format(Locale.US, "%.1f", lapseTime));

        updateValueLabel();
    }

    /**
     * 重置设置项
     */
    public void reset() {
        // Clears both the value and the editing flag of each field. Each setter rebuilds the
        // summary, so after the last call it reads "0° / 0.0s". The expanded state is left
        // unchanged.
        setStartRange(0);
        setStartRangeSelected(false);

        setEndRange(0);
        setEndRangeSelected(false);

        setStartTime(0);
        setStartTimeSelected(false);

        setEndTime(0);
        setEndTimeSelected(false);
    }

    /**
     * Has source retention only and marks the target parameter of onInput. The values passed there
     * are the TARGET_ constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Target {
    }

    public interface OnExpandListener {
        public void onExpand(TemplateActionView view, boolean expand);
    }

    public interface OnInputListener {
        /**
         * number is the field's text after DONE handling and normalising, for example "3.0" for a
         * time entered as "3.".
         */
        public void onInput(TemplateActionView view, @Target int target, String number);
    }

    /**
     * 输入文本改变事件
     */
    private static final class OnTextChangedListener implements TextWatcher {
        private final EditText view;

        private OnTextChangedListener(EditText view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Each rule below works on the result of the rule before it, and each rewrite calls
         * setText, which runs this watcher again. The nested run stops because the new text no
         * longer matches the rule that fired. For example, ".55" is cut to ".5" and then prefixed
         * to "0.5"; "05" becomes "0"; "0.5" is left unchanged.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (null == charSequence || charSequence.length() <= 0) {
                /* 没有输入内容 */
                return;
            }

            // The trimmed string is written back only when one of the rules below fires. Otherwise
            // the field keeps its original text.
            String string = charSequence.toString().trim();
            if (TextUtils.isEmpty(string)) {
                return;
            }

            int offset = string.indexOf(".");

            // Fires when more than one digit follows the point. For "1.234", offset is 1 and 4 - 1
            // = 3 > 1, so the text is cut to offset + 2 characters, giving "1.2".
            if (-1 < offset && ((string.length() - 1) - offset) > 1) {
                /* 小数点保留一位 */
                string = string.substring(0, offset + 2);
                view.setText(string);
                // Moves the cursor to the end, since setText would otherwise reset it while the
                // user is typing.
                view.setSelection(string.length());
            }

            if (string.startsWith(".")) {
                string = "0" + string;
                view.setText(string);
                view.setSelection(string.length());
            }

            // A leading zero may only be followed by a point. Anything else is cut back to "0", so
            // "07" and "00" both become "0".
            if (string.startsWith("0") && string.length() > 1) {
                if (!string.substring(1, 2).equals(".")) {
                    string = string.substring(0, 1);
                    view.setText(string);
                    view.setSelection(string.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private static final class OnEditorActionListener implements TextView.OnEditorActionListener {
        /**
         * This is the owning row. The onEditorAction parameter, also called view, is the TextView
         * being edited, so this.view refers to the row and plain view to the field.
         */
        private final TemplateActionView view;
        private final int target;

        private OnEditorActionListener(TemplateActionView view, int target) {
            this.view = view;
            this.target = target;
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Any other IME action is left unconsumed for the framework to handle.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }

            Editable editable = (Editable) view.getText();
            // Empty input is replaced with the field's default of 0. The setter writes "0" for a
            // range field or "0.0" for a time field.
            if (TextUtils.isEmpty(view.getText())) {
                /* 输入值为空时，使用默认值 */
                switch (target) {
                    case TARGET_START_RANGE:
                        this.view.setStartRange(0);
                        break;
                    case TARGET_END_RANGE:
                        this.view.setEndRange(0);
                        break;
                    case TARGET_START_TIME:
                        this.view.setStartTime(0);
                        break;
                    case TARGET_END_TIME:
                        this.view.setEndTime(0);
                        break;
                    default:
                        break;
                }
            } else {
                String number = view.getText().toString().trim();
                // A time typed as "3." becomes "3.0" before parsing and then parses to 3.0.
                if (number.endsWith(".")) {
                    /* 如果用户输入的内容以小数点结尾,则强制后面添加0 */
                    number = number + "0";
                    view.setText(number);
                }

                int range;
                float time;
                switch (target) {
                    case TARGET_START_RANGE:
                        try {
                            // Text that is not an integer is logged and stored as 0. The setter
                            // then overwrites the field with "0".
                            range = Integer.parseInt(number);
                        } catch (Exception e) {
                            LOG.debug("Parse start range exception", e);

                            range = 0;
                        }

                        this.view.setStartRange(range);
                        break;
                    case TARGET_END_RANGE:
                        try {
                            range = Integer.parseInt(number);
                        } catch (Exception e) {
                            LOG.debug("Parse end range exception", e);

                            range = 0;
                        }

                        this.view.setEndRange(range);
                        break;
                    case TARGET_START_TIME:
                        try {
                            time = Float.parseFloat(number);
                        } catch (Exception np) {
                            LOG.debug("Parse start time exception", np);

                            time = 0;
                        }

                        // The setter reformats the parsed value to one decimal place, so the text
                        // shown afterwards is the canonical form.
                        this.view.setStartTime(time);
                        break;
                    case TARGET_END_TIME:
                        try {
                            time = Float.parseFloat(number);
                        } catch (Exception e) {
                            LOG.debug("Parse end time exception", e);

                            time = 0;
                        }

                        this.view.setEndTime(time);
                        break;
                    default:
                        break;
                }
            }

            this.view.updateValueLabel();

            if (null != this.view.onInputListener) {
                /* parse完后，回调输入监听器 */
                String number = (null == view.getText()) ? "" : view.getText().toString();
                this.view.onInputListener.onInput(this.view, target, number);
            }

            // Returning false leaves the DONE action unconsumed, so the framework's default
            // handling for that action still runs.
            return false;
        }
    }
}
