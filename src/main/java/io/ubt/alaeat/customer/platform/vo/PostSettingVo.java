package io.ubt.alaeat.customer.platform.vo;

import io.ubt.alaeat.customer.platform.param.PostImageEmbeddable;

import java.util.List;

/**
 * Post settings from the API server: the quote shared with the pictures and the sample images.
 */
public class PostSettingVo {
    private String facebookQuote;
    private List<PostImageEmbeddable> images;

    public String getFacebookQuote() {
        return facebookQuote;
    }

    public void setFacebookQuote(String facebookQuote) {
        this.facebookQuote = facebookQuote;
    }

    public List<PostImageEmbeddable> getImages() {
        return images;
    }

    public void setImages(List<PostImageEmbeddable> images) {
        this.images = images;
    }
}
