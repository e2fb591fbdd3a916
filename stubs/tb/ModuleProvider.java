/*
 * Stand-in for the picture selector library's app-wide provider (outside code that can't be had):
 * supplies the image engine and the context.
 */
package tb;

import android.content.Context;

import yb.ImageEngine;

public interface ModuleProvider {
    ImageEngine createEngine();

    Context getContext();
}
