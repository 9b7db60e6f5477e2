/*
 * Collapsible editor for a start/end angle pair and a start/end time pair, typed into four text
 * fields and summed up in one label as an angle span and a duration. Tapping the value container
 * toggles the settings area and notifies an expand listener. Pressing Done in a field normalizes
 * its text, writes it back through the matching setter, refreshes the summary and reports the
 * field's final text to an input listener. The two time fields also get a watcher that reshapes
 * decimal input as it is typed. Every setter rewrites its field and then recomputes the summary
 * label.
 */
package com.briritor.gh4.view.home.view;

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

import com.briritor.gh4.databinding.Gh4HomeTemplateActionViewBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemplateActionView extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(TemplateActionView.class);
    /**
     * These four ids name which field an editor action or input callback refers to, and they
     * select the branch in OnEditorActionListener.
     */
    public static final int TARGET_START_RANGE = 1;    // 起始角度
    public static final int TARGET_END_RANGE = 2;      // 结束角度
    public static final int TARGET_START_TIME = 3;     // 起始时间
    public static final int TARGET_END_TIME = 4;       // 结束时间

    /**
     * Source-only marker put on int parameters that must hold one of the TARGET constants; it has
     * no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Target { }

    private OnExpandListener onExpandListener;
    private OnInputListener onInputListener;
    private Gh4HomeTemplateActionViewBinding binding;

    public TemplateActionView(Context context) {
        this(context, null);
    }

    public TemplateActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateActionView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public TemplateActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(LayoutInflater.from(context));
    }

    private void init(LayoutInflater inflater) {
        // The binding must exist before the field setup below, because every setter writes through
        // it.
        binding = Gh4HomeTemplateActionViewBinding.inflate(inflater, this, true);
        binding.valueContainer.setOnClickListener(onClickListener);
        initStartRangeEditText();
        initEndRangeEditText();
        initStartTimeEditText();
        initEndTimeEditText();
        // Each init step has already refreshed the label; this final call sets it from all four
        // fields together.
        updateValueLabel();
    }

    /**
     * The Done handler is bound to TARGET_START_RANGE, and the field starts at "0".
     */
    private void initStartRangeEditText() {
        binding.startRangeEditText.setOnEditorActionListener(new OnEditorActionListener(this, TARGET_START_RANGE));
        setStartRange(0);
    }

    private void initEndRangeEditText() {
        binding.endRangeEditText.setOnEditorActionListener(new OnEditorActionListener(this, TARGET_END_RANGE));
        setEndRange(0);
    }

    /**
     * Time fields get both the decimal watcher and a Done handler; the initial 0f is shown as
     * "0.0".
     */
    private void initStartTimeEditText() {
        binding.startTimeEditText.addTextChangedListener(new OnTextChangedListener(binding.startTimeEditText));
        binding.startTimeEditText.setOnEditorActionListener(new OnEditorActionListener(this, TARGET_START_TIME));
        setStartTime(0f);
    }

    private void initEndTimeEditText() {
        binding.endTimeEditText.addTextChangedListener(new OnTextChangedListener(binding.endTimeEditText));
        binding.endTimeEditText.setOnEditorActionListener(new OnEditorActionListener(this, TARGET_END_TIME));
        setEndTime(0f);
    }

    /**
     * The summary shows the spans, not the endpoints: for example, ranges 10 and 90 with times 1.0
     * and 3.5 give "80° / 2.5s". Locale.US keeps the decimal separator a dot.
     */
    private void updateValueLabel() {
        int range = getEndRange() - getStartRange();
        float time = getEndTime() - getStartTime();
        String text = String.format(Locale.US, "%d°" + " / " + "%.1fs", range, time);
        binding.valueLabel.setText(text);
    }

    /**
     * The expanded state is stored as the container's selected flag, so each tap flips it through
     * setExpand.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // 显示/隐藏设置区域
            setExpand(!isExpand());
        }
    };

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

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
     * Returns the container's selected flag, the only place the expanded state is stored.
     */
    public boolean isExpand() {
        return binding.valueContainer.isSelected();
    }

    public void setExpand(boolean expand) {
        // The settings area and the listener change only when the state actually changes, so
        // repeated calls with the same value do nothing.
        if (expand != isExpand()) {
            binding.valueContainer.setSelected(expand);
            binding.settingView.setVisibility(expand ? VISIBLE : GONE);
            if (onExpandListener != null)
                onExpandListener.onExpand(this, expand);
        }
    }

    public boolean isStartRangeSelected() {
        // The four selected flags are only stored on the fields here; reset clears all of them.
        return binding.startRangeEditText.isSelected();
    }

    public boolean isEndRangeSelected() {
        return binding.endRangeEditText.isSelected();
    }

    public boolean isStartTimeSelected() {
        return binding.startTimeEditText.isSelected();
    }

    public boolean isEndTimeSelected() {
        return binding.endTimeEditText.isSelected();
    }

    public void setStartRangeSelected(boolean selected) {
        binding.startRangeEditText.setSelected(selected);
    }

    public void setEndRangeSelected(boolean selected) {
        binding.endRangeEditText.setSelected(selected);
    }

    public void setStartTimeSelected(boolean selected) {
        binding.startTimeEditText.setSelected(selected);
    }

    public void setEndTimeSelected(boolean selected) {
        binding.endTimeEditText.setSelected(selected);
    }

    /**
     * An empty field reads as 0, as does text that is not an int.
     */
    public int getStartRange() {
        // Empty text or text that is not an int, such as "12.5", yields 0 instead of throwing.
        Editable editable = binding.startRangeEditText.getText();
        try {
            return TextUtils.isEmpty(editable) ? 0 : Integer.parseInt(editable.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getEndRange() {
        Editable editable = binding.endRangeEditText.getText();
        try {
            return TextUtils.isEmpty(editable) ? 0 : Integer.parseInt(editable.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getStartTime() {
        Editable editable = binding.startTimeEditText.getText();
        // An empty field yields 0; any other text goes straight to Float.parseFloat.
        return TextUtils.isEmpty(editable) ? 0 : Float.parseFloat(editable.toString());
    }

    public float getEndTime() {
        Editable editable = binding.endTimeEditText.getText();
        return TextUtils.isEmpty(editable) ? 0 : Float.parseFloat(editable.toString());
    }

    public void setStartRange(int value) {
        // The field gets the plain decimal form, for example 45 becomes "45", and the summary is
        // then recomputed.
        binding.startRangeEditText.setText(String.valueOf(value));
        updateValueLabel();
    }

    public void setEndRange(int value) {
        binding.endRangeEditText.setText(String.valueOf(value));
        updateValueLabel();
    }

    public void setStartTime(float value) {
        // The value is rounded to one decimal for display, for example 2.25f is shown as "2.3"
        // under Locale.US, and reading the field back returns that rounded value.
        binding.startTimeEditText.setText(String.format(Locale.US, "%.1f", value));
        updateValueLabel();
    }

    public void setEndTime(float value) {
        binding.endTimeEditText.setText(String.format(Locale.US, "%.1f", value));
        updateValueLabel();
    }

    /**
     * 重置为默认设置
     */
    public void reset() {
        // Each field goes back to zero and loses its selected flag; the expanded state is left as
        // it is.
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
     * Watches a time field and rewrites its text while the user types. Each setText call fires
     * this watcher again on the new text, and setSelection then moves the cursor to the end.
     */
    private static final class OnTextChangedListener implements TextWatcher {
        private final EditText editText;

        private OnTextChangedListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty or all-whitespace text is left alone, so clearing a field does not trigger a
            // rewrite.
            if (s == null || s.length() <= 0) return;

            String temp = s.toString().trim();
            if (TextUtils.isEmpty(temp)) return;

            int index = temp.indexOf(".");
            // Counts the characters after the first dot; more than one is cut to one, for example
            // "1.25" becomes "1.2".
            if (-1 < index && temp.length() - 1 - index > 1) // 最多保留一位小数
            {
                temp = temp.substring(0, index + 2);
                editText.setText(temp);
                editText.setSelection(temp.length());
            }

            // A leading dot gets a zero in front, for example ".5" becomes "0.5".
            if (temp.startsWith(".")) // 自动添加个位0
            {
                temp = "0" + temp;
                editText.setText(temp);
                editText.setSelection(temp.length());
            }

            if (temp.startsWith("0")
                    && temp.length() > 1
                    && !temp.substring(1, 2).equals(".")) // 消除前缀0
            {
                temp = temp.substring(0, 1);
                editText.setText(temp);
                editText.setSelection(temp.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    }

    /**
     * Handles the Done action for one field, chosen by target when the listener is created, so
     * each of the four fields has its own instance.
     */
    private static final class OnEditorActionListener implements TextView.OnEditorActionListener {
        private final TemplateActionView templateView;
        private final int target;

        private OnEditorActionListener(TemplateActionView templateView, @Target int target) {
            this.templateView = templateView;
            this.target = target;
        }

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Only Done is handled here; returning false for other actions leaves them to the
            // default TextView handling.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }

            // An empty field is reset to zero through its setter, which also refreshes the field
            // and the summary.
            if (TextUtils.isEmpty(textView.getText())) {
                switch (target) {
                    case TARGET_START_RANGE:
                        templateView.setStartRange(0);
                        break;
                    case TARGET_END_RANGE:
                        templateView.setEndRange(0);
                        break;
                    case TARGET_START_TIME:
                        templateView.setStartTime(0);
                        break;
                    case TARGET_END_TIME:
                        templateView.setEndTime(0);
                        break;
                }
            }
            else {
                String result = textView.getText().toString().trim();
                // A trailing dot is completed with a zero, for example "2." becomes "2.0", before
                // it is parsed.
                if (result.endsWith(".")) {
                    result += "0";
                    textView.setText(result);
                }

                switch (target) {
                    case TARGET_START_RANGE: {
                        int startRange;
                        // A parse failure is logged at debug level and falls back to 0, so Done
                        // always leaves a number in the field.
                        try { startRange = Integer.parseInt(result); }
                        catch (Exception ex) {
                            startRange = 0;
                            LOG.debug("Parse start range exception", ex);
                        }
                        templateView.setStartRange(startRange);
                    }
                    break;
                    case TARGET_END_RANGE: {
                        int endRange;
                        try { endRange = Integer.parseInt(result); }
                        catch (Exception ex) {
                            endRange = 0;
                            LOG.debug("Parse end range exception", ex);
                        }
                        templateView.setEndRange(endRange);
                    }
                    break;
                    case TARGET_START_TIME: {
                        // The time starts at 0 so that a failed parse leaves zero; the setter then
                        // shows it with one decimal, for example "2.0".
                        float startTime = 0;
                        try { startTime = Float.parseFloat(result); }
                        catch (Exception ex) {
                            LOG.debug("Parse start time exception", ex);
                        }
                        templateView.setStartTime(startTime);
                    }
                    break;
                    case TARGET_END_TIME: {
                        float endTime = 0;
                        try { endTime = Float.parseFloat(result); }
                        catch (Exception ex) {
                            LOG.debug("Parse end time exception", ex);
                        }
                        templateView.setEndTime(endTime);
                    }
                    break;
                }
            }

            // The summary is recomputed once more after the setter has rewritten the field.
            templateView.updateValueLabel();
            if (templateView.onInputListener != null) {
                // The listener receives the field's text after rewriting, for example "2.0", not
                // the raw typed text; a null text is sent as "".
                String text = (textView.getText() == null) ? "" : textView.getText().toString();
                templateView.onInputListener.onInput(templateView, target, text);
            }
            // Returning false does not consume Done, so TextView can still apply its default
            // handling, such as closing the keyboard.
            return false;
        }
    }

    public interface OnExpandListener {
        void onExpand(TemplateActionView view, boolean expand);
    }

    public interface OnInputListener {
        /**
         * text is the field's final displayed text, and target tells which of the four fields it
         * came from.
         */
        void onInput(TemplateActionView view, @Target int target, String text);
    }
}
