// Stand-in for the device and the engine's script bridge (neither is rebuilt): Robolectric is the
// Android host. It gives the device an ANDROID_ID, launches AppActivity, then reads standard input
// a line at a time. `<method> [args]` calls AppActivity's static method of that name with float
// and String arguments (the last takes the rest of the line) and prints what it returns; the
// device lines are `back`, `screen` (the views in the frame), `quit` and `launch` (the player closes
// and opens the game), `network off|on`, `wait <seconds>`, `days <n>`,
// `locale <language> <country>`, and `signin <id> <name> <photoUrl>` or `signin none` to answer
// the open sign-in screen. After each line it lets the main looper and the game thread run until
// nothing is left, and prints each activity that the app started, what the stand-ins logged and
// each notification posted.
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Runner {

    /**
     * Every run gets this same ANDROID_ID, while each real device has its own.
     */
    public static final String ANDROID_ID = "5f3c2a9e81d04b67";

    static AppActivity activity;
    private static ActivityController<AppActivity> controller;
    static IntentForResult signInScreen;
    private static NetworkInfo network;
    private static int logsShown;
    private static final Set<Notification> notificationsShown = Collections.newSetFromMap(new IdentityHashMap<>());

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Runner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        start();
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                line(line.trim());
            } catch (Throwable e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            settle();
        }
    }

    /** The device boots and Android launches AppActivity. */
    public static AppActivity start() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        ShadowAlarmManager.setAutoSchedule(true);
        network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return launch();
    }

    /** The player opens the game on the running device. */
    static AppActivity launch() throws InterruptedException {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    public static void line(String line) throws Exception {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "screen":
                ViewGroup frame = frame();
                for (int i = 0; i < frame.getChildCount(); i++) {
                    View view = frame.getChildAt(i);
                    System.out.println(view.getClass().getSimpleName() + " at y " + view.getTop() + "-" + view.getBottom()
                            + " of " + frame.getHeight() + ", " + (view.getVisibility() == View.VISIBLE ? "visible" : "gone"));
                }
                return;
            case "back":
                activity.onBackPressed();
                return;
            case "quit":
                // Only the activity is destroyed here, so statics such as the signed-in Firebase
                // user carry into the next launch, while on a device the process may also end.
                controller.pause().stop().destroy();
                return;
            case "launch":
                launch();
                return;
            case "network":
                Context app = RuntimeEnvironment.getApplication();
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo("on".equals(words[1]) ? network : null);
                return;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                return;
            case "days":
                for (int day = 0; day < Integer.parseInt(words[1]); day++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
                    System.out.println("day " + (day + 1));
                    settle();
                }
                return;
            case "locale":
                Resources resources = RuntimeEnvironment.getApplication().getResources();
                Configuration configuration = resources.getConfiguration();
                // The locale changes without recreating the activity, while a device restarts it
                // on such a configuration change unless the app handles that change itself.
                configuration.setLocale(new Locale(words[1], words.length > 2 ? words[2] : ""));
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                return;
            case "signin":
                answerSignIn(words.length > 2 ? words[1] : null, words.length > 2 ? words[2] : null,
                        words.length > 3 ? words[3] : null);
                return;
            default:
                call(words[0], line.substring(words[0].length()).trim());
        }
    }

    /** The engine's frame, which holds the game's view and the banner. */
    public static ViewGroup frame() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Answers the open sign-in screen with the player's account, or with none for a null id. */
    public static void answerSignIn(String id, String name, String photoUrl) {
        if (signInScreen == null) {
            throw new IllegalStateException("no sign-in screen is open");
        }
        Intent answer = new Intent(signInScreen.intent);
        if (id != null) {
            answer.putExtra(GoogleSignInClient.EXTRA_ACCOUNT_ID, id)
                    .putExtra(GoogleSignInClient.EXTRA_ACCOUNT_NAME, name)
                    .putExtra(GoogleSignInClient.EXTRA_ACCOUNT_PHOTO_URL, photoUrl);
        }
        shadowOf(activity).receiveResult(signInScreen.intent,
                id != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        signInScreen = null;
    }

    /** Calls AppActivity's static method as the game's scripts do, and prints what it returns. */
    public static Object call(String name, String args) throws Exception {
        for (Method method : AppActivity.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // Arguments are split on single spaces and become only float or String. The engine's
            // bridge also passes int and boolean and picks the method by its full signature, while
            // this takes the first static method with that name and argument count.
            String[] values = types.length == 0 ? new String[0] : args.split(" ", types.length);
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                    || values.length != types.length) {
                continue;
            }
            Object[] arguments = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                arguments[i] = types[i] == float.class ? (Object) Float.parseFloat(values[i]) : values[i];
            }
            method.setAccessible(true);
            Object result = method.invoke(null, arguments);
            if (method.getReturnType() != void.class) {
                System.out.println("returns " + result);
            }
            return result;
        }
        throw new NoSuchMethodException(name + " taking " + args);
    }

    /** Lets the polling thread, the main looper and the game thread run until nothing is left. */
    public static void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 3; ) {
            Thread.sleep(25);
            CountDownLatch gameThread = new CountDownLatch(1);
            activity.runOnGLThread(gameThread::countDown);
            gameThread.await(5, TimeUnit.SECONDS);
            boolean idle = (AppActivity.flag_list.isEmpty() || activity.isDestroyed()) && shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
        }
        report();
    }

    private static void report() {
        for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            System.out.println("started " + describe(started.intent) + " for request " + started.requestCode);
            if (GoogleSignInClient.ACTION_SIGN_IN.equals(started.intent.getAction())) {
                signInScreen = started;
            }
        }
        List<String> logs = serviceLogs();
        for (; logsShown < logs.size(); logsShown++) {
            System.out.println(logs.get(logsShown));
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(nm).getAllNotifications()) {
            if (notificationsShown.add(notification)) {
                System.out.println("notification \"" + notification.extras.getString(Notification.EXTRA_TITLE)
                        + ": " + notification.extras.getString(Notification.EXTRA_TEXT) + "\" opens "
                        + describe(shadowOf(notification.contentIntent).getSavedIntent()));
            }
        }
    }

    /** What AppsFlyer and Firebase Analytics were given, as "tag: message". */
    public static List<String> serviceLogs() {
        return ShadowLog.getLogs().stream().filter(item -> item.tag.equals("AppsFlyer") || item.tag.equals("FirebaseAnalytics"))
                .map(item -> item.tag + ": " + item.msg).toList();
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction() != null ? intent.getAction()
                : String.valueOf(intent.getComponent().getClassName()));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(" [").append(key).append('=').append(value instanceof Intent ? describe((Intent) value)
                        : value instanceof String[] ? String.join(",", (String[]) value) : value).append(']');
            }
        }
        return text.toString();
    }
}
