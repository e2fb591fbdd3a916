/* Stand-in for the Play services task failure listener (outside code that can't be had). */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
