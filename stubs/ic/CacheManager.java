/*
 * Stand-in for the picture selector library's cache manager (outside code that can't be had): the
 * shared instance.
 */
package ic;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }
}
