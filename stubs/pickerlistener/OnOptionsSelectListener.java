/*
 * Stand-in for the picker library's submit listener (outside code that can't be had): told the
 * chosen position of each level.
 */
package pickerlistener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
