/*
 * Stand-in for the Google Pay client (outside code that can't be had): a billing service that
 * answers unpaid unless a test has called payNextWith.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

public class PaymentsClient {
    private static String nextToken;

    PaymentsClient() {
    }

    /** Test setter: the next request succeeds once, paid with this gateway token. */
    public static void payNextWith(String tokenJson) {
        nextToken = tokenJson;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String token = nextToken;
        nextToken = null;
        if (token == null) {
            return Task.forException(new Exception("Payment not made"));
        }
        return Task.forResult(new PaymentData("{\"paymentMethodData\":{\"type\":\"CARD\",\"tokenizationData\":"
                + "{\"type\":\"PAYMENT_GATEWAY\",\"token\":" + JSONObject.quote(token) + "}}}"));
    }
}
