package utils;

/**
 * Process-wide state: whether Google Play services are available (1) or not (0).
 */
public class AppState {
    private static final AppState instance = new AppState();
    private int servicesAvailable;

    public static AppState getInstance() {
        return instance;
    }

    public int getServicesAvailable() {
        return servicesAvailable;
    }

    public void setServicesAvailable(int servicesAvailable) {
        this.servicesAvailable = servicesAvailable;
    }
}
