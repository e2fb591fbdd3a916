/*
 * Application subclass that, when the process starts, stores itself and its application context in
 * static fields, creates the Firebase Analytics handle, registers two activity lifecycle observers
 * and starts location tracking. Other classes reach these through getInstance and the static
 * getters. The Google sign-in client is created only when initGoogleSignIn runs, and
 * getSignInClient returns null until then.
 */
package io.ubt.alaeat.customer;

import utils.LocationTracker;

import android.app.Application;
import android.content.Context;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.ubt.alaeat.customer.activity.MainActivity;

import lifecycle.ActivityLifecycleTracker;

public class App extends Application {

    /**
     * Created when the App object is constructed; BaseActivity forwards Facebook login results to
     * it through getCallbackManager.
     */
    CallbackManager callbackManager = CallbackManager.Factory.create();

    private static Context context;

    private static App instance;

    private static GoogleSignInClient signInClient;

    private FirebaseAnalytics analytics;
    public boolean active = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are null until this point, so getInstance and getContext only return usable
        // values once onCreate has begun.
        instance = this;
        context = getApplicationContext();
        initAnalytics();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        LocationTracker.getInstance(this).start();
        // Registered on the Application, so this static callback object observes every activity in
        // the process, not only MainActivity.
        registerActivityLifecycleCallbacks(MainActivity.lifecycleCallbacks);
    }

    public CallbackManager getCallbackManager(){
        return callbackManager;
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    private void initAnalytics() {
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public static Context getContext() {
        return context;
    }

    public static App getInstance() {
        return instance;
    }
    
    /**
     * Builds a client that requests the default sign-in plus the email address and stores it in
     * the shared static field. It reads getContext, so it must run after onCreate.
     */
    public static void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(App.getContext(), gso);
    }

    public GoogleSignInClient getSignInClient() {
        return signInClient;
    }

}
