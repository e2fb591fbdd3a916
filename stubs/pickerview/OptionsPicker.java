/*
 * Stand-in for the picker library's two-level options picker (outside code that can't be had): a
 * dialog with a title, two NumberPicker columns and cancel/submit buttons, built in code.
 */
package pickerview;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import pickerbuilder.PickerBuilder;
import pickerdata.PickerData;

public class OptionsPicker<T extends PickerData> {
    private final PickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker first, second;
    private List<List<T>> options2;

    public OptionsPicker(PickerBuilder b) {
        builder = b;
        dialog = new Dialog(b.parentView != null ? b.parentView.getContext() : b.context);
        first = new NumberPicker(dialog.getContext());
        second = new NumberPicker(dialog.getContext());
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize, dialog.getContext().getResources().getDisplayMetrics());
        first.setTextSize(px);
        second.setTextSize(px);
        first.setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(second, options2.get(newVal));
            second.setValue(0);
            changed();
        });
        second.setOnValueChangedListener((p, oldVal, newVal) -> changed());

        TextView title = new TextView(dialog.getContext());
        title.setText(b.title);
        title.setTextSize(b.textSize);
        title.setGravity(Gravity.CENTER);
        Button cancel = new Button(dialog.getContext());
        cancel.setText(b.cancelText);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button submit = new Button(dialog.getContext());
        submit.setText(b.submitText);
        submit.setOnClickListener(v -> {
            b.selectListener.onOptionsSelect(first.getValue(), second.getValue(), 0, v);
            dialog.dismiss();
        });

        LinearLayout columns = new LinearLayout(dialog.getContext());
        columns.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(second, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout buttons = new LinearLayout(dialog.getContext());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(dialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(columns);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    /** Fills the first column with options1 and the second with the children of the first chosen. */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options2 = options2;
        fill(first, options1);
        first.setValue(builder.offset1);
        fill(second, options2.get(first.getValue()));
        second.setValue(builder.offset2);
    }

    public void show() {
        dialog.show();
    }

    private void changed() {
        if (builder.changeListener != null) builder.changeListener.onOptionsChanged(first.getValue(), second.getValue(), 0);
    }

    private void fill(NumberPicker picker, List<T> items) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) texts[i] = items.get(i).getPickerText();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
    }
}
