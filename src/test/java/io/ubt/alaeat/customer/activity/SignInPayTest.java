/*
 * Tests start ABaseActivity on the payment page, call its Google sign-in, activity-result and
 * Google Pay methods, and check what reaches the page by reading the last JavaScript the WebView
 * evaluated. Results arrive through posted work, so every check idles the main looper first. State
 * outside the activity carries over between calls: App keeps one sign-in client and one callback
 * manager, and PaymentsClient.payNextWith sets the outcome of the next payment only.
 */
package io.ubt.alaeat.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alaeat.customer.android.bonkerschineseburger.R;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentsClient;

import io.ubt.alaeat.customer.App;

import java.math.BigDecimal;

import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Google sign-in, the other provider's login result and Google Pay, as the page drives them. */
@RunWith(RobolectricTestRunner.class)
public class SignInPayTest {
    /**
     * The "url" extra points the activity at the bundled payment page, and setup() runs create,
     * start and resume, so the WebView exists before any call.
     */
    static ABaseActivity start() {
        Intent i = new Intent(App.getInstance(), ABaseActivity.class).putExtra("url", "file:///android_asset/page/view/payment.html");
        return Robolectric.buildActivity(ABaseActivity.class, i).setup().get();
    }

    /**
     * Idling first lets posted results run, so this returns the newest script evaluated on
     * a.webPage rather than an older one.
     */
    static String lastJs(BaseActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a.webPage).getLastEvaluatedJavascript();
    }

    @Test
    public void googleSignInSendsAccountOrFailureToPage() throws Exception {
        ABaseActivity a = start();
        a.signInWithGoogle();
        GoogleSignInClient client = App.getInstance().getSignInClient();
        // Sign-in has to start an activity for result, here with request code 9001 and the sign-in
        // action, which is the intent the result is sent back to.
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(9001, asked.requestCode);
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, asked.intent.getAction());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("id", "g42")
                .putExtra("displayName", "Ann Lee").putExtra("givenName", "Ann").putExtra("familyName", "Lee").putExtra("email", "ann@x.io"));
        // The payload is the single argument between the call head and the closing parenthesis, so
        // both are cut off before parsing the JSON.
        String js = lastJs(a), head = "javascript:Global.onGoogleLoginData(";
        assertTrue(js, js.startsWith(head) && js.endsWith(")"));
        JSONObject o = new JSONObject(js.substring(head.length(), js.length() - 1));
        // Joining the fields into one string makes a failure show every field at once; status 0
        // goes with a successful account.
        assertEquals("{status=0, id=g42, fullName=Ann Lee, firstName=Ann, lastName=Lee, email=ann@x.io}",
                "{status=" + o.get("status") + ", id=" + o.get("id") + ", fullName=" + o.get("fullName") + ", firstName="
                        + o.get("firstName") + ", lastName=" + o.get("lastName") + ", email=" + o.get("email") + "}");

        a.signInWithGoogle();
        // A second sign-in reuses the client App already holds and does not build a new one.
        assertSame(client, App.getInstance().getSignInClient());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        // A cancelled result sends the page nothing but status 1.
        assertEquals(head + "{\"status\":1})", lastJs(a));
    }

    @Test
    public void otherProviderLoginResultReachesCallbackManager() {
        ABaseActivity a = start();
        // The login request code from CallbackManagerImpl is not a code the activity handles
        // itself, so onActivityResult has to hand it to App's callback manager.
        int code = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        // One-element arrays hold what the lambda records, because a lambda can only assign
        // through effectively final locals.
        Intent data = new Intent("login"), got[] = new Intent[1];
        int[] result = {0};
        App.getInstance().getCallbackManager().registerCallback(code, (resultCode, d) -> {
            result[0] = resultCode;
            got[0] = d;
        });
        a.onActivityResult(code, Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, result[0]);
        assertSame(data, got[0]);
    }

    @Test
    public void googlePayCancelsUnlessPaidThenHandsTokenToPage() throws Exception {
        ABaseActivity a = start();
        a.initPayManager("https://pay.example/cb");
        a.startGooglePay(new BigDecimal("12.50"), "Global.onPay");
        // With no payment queued, the flow cancels and calls the page callback with no argument.
        assertEquals("javascript:Global.onPay();", lastJs(a));
        // After payNextWith, the next payment succeeds and the token reaches the callback as a
        // quoted JSON string.
        PaymentsClient.payNextWith("tok_123");
        a.startGooglePay(new BigDecimal("12.50"), "Global.onPay");
        assertEquals("javascript:Global.onPay(\"tok_123\");", lastJs(a));
    }

    @Test
    public void nonPositiveAmountShowsTipAndStatusCodeOneOnlyLogs() throws Exception {
        ABaseActivity a = start();
        a.initPayManager("cb");
        // Null, zero and a negative amount are each rejected before payment, which is why each one
        // gets a tip dialog and a callback with no argument.
        BigDecimal[] amounts = {null, BigDecimal.ZERO, new BigDecimal("-1")};
        for (int i = 0; i < amounts.length; i++) {
            a.startGooglePay(amounts[i], "Global.tip" + i);
            // The dialog is posted, so the looper must idle before getLatestDialog can see it.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(a.getString(R.string.google_pay_tips_msg), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("javascript:Global.tip" + i + "();", lastJs(a));
        }
        // Result code 1 with status 7 on request 53 only writes "Error code: 7" under the failure
        // tag; the page still shows the last tip call, so no callback ran.
        a.onActivityResult(53, 1, new Intent().putExtra(AutoResolveHelper.EXTRA_STATUS, 7));
        assertEquals("javascript:Global.tip2();", lastJs(a));
        assertTrue(ShadowLog.getLogsForTag("loadPaymentData failed").stream().anyMatch(l -> l.msg.equals("Error code: 7")));
    }
}
