package qe;

/**
 * Holds the one shared Glide image engine.
 */
public final class ImageEngines {
    private static final PictureImageEngine GLIDE = new PictureImageEngine();

    private ImageEngines() {
    }

    public static PictureImageEngine glide() {
        return GLIDE;
    }
}
