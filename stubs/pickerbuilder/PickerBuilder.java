/*
 * Stand-in for the picker library's builder (outside code that can't be had): collects the options
 * picker's texts, listeners and parent view.
 */
package pickerbuilder;

import android.content.Context;
import android.view.ViewGroup;

import pickerdata.PickerData;
import pickerlistener.OnOptionsSelectListener;
import pickerlistener.OptionsChangeListener;
import pickerview.OptionsPicker;

public class PickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener selectListener;
    public OptionsChangeListener changeListener;
    public ViewGroup parentView;
    public String title = "", cancelText = "Cancel", submitText = "OK";
    public int textSize = 15, offset1, offset2;

    public PickerBuilder(Context context, OnOptionsSelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    public PickerBuilder setTitle(String v) { title = v; return this; }
    public PickerBuilder setTextSize(int v) { textSize = v; return this; }
    public PickerBuilder setCancelText(String v) { cancelText = v; return this; }
    public PickerBuilder setSubmitText(String v) { submitText = v; return this; }

    /** Positions first selected in the two levels. */
    public PickerBuilder setOffset(int option1, int option2) {
        offset1 = option1;
        offset2 = option2;
        return this;
    }

    public PickerBuilder setSelectChangeListener(OptionsChangeListener v) { changeListener = v; return this; }
    public PickerBuilder setParentView(ViewGroup v) { parentView = v; return this; }

    public <T extends PickerData> OptionsPicker<T> build() {
        return new OptionsPicker<>(this);
    }
}
