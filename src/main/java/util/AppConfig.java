package util;

/**
 * Run-time settings that pages hand to the app: the page function that takes an uploaded image's
 * URL, and whether the turntable page was opened.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private String uploadCallback;
    private boolean openTurntable;

    public static AppConfig getInstance() {
        return instance;
    }

    public String getUploadCallback() {
        return uploadCallback;
    }

    public void setUploadCallback(String uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setOpenTurntable(boolean openTurntable) {
        this.openTurntable = openTurntable;
    }
}
