/*
 * Runs the app as a scripted session inside a single Robolectric test. start() opens the launcher
 * intent and hands each step to run(); after every step, print() dumps the visible texts. The
 * screens deque is a back stack of records holding an activity, its intent, its request code and
 * its controller, shared by all helpers, and current() is its head. idle() is called after every
 * open and every step: it drains the main looper, grants pending permission requests, pushes the
 * app's own started activities and pops finished ones, passing their results back. find() and
 * findIn() walk the tree of top() to pick the view a step names.
 */
package info.myapp.allemailaccess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.maps.places.standin.PlacesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Not a test: the README's start command. Starts the app from the manifest's launcher activity under
 * Robolectric, prints the texts the screen shows, then runs the steps of -Dsteps (";"-separated): "X" taps
 * what shows the text X, "X=Y" types Y into the field whose hint is X, "back" presses Back, "device at lat,lng"
 * puts the device there, "wait N" lets N minutes pass (due alarms go off), "notification" opens the latest
 * notification. The screen is
 * printed after each step and saved as a PNG (-Dscreenshot, default target/screenshot.png). The place
 * search asks the Places stand-in server, started first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    /** Open screens, newest first; each remembers the intent and request code it was started with, and its controller. */
    private final Deque<Object[]> screens = new ArrayDeque<>();
    /** Permission requests already answered (the user allows each). */
    private final Set<Object> answered = new HashSet<>();

    @Test
    public void start() throws Exception {
        // The PlacesServer is started before the app, so its address is already in the
        // places.api.url system property when any screen reads it.
        System.setProperty("places.api.url", PlacesServer.start().baseUrl());
        // getLaunchIntentForPackage resolves the manifest's launcher activity; request code -1
        // marks it as not started for a result.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch, -1);
        print("start");
        // An unset or empty property gives one empty step, which is skipped; trim lets steps carry
        // spaces around the semicolons.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            run(step.trim());
            print(step.trim());
        }
        // Only the final screen is saved as an image.
        screenshot(System.getProperty("screenshot", "target/screenshot.png"));
    }

    private Activity current() {
        // peek() returns the newest screen; after the first open the deque is never empty, because
        // idle pops only while more than one screen remains.
        return (Activity) screens.peek()[0];
    }

    private void open(Intent intent, int requestCode) throws Exception {
        // Class.forName loads the component as an app class; idle opens only intents aimed at this
        // package.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // The slot order (activity, intent, request code, controller) is what current, idle and
        // nextStarted read by position.
        screens.push(new Object[]{controller.get(), intent, requestCode, controller});
        // Opening a screen may itself start further activities or ask for permissions, and idle
        // handles those too.
        idle();
    }

    private void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Room answers on its own threads and bindings update on the next frame: let both land.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        for (Object[] screen : screens) {
            ShadowActivity.PermissionsRequest request = shadowOf((Activity) screen[0]).getLastRequestedPermission();
            // Set.add returns false for a request already handled, so each request is answered
            // once even though getLastRequestedPermission keeps returning it.
            if (request != null && answered.add(request)) {
                System.out.println("  (the app asks for " + String.join(", ", request.requestedPermissions) + ": allowed)");
                // The zero-filled int array is one PERMISSION_GRANTED result per permission,
                // because PERMISSION_GRANTED is 0.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                ((Activity) screen[0]).onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                // idle starts over after a grant, since the grant may start new work, and returns
                // so the rest of this pass does not run on stale state.
                idle();
                return;
            }
        }
        Intent started;
        // Loops until no screen and not the application has a started intent left.
        while ((started = nextStarted()) != null) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                // The request code comes back through the "__requestCode" extra that nextStarted
                // sets, and is -1 for a plain start.
                open(started, started.getIntExtra("__requestCode", -1));
            } else {
                System.out.println("  (the app starts an outside activity: " + started + ")");
            }
        }
        // The bottom screen is never popped, so current() stays valid.
        while (screens.size() > 1 && current().isFinishing()) {
            Object[] closed = screens.pop();
            Activity child = (Activity) closed[0];
            // Only a screen started for a result, with a request code of 0 or more, hands its
            // result code and intent to the screen below it.
            if ((int) closed[2] >= 0) {
                shadowOf(current()).receiveResult((Intent) closed[1], shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            // the system destroys a finished activity (the opt-in's "showing" flag drops then)
            ((ActivityController<?>) closed[3]).pause().stop().destroy();
            // The looper is drained after each teardown so the destroy callbacks finish before the
            // next screen is checked.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent nextStarted() {
        // Screens are asked newest first, and the first one with a pending start for a result
        // wins.
        for (Object[] screen : screens) {
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                    shadowOf((Activity) screen[0]).getNextStartedActivityForResult();
            if (forResult != null) {
                // The same start is also recorded as a plain started activity; taking it off here
                // keeps it from being returned a second time by the application-level check at the
                // end.
                shadowOf((Activity) screen[0]).getNextStartedActivity();
                // An intent with no component that is not a permission request goes outside the
                // app. It is answered at once with RESULT_CANCELED and no data, and the search
                // restarts, since that result may start something new.
                if (forResult.intent.getComponent() == null
                        && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(forResult.intent.getAction())) {
                    System.out.println("  (the app opens an outside screen, and the user comes back: " + forResult.intent + ")");
                    shadowOf((Activity) screen[0]).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
                    shadowOf(Looper.getMainLooper()).idle();
                    return nextStarted();
                }
                // The request code is carried on the intent itself so idle can store it with the
                // screen it opens.
                return forResult.intent.putExtra("__requestCode", forResult.requestCode);
            }
        }
        // Starts made with startActivity, not for a result, come from the application's queue;
        // null ends the loop in idle.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest dialog, if it shows over the current screen: a dialog of a covered activity doesn't. */
    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog == null ? null : dialog.getContext();
        // The dialog's context is unwrapped through ContextWrapper layers down to its Activity; a
        // dialog that belongs to another activity, or no dialog at all, gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == current() ? dialog : null;
    }

    private View top() {
        Dialog dialog = shownDialog();
        // A dialog that was created but is no longer showing is ignored, so the screen's own views
        // are searched.
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    private void run(String step) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (step.startsWith("device at ")) {
            // For "device at 10.5, 20.25" the parts are "10.5" and " 20.25", trimmed and parsed as
            // latitude 10.5 and longitude 20.25.
            String[] latLng = step.substring("device at ".length()).split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(latLng[0].trim()));
            location.setLongitude(Double.parseDouble(latLng[1].trim()));
            // The fix gets the current time as its timestamp.
            location.setTime(System.currentTimeMillis());
            // The GPS provider is enabled before the fix is simulated on it.
            shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        } else if (step.startsWith("wait ")) {
            // the clock moves on by that many minutes, and the alarms that fall due go off
            Duration wait = Duration.ofMinutes(Long.parseLong(step.substring(5).trim()));
            // The due limit uses the real clock: "wait 30" fires every scheduled alarm whose
            // trigger time falls within 30 minutes from now, after the looper has advanced by the
            // same span.
            long until = System.currentTimeMillis() + wait.toMillis();
            shadowOf(Looper.getMainLooper()).idleFor(wait);
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (alarm.getTriggerAtMs() <= until) {
                    alarms.fireAlarm(alarm);
                }
            }
            Thread.sleep(500);
        } else if (step.equalsIgnoreCase("notification")) {
            // Waits up to 5 s for any active notification; the last entry of the array is the one
            // opened.
            StatusBarNotification[] posted = await(() -> {
                StatusBarNotification[] active = app.getSystemService(NotificationManager.class).getActiveNotifications();
                return active.length > 0 ? active : null;
            });
            if (posted == null) {
                throw new AssertionError("no notification");
            }
            // Sending the contentIntent does what tapping the notification does, and the idle at
            // the end of run opens whatever activity it starts.
            posted[posted.length - 1].getNotification().contentIntent.send();
        } else if (step.equalsIgnoreCase("back")) {
            // Back goes to a dialog showing over the current screen first, and to the screen only
            // when there is none.
            Dialog dialog = shownDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                current().onBackPressed();
            }
        } else if (step.contains("=")) {
            // The limit of 2 keeps any further "=" in the typed value: "Note=a=b" types "a=b" into
            // the field whose hint is "Note".
            String[] parts = step.split("=", 2);
            // Hint mode matches only EditTexts whose hint equals the text, ignoring case.
            View field = await(() -> find(top(), parts[0], true, false));
            if (field == null) {
                throw new AssertionError("no field with hint: " + parts[0]);
            }
            ((EditText) field).setText(parts[1]);
        } else {
            // what can be tapped first, as a user would: a button before a title with the same text
            View view = await(() -> {
                // The first search matches only views that are clickable themselves; the second
                // takes any view showing the text.
                View button = find(top(), step, false, true);
                return button != null ? button : find(top(), step, false, false);
            });
            if (view == null) {
                throw new AssertionError("nothing on screen shows: " + step);
            }
            // If the matched view is not clickable, the tap goes to its nearest clickable
            // ancestor, or to the root view when none is.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        // Every step ends with idle, so its effects are in place before the screen is printed.
        idle();
    }

    /** Looks again for up to 5 s, the main looper idling between tries: an answer from a server or thread may come later. */
    private static <T> T await(Callable<T> look) throws Exception {
        // If look keeps returning null, it is retried every 50 ms of real time and 50 ms of looper
        // time until 5000 ms have passed; the last result is returned, null if nothing turned up.
        long until = System.currentTimeMillis() + 5000;
        T found;
        while ((found = look.call()) == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return found;
    }

    private static View find(View view, String text, boolean hint, boolean clickable) {
        // Hidden or gone views never match, and neither does anything beneath them.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // In clickable mode a non-clickable view is not matched itself, but its children are still
        // searched in that mode, so only a view that is clickable can match.
        if (clickable && !view.isClickable()) {
            return view instanceof ViewGroup ? findIn((ViewGroup) view, text, hint, true) : null;
        }
        if (view instanceof TextView) {
            CharSequence shown = hint ? ((TextView) view).getHint() : ((TextView) view).getText();
            // In hint mode only EditTexts count, so a plain TextView with the same hint is passed
            // over.
            if (shown != null && shown.toString().equalsIgnoreCase(text) && (!hint || view instanceof EditText)) {
                return view;
            }
        }
        // Content descriptions let views without text be found; they are not used for hint
        // lookups.
        if (!hint && view.getContentDescription() != null && view.getContentDescription().toString().equalsIgnoreCase(text)) {
            return view;
        }
        return view instanceof ViewGroup ? findIn((ViewGroup) view, text, hint, clickable) : null;
    }

    private static View findIn(ViewGroup group, String text, boolean hint, boolean clickable) {
        // The search is depth-first in child order, so the first match in the tree wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = find(group.getChildAt(i), text, hint, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void print(String step) {
        System.out.println("== " + current().getClass().getSimpleName() + " after: " + step);
        // The screen is printed first, then any dialog over it indented one level deeper, then
        // every active notification's title and text.
        print(current().getWindow().getDecorView(), "  ");
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog --");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        for (StatusBarNotification posted : RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications()) {
            System.out.println("  [notification] " + posted.getNotification().extras.getString(Notification.EXTRA_TITLE)
                    + ": " + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void print(View view, String indent) {
        // A WebView's page is not in the view tree, so its last loaded URL is printed instead,
        // before the visibility check.
        if (view instanceof WebView) {
            System.out.println(indent + "[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        }
        // Hidden views and views laid out at zero height are skipped along with their children;
        // views not yet laid out are still printed.
        if (view.getVisibility() != View.VISIBLE || (view.isLaidOut() && view.getHeight() == 0)) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // An empty field with a hint prints as the hint followed by "= ", the same form a step
            // uses to type into it.
            if (view instanceof EditText && text.isEmpty() && textView.getHint() != null) {
                text = "[" + textView.getHint() + "= ]";
            } else if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            // Texts that are empty or only whitespace are left out.
            if (!text.trim().isEmpty()) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private void screenshot(String path) throws Exception {
        View root = current().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the w400dp-h800dp qualifier sets.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // The dialog's decor view is drawn centred over the screen; for example, a
            // 300-pixel-wide dialog on a 400-pixel-wide screen is shifted 50 pixels right.
            canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
