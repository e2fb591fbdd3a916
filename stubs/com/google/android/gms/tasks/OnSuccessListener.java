/* Stand-in for the Play services task success listener (outside code that can't be had). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
