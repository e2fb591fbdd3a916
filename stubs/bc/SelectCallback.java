/*
 * Stand-in for the picture selector library's result callback (outside code that can't be had):
 * receives the picked items, or hears that nothing was picked.
 */
package bc;

import java.util.ArrayList;

public interface SelectCallback<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
