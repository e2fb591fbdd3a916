package util;

/**
 * Screen measures found at run time: the status bar height in dp, 0 until StatusBarUtils.setup runs.
 */
public class ScreenInfo {
    public static int statusBarHeight;
}
