package io.ubt.alaeat.customer.platform.param;

/**
 * One sample image of the post settings.
 */
public class PostImageEmbeddable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
