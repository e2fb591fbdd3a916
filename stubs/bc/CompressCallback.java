/*
 * Stand-in for the picture selector library's compress callback (outside code that can't be had):
 * told the compressed file path (or null) for one source Uri string.
 */
package bc;

public interface CompressCallback {
    void onResult(String source, String compressedPath);
}
