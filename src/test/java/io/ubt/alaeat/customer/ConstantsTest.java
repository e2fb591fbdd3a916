package io.ubt.alaeat.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Build configuration: flavour 85, its index page, the missing-id fallback and the production environment's values. */
public class ConstantsTest {
    @Test
    public void flavourIndexPageAndEnvironment() {
        assertSame(Constants.AppFlavorEnum.BONKERSCHINESEBURGER, Constants.getFlavor());
        assertEquals(85, Constants.getFlavor().getFlavorId());
        assertEquals("file:///android_asset/page/view/index/index-0085-bonkerschineseburger.html", Constants.getIndexPageUrl());
        assertEquals(1, Constants.environment);
        assertEquals("https://api.app.example", Constants.getApiBaseUrl());
        assertEquals("YOUR_MERCHANT_ID", Constants.getMerchantId());
        assertEquals("YOUR_APP_ID", Constants.getAppId());
        // An id no flavour has (the gap at 104) parses to null.
        assertNull(Constants.AppFlavorEnum.parse(104));
    }
}
