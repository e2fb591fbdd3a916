package tabs;

/**
 * A tab of the tab bar, switched between its selected and normal look.
 */
public interface SelectableTab {
    void select();

    void deselect();
}
