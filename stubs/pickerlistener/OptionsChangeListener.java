/*
 * Stand-in for the picker library's change listener (outside code that can't be had): told the
 * current position of each level whenever one changes.
 */
package pickerlistener;

public interface OptionsChangeListener {
    void onOptionsChanged(int options1, int options2, int options3);
}
