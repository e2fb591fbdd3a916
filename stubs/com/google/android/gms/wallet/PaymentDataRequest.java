/* Stand-in for a Google Pay request (outside code that can't be had): its JSON. */
package com.google.android.gms.wallet;

public class PaymentDataRequest {
    final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
