/*
 * Stand-in for the picker library's item interface (outside code that can't be had): the text an
 * item shows in the picker.
 */
package pickerdata;

public interface PickerData {
    String getPickerText();
}
