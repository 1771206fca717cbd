/*
 * Hosts the Cocos2d-x game as its Android activity and bridges it to Firebase sign-in and
 * analytics, AppsFlyer tracking, AppLovin MAX ads, text sharing and local reminder alarms. The
 * game calls the static methods. Work that needs the activity instance (sign-in, share, alarms) is
 * queued as a code in flag_list, which a background thread started in onCreate drains and hands to
 * the main thread through handler. Results go back to the game through the native methods, each
 * wrapped in runOnGLThread2. The static methods dereference fields that onCreate assigns, so they
 * rely on onCreate having run on the task-root instance first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.sdkbox.plugin.SDKBox;
import com.sdkbox.plugin.SDKBoxActivity;
import com.superbox.aos.myflower.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state is static so that the game's static calls reach the single task-root instance
 * that onCreate registers.
 */
public class AppActivity extends SDKBoxActivity {

    /**
     * Request codes queued for the polling thread: 1 runs signInSilently, 2 runs intentShare on
     * share_message, 3 schedules the five reminder alarms. It is a synchronized list because
     * game-facing methods append while the polling thread reads and removes the head.
     */
    public static List<Integer> flag_list = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * Set to the task-root activity in onCreate; runOnMainThread casts it back to Activity, and
     * the ad, AppsFlyer and locale helpers use it as their context.
     */
    protected static Context _sContext;
    /**
     * Created in onCreate on the main thread, so every runnable posted to it runs on the UI
     * thread.
     */
    public static Handler handler;
    /**
     * Stays null when the activity class has no public runOnGLThread(Runnable); runOnGLThread2
     * then falls back to the UI thread.
     */
    protected static Method _reflectRunOnGLThread;
    /**
     * Same instance as _sContext; used where the APIs need an Activity, such as ad construction
     * and activity-scoped task listeners.
     */
    protected static Activity _sActivity;

    /**
     * Cleared by showRewardAd just before a rewarded ad is shown and set by onUserRewarded; the
     * rewarded ad's onAdHidden reads it to report "reward" or "reward_fail".
     */
    private static boolean rewarded  = false;
    /**
     * Created on the first loadInterstitialAd call; showInterstitialAd dereferences it without a
     * null check.
     */
    private static MaxInterstitialAd interstitialAd = null;
    /**
     * Created on the first loadInterstitialAd2 call; showInterstitialAd2 dereferences it without a
     * null check.
     */
    private static MaxInterstitialAd interstitialAd2 = null;
    /**
     * Created on the first loadRewardAd call and reused after that.
     */
    private static MaxRewardedAd rewardedAd = null;
    /**
     * Built by createBannerAd in onCreate; the static banner methods check it for null because
     * they may be called before that.
     */
    private static MaxAdView adView = null;
    /**
     * Last ad error text in the form "code: N", overwritten by every load or display failure of
     * any ad format.
     */
    public static String err_msg = "";


    /**
     * Key passed to AppsFlyerLib.init in initAppsflyer.
     */
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * loadDeviceUuid fills this once, and getDeviceUuid reads it afterwards.
     */
    protected static volatile UUID uuid = null;
    // The SharedPrefs file in which the Identifier is being saved
    protected static final String PREFS_FILE = "device_id.xml";
    /**
     * Key under which the device UUID string is stored inside PREFS_FILE.
     */
    protected static final String PREFS_DEVICE_ID = "device_id";

    /**
     * Built in onCreate with games sign-in options; used by the silent and interactive sign-in
     * paths and by firebaseLogout.
     */
    private static GoogleSignInClient mGoogleSignInClient = null;
    /**
     * Firebase auth singleton read by the login, logout and current-user helpers.
     */
    private static FirebaseAuth mAuth = null;

    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from results it
     * forwards to SDKWrapper.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Used for the "RVComplete", level and retention events; assigned in onCreate.
     */
    private static FirebaseAnalytics mFirebaseAnalytics = null;

