/*
 * Stand-in for the picture selector library's provider registry (outside code that can't be had):
 * holds the registered provider.
 */
package tb;

public class ModuleRegistry {
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    private ModuleProvider provider;

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ModuleProvider provider) {
        this.provider = provider;
    }
}
