/*
 * Stand-in for the compressor library's listener (outside code that can't be had): told when a
 * run starts and how each source ended.
 */
package kk;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(String source, File compressFile);

    void onError(String source, Throwable e);
}