    /**
     * JSON text written by share and parsed later by intentShare. If share runs twice before the
     * queue is drained, both queued requests use the latest message.
     */
    public static String share_message = null;

    /**
     * Polls flag_list from onCreate of the task-root instance until its onDestroy.
     */
    private Thread pollingThread = null;

    /**
     * A second instance that is not its task's root returns right after super, so it does not
     * overwrite the statics, start a second polling thread or add another banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {
            return;
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent());

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                    }
                });

        // These must be set before the polling thread starts, because the runnables gameCallback
        // spawns post to handler.
        _sActivity = this;
        _sContext = this;
        handler = new Handler();

        loadDeviceUuid(this);

        // Background thread that polls flag_list for requests queued by the game, until onDestroy
        // interrupts it
        pollingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    gameCallback();
                }
            }
        });
        pollingThread.start();



        try {
            // getMethod finds public methods, including inherited ones, on the runtime class; when
            // it fails, the null field makes runOnGLThread2 use the UI thread.
            _reflectRunOnGLThread = _sContext.getClass().getMethod("runOnGLThread", new Class[]{Runnable.class});
        } catch (Exception e) {
            Log.i("MAX_CORE", "Context class has no method: 'runOnGLThread'. All methods will run in main thread.");
        }

        // The lifecycle overrides below forward each callback to the same SDKWrapper singleton.
        SDKWrapper.getInstance().init(this);




        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestServerAuthCode(getString(R.string.default_web_client_id))
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAuth = FirebaseAuth.getInstance();

        // The banner is built and attached hidden, once per task-root instance; loadBannerAd and
        // showBannerAd act on it afterwards.
        createBannerAd();



    }

    /**
     * Runs on the polling thread. Each call handles at most the head of flag_list and then sleeps.
     * Every case starts a short-lived thread whose only job is to post the real work to handler,
     * so signInSilently, intentShare and intentNotification all run on the main thread. Codes
     * other than 1, 2 and 3 fall through the switch and are removed without any action.
     */
    private void gameCallback() {
        if (!flag_list.isEmpty()){
            switch (flag_list.get(0)){
                case 1:

                    Runnable login_runnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    signInSilently();

                                 }
                            });
                        }
                    };
                    Thread t1 = new Thread(login_runnable);
                    t1.start();

                    break;
                case 2:

                    Runnable share_runnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    intentShare();
                                }
                            });
                        }
                    };
                    Thread t2 = new Thread(share_runnable);
                    t2.start();
                    break;
                case 3:


                    Runnable notification_runnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    intentNotification(1);
                                    intentNotification(2);
                                    intentNotification(3);
                                    intentNotification(4);
                                    intentNotification(5);
                                }
                            });
                        }
                    };
                    Thread t3 = new Thread(notification_runnable);
                    t3.start();

                    break;

            }
            // Removal happens after the switch, so the head is consumed whether or not its code
            // was recognised.
            flag_list.remove(0);
        }

        try{
            // Integer division gives 16 ms, so the queue is checked roughly 60 times a second.
            Thread.sleep(1000/60);
        }catch (InterruptedException e){
            // onDestroy interrupts the polling thread: keep the flag so that its loop ends.
            Thread.currentThread().interrupt();
        }


    }


    /**
     * Picks the ID in this order: the static value if already set, then the string saved in prefs,
     * then a name-based UUID of the ANDROID_ID bytes, then one of Build.SERIAL, then a random
     * UUID. Name-based UUIDs are deterministic, so the same input always yields the same ID.
     * Whatever is chosen is saved, so later launches read it back instead of recomputing it.
     */
    public void loadDeviceUuid(Context context) {

        if (AppActivity.uuid == null) {

            final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            final String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                // Use the ids previously computed and stored in the prefs file
                AppActivity.uuid = UUID.fromString(id);
            } else {

                final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                // Use the Android ID unless it's broken, in which case fallback on the serial number,
                // unless it's not available, then fallback on a random number which we store
                // to a prefs file
                try {
                    if (!"9774d56d682e549c".equals(androidId)) {
                        AppActivity.uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                    } else {
                        final String deviceId = Build.SERIAL;
                        AppActivity.uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }

                // Write the value out to the prefs file
                prefs.edit().putString(PREFS_DEVICE_ID, AppActivity.uuid.toString()).apply();
            }
        }
    }

    /**
     * Opens the interactive Google sign-in screen; the outcome arrives in onActivityResult under
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Runs on the main thread through gameCallback case 1. It tries three tiers in turn: a cached
     * account that already holds the requested scopes goes straight to Firebase, otherwise a
     * silent sign-in is attempted, and if that fails the interactive screen from signIn is shown.
     * The silent-sign-in listener is activity-scoped, so it is dropped if the activity stops
     * first.
     */
    private void signInSilently(){
        GoogleSignInAccount lastAccount = GoogleSignIn.getLastSignedInAccount(this);

        if (GoogleSignIn.hasPermissions(
                lastAccount,
                mGoogleSignInClient.getApiOptions().getScopeArray())) {
            // Already signed in.

            firebaseAuthWithGoogle(lastAccount);
        } else {
            // Haven't been signed-in before. Try the silent sign-in first.
            mGoogleSignInClient
                    .silentSignIn()
                    .addOnCompleteListener(
                            this,
                            new OnCompleteListener<GoogleSignInAccount>() {
                                @Override
                                public void onComplete(Task<GoogleSignInAccount> task) {
                                    if (task.isSuccessful()) {
                                        // The signed in account is stored in the task's result.
                                        GoogleSignInAccount signedInAccount = task.getResult();
                                        firebaseAuthWithGoogle(signedInAccount);
                                    } else {
                                        // Player will need to sign-in explicitly via UI.
                                        signIn();
                                    }
                                }
                            });
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB 5-6-5 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // SDKWrapper receives the same view that is returned to the engine.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the while loop in the polling thread; if the interrupt lands during
        // the sleep, gameCallback's catch restores the flag so the loop still sees it.
        if (pollingThread != null)
            pollingThread.interrupt();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request is handled here; every other request code goes to SDKWrapper. A
        // null or failed result tells the game onLogin(false), and a success continues to
        // Firebase.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result == null) {
                runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        onLogin(false);
                    }
                });
            } else if (result.isSuccess()) {
                // Signed in successfully, continue with Firebase sign-in.
                firebaseAuthWithGoogle(result.getSignInAccount());
            } else {
                // Sign in failed, notify the game
                runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        onLogin(false);
                    }
                });
            }
        } else {
            SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Converts a Google account into Firebase sign-in through a Play Games credential. Each
     * precondition that fails (no auth, no account, no server auth code, no credential) reports
     * onLogin(false) and returns. Otherwise the Firebase result is reported as onLogin(true) or
     * onLogin(false), always through runOnGLThread2. Any exception thrown along the way is also
     * reported as onLogin(false).
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        try {
            final FirebaseAuth auth = FirebaseAuth.getInstance();

            if (auth == null || account == null ) {
                runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        onLogin(false);
                    }
                });
                return;
            }

            // A server auth code is only present when the sign-in options requested one, as
            // onCreate does.
            if ( account.getServerAuthCode() == null ) {
                runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        onLogin(false);
                    }
                });
                return;
            }
            AuthCredential credential = PlayGamesAuthProvider.getCredential(account.getServerAuthCode());

            if ( credential == null ) {
                runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        onLogin(false);
                    }
                });
                return;
            }

            // Listener is scoped to this activity; the task's success decides the value the game
            // receives.
            auth.signInWithCredential(credential)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                runOnGLThread2(new Runnable() {
                                    @Override
                                    public void run() {
                                        onLogin(true);
                                    }
                                });
                            } else {

                                runOnGLThread2(new Runnable() {
                                    @Override
                                    public void run() {
                                        onLogin(false);
                                    }
                                });

                            }
                        }
                    });
        } catch (Exception e) {
            runOnGLThread2(new Runnable() {
                @Override
                public void run() {
                    onLogin(false);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    /**
     * SDKBox gets the back key first. If it does not consume the key, the game is told on the GL
     * thread and SDKWrapper is told as well. super.onBackPressed is never called, so the back key
     * alone never finishes the activity here.
     */
    @Override
    public void onBackPressed() {
        if (SDKBox.onBackPressed()){
            // back key handled by SDKBox
        } else{
            // forward the back key to the game
            runOnGLThread2(new Runnable() {
                @Override
                public void run() {
                    AppActivity.onBackKeyPressed();
                }
            });

            SDKWrapper.getInstance().onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * Called by the game. The mediation provider is set before initializeSdk, and user consent is
     * set to true only once the SDK reports it is initialized. AppsFlyer is started right away and
     * does not wait for that callback.
     */
    public static void initMax(){
        AppLovinSdk.getInstance( _sContext ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( _sContext, new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                AppLovinPrivacySettings.setHasUserConsent(true, _sContext);
            }
        } );

        initAppsflyer();


    }

    /**
     * Builds the first interstitial and maps each MAX callback to a native call tagged
     * "interstitial". A failed load schedules another load 3 seconds later, so retries continue
     * for as long as loads keep failing. A failed display reports the error but does not reload.
     */
    static void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd( "YOUR_INTERSTITIAL_AD_UNIT_ID", _sActivity );
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidReceiveAd("interstitial");
                    }
                });

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                // Interstitial ad failed to load. Retry in 3 seconds.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run()
                    {
                        interstitialAd.loadAd();
                    }
                }, 3000 );
                // The error is stored in err_msg and also passed to the game inside the callback
                // text, in the same "code: N" form.
                err_msg = "code: " + errorCode;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidFailToReceiveAdWithError("interstitial", "code: " + errorCode);
                    }
                });

            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // Interstitial ad is hidden.
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidDismissScreen("interstitial");
                    }
                });

            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                // Every ad click, of any format, is tracked as the same AppsFlyer event with no
                // values.
                AppsFlyerLib.getInstance().trackEvent(AppActivity._sContext.getApplicationContext(), "af_ad_click", null);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final int errorCode) {
                // Interstitial ad failed to display.
                err_msg = "code: " + errorCode;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidFailToReceiveAdWithError("interstitial", "code: " + errorCode);
                    }
                });
            }
        } );
    }

    /**
     * Same flow as createInterstitialAd with its own ad unit and the tag "interstitial2", so the
     * game can tell the two slots apart.
     */
    static void createInterstitialAd2() {
        interstitialAd2 = new MaxInterstitialAd( "YOUR_INTERSTITIAL_AD_UNIT_ID_2", _sActivity );
        interstitialAd2.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Interstitial ad is ready to be shown. interstitialAd2.isReady() will now return 'true'
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidReceiveAd("interstitial2");
                    }
                });

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                // Interstitial ad failed to load. Retry in 3 seconds.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run()
                    {
                        interstitialAd2.loadAd();
                    }
                }, 3000 );
                err_msg = "code: " + errorCode;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidFailToReceiveAdWithError("interstitial2", "code: " + errorCode);
                    }
                });

            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // Interstitial ad is hidden.
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidDismissScreen("interstitial2");
                    }
                });

            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                AppsFlyerLib.getInstance().trackEvent(AppActivity._sContext.getApplicationContext(), "af_ad_click", null);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final int errorCode) {
                // Interstitial ad failed to display.
                err_msg = "code: " + errorCode;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidFailToReceiveAdWithError("interstitial2", "code: " + errorCode);
                    }
                });
            }
        } );
    }

    /**
     * Creates the ad on first use and asks for a load only when no ad is ready, so calling this
     * while an ad is ready does not replace it.
     */
    static void loadInterstitialAd()
    {
        if (interstitialAd == null)
            createInterstitialAd();
        if (!interstitialAd.isReady())
            interstitialAd.loadAd();
    }

    static void loadInterstitialAd2()
    {
        if (interstitialAd2 == null)
            createInterstitialAd2();
        if (!interstitialAd2.isReady())
            interstitialAd2.loadAd();
    }

    /**
     * Expects loadInterstitialAd to have created the ad. When no ad is ready it does nothing, and
     * the game gets no callback.
     */
    static void showInterstitialAd()
    {
        if (interstitialAd.isReady())
            interstitialAd.showAd();
    }

    /**
     * Same as showInterstitialAd but for the second slot; it expects loadInterstitialAd2 to have
     * run first.
     */
    static void showInterstitialAd2()
    {
        if (interstitialAd2.isReady())
            interstitialAd2.showAd();
    }

    /**
     * Builds the rewarded ad; load and display events are tagged "reward", and its hide callback
     * picks "reward" or "reward_fail" depending on whether onUserRewarded fired during this
     * showing.
     */
    static void createRewardAd() {
        rewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID", _sActivity );
        rewardedAd.setListener( new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidReceiveAd("reward");
                    }
                });
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                // Rewarded ad failed to load. Retry in 3 seconds.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run()
                    {
                        rewardedAd.loadAd();
                    }
                }, 3000 );
                err_msg = "code: " + errorCode;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidFailToReceiveAdWithError("reward", "code: " + errorCode);
                    }
                });
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            // Reads the flag when the runnable runs on the GL thread, not when the hide callback
            // fires.
            @Override
            public void onAdHidden(final MaxAd maxAd) {
                // Rewarded ad is hidden.
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        if(rewarded){
                            adViewDidDismissScreen("reward");
                        } else {
                            adViewDidDismissScreen("reward_fail");
                        }

                    }
                });
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                AppsFlyerLib.getInstance().trackEvent(AppActivity._sContext.getApplicationContext(), "af_ad_click", null);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final int errorCode) {
                // Rewarded ad failed to display.
                err_msg = "code: " + errorCode;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidFailToReceiveAdWithError("reward", "code: " + errorCode);
                    }
                });
            }

            @Override
            public void onRewardedVideoStarted(final MaxAd maxAd) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd maxAd) {}

            // Logs "RVComplete" to Firebase, then marks the showing as rewarded and grants one
            // unit to the game.
            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                // Rewarded ad was displayed and user should receive the reward

                mFirebaseAnalytics.logEvent("RVComplete", null);

                // Set before the runnable is posted; a hide callback that arrives after this
                // reports "reward", while one that arrives first reports "reward_fail".
                rewarded = true;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        reward("reward", "reward", 1);
                    }
                });
            }
        } );

    }

    /**
     * Creates the rewarded ad on first use and loads it only when nothing is ready.
     */
    static void loadRewardAd()
    {
        if (rewardedAd == null)
            createRewardAd();
        if (!rewardedAd.isReady())
            rewardedAd.loadAd();
    }

    static void showRewardAd()
    {
        if (rewardedAd.isReady()) {
            // Reset right before showing, so a reward from an earlier showing cannot mark this one
            // as rewarded.
            rewarded = false;
            rewardedAd.showAd();
        }
    }

    /**
     * Instance method, called once from onCreate. The banner spans the full width at 50 dp on
     * phones or 90 dp on tablets, sits at the bottom, has a black background and starts hidden.
     * Load failures are reported as "banner" with no retry, and nothing here loads it;
     * loadBannerAd does.
     */
    void createBannerAd()
    {
        adView = new MaxAdView( "YOUR_BANNER_AD_UNIT_ID", this );
        adView.setListener( new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                err_msg = "code: " + errorCode;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidFailToReceiveAdWithError("banner", "code: " + errorCode);
                    }
                });
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {}

            @Override
            public void onAdClicked(final MaxAd maxAd) {
                AppsFlyerLib.getInstance().trackEvent(AppActivity._sContext.getApplicationContext(), "af_ad_click", null);
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final int errorCode) {
                err_msg = "code: " + errorCode;
                AppActivity.runOnGLThread2(new Runnable() {
                    @Override
                    public void run() {
                        adViewDidFailToReceiveAdWithError("banner", "code: " + errorCode);
                    }
                });
            }
        } );

        // Banner height on phones and tablets is 50 and 90, respectively
        int height = AppLovinSdkUtils.dpToPx( this, AppLovinSdkUtils.isTablet( this ) ? 90 : 50 );

        // The height is already in pixels; for example 50 dp on a screen with density 2.0 becomes
        // 100 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, height );
        params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE );
        adView.setLayoutParams( params );

        // Set background color for banners
        adView.setBackgroundColor( Color.BLACK );

        // Add MaxAdView to mFrameLayout
        mFrameLayout.addView( adView );

        // GONE keeps the banner out of layout and drawing until showBannerAd makes it visible.
        adView.setVisibility(View.GONE);

    }

    /**
     * Does nothing before createBannerAd has run in onCreate.
     */
    static void loadBannerAd()
    {
        if (adView != null)
            adView.loadAd();
    }

    /**
     * Goes through runOnGLThread2 and then posts to handler, so the visibility change always
     * happens on the main thread, whichever thread the first hop used.
     */
    static void showBannerAd()
    {
        if (adView != null)
            runOnGLThread2(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
    }

    /**
     * Mirror of showBannerAd; the same two-hop path ends with the banner set to GONE on the main
     * thread.
     */
    static void hideBannerAd()
    {
        if (adView != null)
            runOnGLThread2(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(View.GONE);
                        }
                    });
                }
            });
    }

    /**
     * The conversion listener ignores every callback. init has to come before startTracking, which
     * needs the Application, so the application context is cast to it.
     */
    public static void initAppsflyer(){
        AppsFlyerConversionListener conversionDataListener =new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            }
            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
            }
            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, _sContext.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking((Application) _sContext.getApplicationContext());
    }

    /**
     * Every native callback in this class goes through here. It uses the reflected runOnGLThread
     * when it was found, and falls back to the UI thread when the lookup failed or the invoke
     * throws.
     */
    public static void runOnGLThread2(Runnable runnable) {
        if (_reflectRunOnGLThread == null) {
            runOnMainThread(runnable);
        } else {
            try {
                _reflectRunOnGLThread.invoke(_sContext, runnable);
            } catch (Exception e) {
                runOnMainThread(runnable);
            }
        }
    }

    /**
     * With no context yet, the runnable runs synchronously on the calling thread instead of being
     * posted.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (_sContext != null) {
            Activity activity = (Activity) _sContext;
            activity.runOnUiThread(runnable);
        } else {
            Log.i("MAX_CORE", "Runnable executed in current thread.");
            runnable.run();
        }
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getAppVersion(){
        String versionName = "";
        try {
            versionName = _sContext.getPackageManager().getPackageInfo(_sContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Relies on loadDeviceUuid having run in onCreate. Before that, uuid is null.
     */
    public static String getDeviceUuid() {
        return AppActivity.uuid.toString();
    }

    /**
     * The float from the game is compared exactly: 0 signs in anonymously and reports the result
     * through onLogin, and 2 queues code 1 so the polling thread starts signInSilently on the main
     * thread. Any other value does nothing, so the game receives no onLogin.
     */
    public static void firebaseLogin(float type){
        if (type == 0) {
            mAuth.signInAnonymously()
                    .addOnCompleteListener(_sActivity, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            final boolean success = task.isSuccessful();
                            runOnGLThread2(new Runnable() {
                                @Override
                                public void run() {
                                    onLogin(success);
                                }
                            });
                        }
                    });

        } else if (type == 2){
            flag_list.add(1);

        }


    }

    /**
     * Signs out of Firebase every time, and of the Google client only when a signed-in Google
     * account is cached.
     */
    public static void firebaseLogout(){
        mAuth.signOut();
        if(GoogleSignIn.getLastSignedInAccount(_sContext) != null)
            mGoogleSignInClient.signOut();
    }

    /**
     * Signed in means Firebase has a current user, whether anonymous or linked through Play Games.
     */
    public static boolean isLogined(){
        return mAuth.getCurrentUser() != null;
    }

    /**
     * Returns false when nobody is signed in, so it never dereferences a null user.
     */
    public static boolean isAnonymous(){
        if(isLogined())
            return mAuth.getCurrentUser().isAnonymous();
        else
            return false;
    }

    /**
     * Returns the Firebase uid, or an empty string when signed out.
     */
    public static String getUserId_2(){

        if(isLogined()){
            return mAuth.getCurrentUser().getUid();
        } else {
            return "";
        }

    }

    /**
     * Returns an empty string both when signed out and when the user has no display name, such as
     * an anonymous user without a profile.
     */
    public static String getUserName(){
        if( isLogined() && (mAuth.getCurrentUser().getDisplayName() != null)){
            return mAuth.getCurrentUser().getDisplayName();
        } else {
            return "";
        }
    }

    /**
     * Returns the photo URL as text, or an empty string when signed out or no photo is set.
     */
    public static String getUserUrl(){
        if( isLogined() && (mAuth.getCurrentUser().getPhotoUrl() != null)){
            return mAuth.getCurrentUser().getPhotoUrl().toString();
        } else {
            return "";
        }
    }

    /**
     * Reads the country of the current configuration locale, uppercased. Type 0 returns true when
     * it is one of the 27 codes in eu_country, type 1 returns true only for "KR", and any other
     * type returns false. For example, a German locale gives "DE": true for type 0 and false for
     * type 1. An empty country matches nothing.
     */
    public static boolean localeCheck(float type){
        final String country_code = _sContext.getApplicationContext().getResources().getConfiguration().locale.getCountry().toUpperCase();
        String eu_country[] = {"GR", "NL", "DK", "DE", "LV", "RO", "LU", "LT", "MT", "BE", "BG", "SE", "ES", "SK", "SI", "IE", "EE", "AT", "IT", "CZ", "HR", "CY", "PT", "PL", "FR", "FI", "HU"};

        boolean flag = false;

        if(type==0){

            for(int i = 0; i < eu_country.length; i++){
                if(eu_country[i].equals(country_code)){
                    flag = true;
                    break;
                }
            }
        } else if (type==1){
            flag = country_code.equals("KR");
        }

        return flag;
    }


    /**
     * Type 0 sends a purchase to AppsFlyer from JSON, type 1 records milestone levels, and type 2
     * sends a retention event; other types are ignored.
     */
    public static void logEvent(float type, String message) {

        if (type == 0) {
            try {
                JSONObject json = new JSONObject(message);

                Map<String, Object> eventValue = new HashMap<String, Object>();
                // All four keys (priceValue, title, id, currencyCode) must be present; a missing
                // key throws JSONException, which is printed and nothing is sent.
                eventValue.put("af_revenue", json.getDouble("priceValue"));
                eventValue.put("af_content_type", json.getString("title"));
                eventValue.put("af_content_id", json.getString("id"));
                eventValue.put("af_currency", json.getString("currencyCode"));

                AppsFlyerLib.getInstance().trackEvent(_sContext.getApplicationContext(), "af_purchase", eventValue);
            } catch (final JSONException e) {

                e.printStackTrace();
            }
        } else if (type == 1) {
            if (message != null) {
                // Only levels 20, 30 and 50 are sent. For example, "30" produces af_level_achieved
                // with af_level 30 and the Firebase event "Level30"; "25" sends nothing.
                int level = Integer.parseInt(message);
                if (level == 20 || level == 30 || level == 50) {
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("af_level", level);
                    AppsFlyerLib.getInstance().trackEvent(_sContext.getApplicationContext(), "af_level_achieved", eventValue);
                    mFirebaseAnalytics.logEvent("Level" + level, null);
                }
            }

        } else if (type == 2) {
            if (message != null) {
                // The message text is appended to the event name, so "7" gives "RetentionDay7".
                mFirebaseAnalytics.logEvent("RetentionDay" + message, null);

            }

        }
    }

    /**
     * The message is stored before code 2 is queued, so the polling thread can never run
     * intentShare ahead of the text it needs.
     */
    public static void share (String message) {

        share_message = message;
        flag_list.add(2);

    }

    /**
     * Expects share_message to hold JSON with the keys title, text and link. A parse error or
     * missing key is printed and no chooser is shown.
     */
    public void intentShare () {

        try {
            JSONObject json = new JSONObject(share_message);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, json.getString("title"));
            // For example, title "A", text "B" and link "C" give subject "A" and body "B" then "C"
            // on the next line, in a chooser titled "A".
            intent.putExtra(Intent.EXTRA_TEXT, json.getString("text") + "\n" + json.getString("link"));
            startActivity(Intent.createChooser(intent, json.getString("title")));
        } catch (final JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Only queues code 3; the polling thread then schedules all five reminders on the main thread.
     */
    public static void setNotification () {

        flag_list.add(3);

    }


    /**
     * Schedules one reminder slot as a one-shot wake-up alarm at now plus the slot's delay,
     * delivered as a broadcast to AlarmReceiver.
     */
    public void intentNotification(int day) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        long delayTime = AlarmManager.INTERVAL_DAY;

        // Maps slots to delays of 1, 2, 3, 5 and 7 days; any other slot keeps the one-day default.
        switch (day) {
            case 1:
                delayTime = AlarmManager.INTERVAL_DAY;
                break;
            case 2:
                delayTime = AlarmManager.INTERVAL_DAY * 2;
                break;
            case 3:
                delayTime = AlarmManager.INTERVAL_DAY * 3;
                break;
            case 4:
                delayTime = AlarmManager.INTERVAL_DAY * 5;
                break;
            case 5:
                delayTime = AlarmManager.INTERVAL_DAY * 7;
                break;
            default:
        }

        // Intents to the same receiver are told apart only by request code, so each slot gets its
        // own: slot 1 uses 102 and slot 5 uses 106.
        PendingIntent sender = PendingIntent.getBroadcast(this, 100 + (day + 1), intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            // Cancelling first means a repeated setNotification restarts each slot's countdown
            // from now instead of adding a second alarm for it.
            am.cancel(sender);
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayTime, sender);
        }
    }


    //////////////////////////////////////native method section//////////////////////////////////////

    public static native void onBackKeyPressed();

    /**
     * Implemented in the game's native code; every call in this class is posted through
     * runOnGLThread2. Here type is "interstitial", "interstitial2" or "reward".
     */
    public static native void adViewDidReceiveAd(String type);

    /**
     * Here type is "interstitial", "interstitial2", "reward" or "banner", and msg has the form
     * "code: N".
     */
    public static native void adViewDidFailToReceiveAdWithError(String type, String msg);

    /**
     * Here type is "interstitial", "interstitial2", "reward" or "reward_fail"; the last means the
     * rewarded ad closed before onUserRewarded fired.
     */
    public static native void adViewDidDismissScreen(String type);

    /**
     * Called only from onUserRewarded, with type and msg both "reward" and a value of 1.
     */
    public static native void reward(String type, String msg, double value);

    /**
     * true only after a Firebase sign-in task succeeds, anonymous or through Play Games; every
     * failure path reports false.
     */
    public static native void onLogin(boolean success);


}
