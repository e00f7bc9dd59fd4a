package free.music.offline.music.apps.audio.songs;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;

import free.music.offline.music.apps.audio.songs.net.ServerHosts;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.service.AlarmService;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.service.ProtectService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does for the app what Android does and Robolectric leaves out, and no more: it starts the activity
 * that the manifest's launcher intent names, starts the activities the app asks for (a finished one
 * goes, a cleared task's all go), hands the intents that the app starts services with to those services, connects the
 * services the app binds (PlayService, ProtectService, FileDownloader's, AlarmService), gives the
 * package a signing certificate and, when a test asks, Google Play services with an account. An
 * activity started for a result hands its result to the one below when it finishes.
 * The replacement servers of stubs/ run first and the app's hosts point at them. The start class and
 * the job tests drive the app through it; {@link #click} taps a view only where a user could.
 */
public final class AppHost {
    private static final String[] BOUND_SERVICES = {PlayService.class.getName(), ProtectService.class.getName(),
            FileDownloadService.SeparateProcessService.class.getName(), AlarmService.class.getName()};

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The activities started for a result, with the intent that started them. */
    private final Map<Activity, Intent> startedForResult = new HashMap<>();
    /** Answers given in place of activities that stand for an outside service (see respondTo). */
    private final Map<String, Instrumentation.ActivityResult> answers = new HashMap<>();
    private int startId;
    /** The bitmap that the frames drawn while the clock runs on go into (one, reused). */
    private Bitmap frame;
    /** The intents the app sent to other apps (the store, mail, the share sheet, web pages), in order. */
    public final List<Intent> outside = new ArrayList<>();

    public AppHost() throws IOException {
        TestServers.start();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("308201a2308201".getBytes())};
        for (String name : BOUND_SERVICES) {
            Service service = service(name, null);
            Intent intent = new Intent().setComponent(new ComponentName(app, name));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    service.onBind(intent));
        }
    }

    /** Starts the launcher's activity, as a tap on the app's icon does, and runs what follows. */
    public Activity launch() {
        return launch(new Bundle());
    }

    /** Starts the launcher's activity with a push message's data, as a tap on it in the tray does. */
    public Activity launch(Bundle extras) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                .putExtras(extras);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo launcher = found.get(0).activityInfo;
        main.setComponent(new ComponentName(launcher.packageName, launcher.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(main);
        settle();
        return top();
    }

    /** The activity on top, or null when every activity has finished. */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /**
     * Runs the main looper, the started activities and services until nothing is left to do now
     * (background work, such as a request to a replacement server, is waited for up to 3 s).
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 3000;
        while (System.currentTimeMillis() < end) {
            boolean busy = step();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            sleep();
        }
    }

    /** Leaves the app as the Home key does: the activity on top pauses and stops. */
    public void home() {
        activities.get(activities.size() - 1).pause().stop();
        settle();
    }

    /**
     * The user answers the permission dialog that the activity on top asked for last: allows, or
     * refuses (after which Android lets the app explain and ask again).
     */
    public void answerPermissions(boolean allow) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !allow);
        }
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        ReflectionHelpers.callInstanceMethod(activity, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, request.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "answered"));
        settle();
    }

    /** Turns the phone: the activity on top is made again in the other orientation, its state kept. */
    public void rotate() {
        RuntimeEnvironment.setQualifiers(app.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? "port" : "land");
        Intent request = startedForResult.remove(top());
        activities.get(activities.size() - 1).configurationChange().visible();
        if (request != null) {
            startedForResult.put(top(), request);
        }
        settle();
    }

    /**
     * Lets the app's clock run on (its timers and delays fire, and its animations, such as a pager's
     * scroll, move as the screen draws its frames), then settles.
     */
    public void advance(Duration duration) {
        for (long ms = 0; ms < duration.toMillis(); ms += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            step();
            drawFrame();
        }
        settle();
    }

    /**
     * The outside service behind an activity answers: when the app starts that activity, it is not
     * run, and the caller gets this result at once (as the sign-in services' screens would give).
     */
    public void respondTo(Class<? extends Activity> activity, int resultCode, Intent data) {
        answers.put(activity.getName(), new Instrumentation.ActivityResult(resultCode, data));
    }

    /**
     * Google Play services as a phone with a Google account has them: its package, signed with
     * Google's certificate (the one the Play services library checks) and of the library's
     * version, beside the Play Store; the account on the phone; its account chooser, which
     * answers with that account; and its token service, which gets the account's access tokens
     * from Google's sign-in service (the YouTube replacement's /token).
     */
    public void playServices(String account) {
        Object[] googleCertificates = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.google.android.gms.common.zzh"), "zzx");
        Signature google = new Signature(ReflectionHelpers.<byte[]>callInstanceMethod(googleCertificates[0], "getBytes"));
        String gms = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        for (String name : new String[]{gms, "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        ComponentName chooser = new ComponentName(gms, "com.google.android.gms.common.account.AccountPickerActivity");
        IntentFilter choose = new IntentFilter("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        answers.put(chooser.getClassName(), new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, account).putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google")));
        Intent getToken = new Intent().setComponent(new ComponentName(gms, "com.google.android.gms.auth.GetToken"));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(getToken, getToken.getComponent(), new TokenService());
    }

    /** Play services' token service (the library's IAuthManagerService): only getToken is called. */
    private static final class TokenService extends Binder implements com.google.android.gms.internal.auth.zze {
        TokenService() {
            attachInterface(this, "com.google.android.auth.IAuthManagerService");
        }

        @Override
        public Bundle zza(Account account, String scope, Bundle options) {
            Bundle reply = new Bundle();
            try {
                HttpURLConnection request = (HttpURLConnection) new URL(ServerHosts.youTube + "token").openConnection();
                request.setDoOutput(true);
                try (OutputStream out = request.getOutputStream()) {
                    out.write(("account=" + URLEncoder.encode(account.name, "UTF-8") + "&scope="
                            + URLEncoder.encode(scope, "UTF-8")).getBytes("UTF-8"));
                }
                JsonObject token = JsonParser.parseReader(new InputStreamReader(request.getInputStream(), "UTF-8")).getAsJsonObject();
                Bundle details = new Bundle();
                details.putParcelable("TokenData", ReflectionHelpers.callConstructor(TokenData.class,
                        ClassParameter.from(int.class, 1), ClassParameter.from(String.class, token.get("access_token").getAsString()),
                        ClassParameter.from(Long.class, System.currentTimeMillis() / 1000 + token.get("expires_in").getAsLong()),
                        ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                        ClassParameter.from(List.class, null), ClassParameter.from(String.class, null)));
                reply.putBundle("tokenDetails", details);
            } catch (IOException e) {
                reply.putString("Error", "NetworkError");
            }
            return reply;
        }

        @Override
        public Bundle zza(String accountName, Bundle options) {
            return null;
        }

        @Override
        public com.google.android.gms.auth.AccountChangeEventsResponse zza(com.google.android.gms.auth.AccountChangeEventsRequest request) {
            return null;
        }

        @Override
        public Bundle zza(Account account) {
            return null;
        }

        @Override
        public Bundle zza(String accountName) {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Lets the app's clock run on, a quarter second at a time, until the condition holds (at most 15 s of real time). */
    public void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there within 15 s");
            }
            advance(Duration.ofMillis(250));
        }
    }

    /** Taps the view as a user does: only where it is shown, has a size and lies on the screen. */
    public void click(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name(view) + " can't be tapped: shown " + view.isShown() + ", size "
                    + view.getWidth() + "x" + view.getHeight());
        }
        Rect onScreen = new Rect();
        if (!view.getGlobalVisibleRect(onScreen)) {
            throw new AssertionError(name(view) + " is off the screen");
        }
        view.performClick();
        settle();
    }

    /** The view of the given id on the top window (a dialog shown over the activity first). */
    public <T extends View> T find(int id) {
        T view = window().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on " + top());
        }
        return view;
    }

    /** The running instance of a service that the app started or bound. */
    public <T extends Service> T running(Class<T> type) {
        return type.cast(services.get(type.getName()).get());
    }

    /** The text on the top window's screen that reads exactly the given text, waited for up to ten seconds. */
    public TextView shown(String text) {
        TestServers.idleUntil(() -> onScreen(text) != null);
        return onScreen(text);
    }

    /** The text on the top window's screen that reads exactly the given text, or null. */
    public TextView onScreen(String text) {
        return onScreen(window(), text);
    }

    private static TextView onScreen(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = onScreen(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view on top: a showing dialog's window, else the top activity's. */
    public View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /**
     * Draws the top window into a PNG file, as the screen shows it once its view animations have
     * played: Robolectric draws no frames, so a first draw starts them and a second one, 10 s
     * later in drawing time, shows where they end.
     */
    public void picture(File file) throws IOException {
        View root = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(new Canvas(bitmap));
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis() + 10000);
            bitmap.eraseColor(0);
        }
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Draws the top window once, as a frame of the screen (Robolectric leaves later tests' frames undrawn). */
    private void drawFrame() {
        View root = top() == null ? null : window();
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    /** The texts the top window shows, in order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(window(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean busy = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            busy = true;
            // Another package's service (Play services') runs in that app, bound as its binder.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                service(intent.getComponent().getClassName(), intent);
            }
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            busy = true;
            ShadowActivity.IntentForResult forResult = top() == null ? null
                    : shadowOf(top()).peekNextStartedActivityForResult();
            boolean wantsResult = forResult != null && forResult.intent.filterEquals(intent);
            if (wantsResult) {
                shadowOf(top()).getNextStartedActivityForResult();
            }
            // An intent without a component goes to the activity that the package manager resolves it to.
            ResolveInfo resolved = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(intent, 0);
            String target = resolved != null ? resolved.activityInfo.name
                    : intent.getComponent() != null ? intent.getComponent().getClassName() : null;
            Instrumentation.ActivityResult answer = target == null ? null : answers.get(target);
            if (answer != null) {
                if (wantsResult) {
                    shadowOf(top()).receiveResult(intent, answer.getResultCode(), answer.getResultData());
                }
                continue;
            }
            int below = activities.size();
            startActivity(intent);
            if (wantsResult && activities.size() > below) {
                startedForResult.put(top(), intent);
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing()) {
                busy = true;
                boolean wasTop = i == activities.size() - 1;
                activities.remove(i);
                controller.pause().stop().destroy();
                Intent request = startedForResult.remove(controller.get());
                if (wasTop && !activities.isEmpty()) {
                    ActivityController<? extends Activity> below = activities.get(activities.size() - 1);
                    below.restart();
                    if (request != null) {
                        shadowOf(below.get()).receiveResult(request, shadowOf(controller.get()).getResultCode(),
                                shadowOf(controller.get()).getResultIntent());
                    }
                    below.resume();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return busy;
    }

    private void startActivity(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("[host] no activity here for " + intent);
            outside.add(intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        while ((intent.getFlags() & clearTask) == clearTask && !activities.isEmpty()) {
            // The task's activities finish and the activity starts anew.
            activities.remove(activities.size() - 1).pause().stop().destroy();
        }
        for (ActivityController<? extends Activity> controller : activities) {
            if (controller.get().getClass().getName().equals(name) && reusesInstance(controller.get(), intent)) {
                while (top() != controller.get()) {
                    activities.remove(activities.size() - 1).pause().stop().destroy();
                }
                if (ReflectionHelpers.<Boolean>getField(controller.get(), "mStopped")) {
                    controller.restart();
                }
                controller.newIntent(intent);
                controller.resume();
                return;
            }
        }
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            if (!activities.isEmpty()) {
                activities.get(activities.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            activities.add(controller);
            controller.setup();
            for (ActivityController<? extends Activity> below : activities) {
                if (below != controller && !below.get().isFinishing()) {
                    below.stop();
                }
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private boolean reusesInstance(Activity running, Intent intent) {
        int mode = running.getPackageManager().resolveActivity(intent, 0).activityInfo.launchMode;
        return mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && running == top());
    }

    private Service service(String name, Intent intent) {
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                @SuppressWarnings("unchecked") Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                controller = Robolectric.buildService(type, intent).create();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            services.put(name, controller);
        }
        if (intent != null) {
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        return controller.get();
    }

    private String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : app.getResources().getResourceEntryName(view.getId());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
