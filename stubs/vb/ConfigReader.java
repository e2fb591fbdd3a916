/*
 * Stand-in for the picture selector library's settings reader (outside code that can't be had): the
 * default selection mode, which is the default maximum number of pictures.
 */
package vb;

public class ConfigReader {
    public static int getMaxSelectCount() {
        return 9;
    }
}
