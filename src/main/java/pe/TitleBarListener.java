package pe;

/**
 * Told when the title bar's left or right button is tapped.
 */
public interface TitleBarListener {
    void onLeftClick();

    void onRightClick();
}
