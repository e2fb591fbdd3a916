package pay;

import android.content.Intent;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import io.ubt.alaeat.customer.Constants;
import io.ubt.alaeat.customer.activity.ABaseActivity;

/**
 * Runs a Google Pay payment for the web page: opens the payment sheet and calls the page function
 * named by callbackName with the payment token, or with no argument when the payment was cancelled.
 */
public class GooglePayManager {
    /** Request code ABaseActivity.onActivityResult reads payment results under. */
    public static final int REQUEST_CODE = 53;

    private final ABaseActivity activity;
    private final PaymentsClient paymentsClient;
    private String callbackName;

    /** callbackUrl comes from the page; the payment request does not need it. */
    public GooglePayManager(ABaseActivity activity, String callbackUrl) {
        this.activity = activity;
        // Environment 1 (production) pays for real; the others use Google Pay's test environment.
        paymentsClient = Wallet.getPaymentsClient(activity, new Wallet.WalletOptions.Builder()
                .setEnvironment(Constants.environment == 1 ? 1 : 3).build());
    }

    /** Asks Google Pay for the amount; the answer arrives in the activity's onActivityResult. */
    public void requestPayment(BigDecimal amount, String callbackName) throws JSONException {
        this.callbackName = callbackName;
        JSONObject card = new JSONObject().put("type", "CARD").put("parameters", new JSONObject()
                .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", new JSONArray().put("VISA").put("MASTERCARD")));
        JSONObject request = new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(card))
                .put("transactionInfo", new JSONObject().put("totalPriceStatus", "FINAL")
                        .put("totalPrice", amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
                        .put("currencyCode", "USD"))
                .put("merchantInfo", new JSONObject().put("merchantId", Constants.getMerchantId()));
        AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(request.toString())),
                activity, REQUEST_CODE);
    }

    /** Hands the page the payment token; unreadable payment data counts as a cancel. */
    public void handlePaymentSuccess(Intent data) {
        String token;
        try {
            token = new JSONObject(PaymentData.getFromIntent(data).toJson()).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData").getString("token");
        } catch (JSONException e) {
            token = null;
        }
        activity.callJsWithResult(token, callbackName);
    }

    public void handlePaymentCancelled(Object ignored) {
        activity.callJsWithResult(null, callbackName);
    }
}
