/*
 * Drives MainActivity under Robolectric through its shared preferences and its RecyclerView. Each
 * test either seeds the "selectedEmails" entry of "MyPreferences", a comma-separated list of
 * provider indexes, or sets it by tapping rows. It then starts the activity, forces a layout so
 * rows exist, and reads the row titles or the intent a tap starts. The helpers are used in that
 * order: seed, start, lay out, read.
 */
package info.myapp.allemailaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * commit() writes synchronously, so the value is in place before start() creates the activity
     * that reads it.
     */
    private static void saveSelection(String indexes) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .edit().putString("selectedEmails", indexes).commit();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper next runs the work those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        // A RecyclerView in a test has no size and binds no rows until it is measured and laid
        // out; a fixed 480 by 4000 pixel frame makes it bind rows, so
        // findViewHolderForAdapterPosition and getChildAt return them.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        return recyclerView;
    }

    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView recyclerView = list(activity);
        // Only bound children are read, so rows falling outside the 4000-pixel frame are missing
        // from the result.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView title = recyclerView.getChildAt(i).findViewById(R.id.title);
            // Rows without an R.id.title view are skipped rather than failing.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void choosingTwoProvidersSavesThemAndListsThem() {
        MainActivity activity = start();
        RecyclerView recyclerView = list(activity);
        // The assertion below expects taps on adapter positions 1 and 4 to be stored as "1,3": the
        // saved value holds provider indexes, which here differ from the adapter positions tapped.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llitem).performClick();
        recyclerView.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.llitem).performClick();
        assertEquals("1,3", activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .getString("selectedEmails", ""));

        // After the action_edit item is clicked and the looper idles, the list is expected to hold
        // only the rows for indexes 1 and 3.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Yahoo Mail", "Zoho"), titles(activity));
        // The next start lists them too.
        assertEquals(List.of("Yahoo Mail", "Zoho"), titles(start()));
    }

    @Test
    public void tappingAProviderOpensItsLoginPage() {
        // With a single saved index, the row at adapter position 0 is the one tapped.
        saveSelection("0");
        MainActivity activity = start();
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llitem).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtWebviewFragment.class.getName(), intent.getComponent().getClassName());
        // ExtWebviewFragment is built with buildActivity, so it runs as an activity; it is given
        // the same intent, so its WebView gets the "Url" extra.
        ExtWebviewFragment web = Robolectric.buildActivity(ExtWebviewFragment.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // The expected URL is taken from the extra rather than written out, so the check holds for
        // whichever provider index 0 maps to.
        assertEquals(intent.getStringExtra("Url"), shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void plainHttpProvidersOpenTheirLoginPageOverHttps() {
        saveSelection("6,9");
        MainActivity activity = start();
        RecyclerView recyclerView = list(activity);
        // Both saved rows are tapped in turn; getNextStartedActivity consumes each intent, so the
        // second check sees the second tap's intent.
        for (int position = 0; position < 2; position++) {
            recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llitem).performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("Url").startsWith("https://"));
        }
    }

    @Test
    public void providersSavedByNameAreListed() {
        // Each key holds a bracketed, comma-separated list with one entry per provider, and the
        // three lists line up by position: name, address and description.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                .putString("myprovidername", "[Call log, Contacts, Gmail, Yahoo Mail]")
                .putString("myprovidersubname", "[, , https://www.gmail.com, https://login.yahoo.com/]")
                .putString("myprovider", "[, , Gmail.com email - Google, Yahoo.com email - Yahoo]").commit();
        saveSelection("0,1");
        // Indexes 0 and 1 are expected to come out as Gmail and Yahoo Mail, not as the first two
        // saved names, Call log and Contacts.
        assertEquals(List.of("Gmail", "Yahoo Mail"), titles(start()));
    }

    @Test
    public void failedAdRowIsCollapsed() {
        saveSelection("0,1,2,3");
        MainActivity activity = start();
        // With four indexes saved, the row at adapter position 3 is expected to have a mainholder
        // of zero height, and the four titles are still expected to be listed.
        View adRow = list(activity).findViewHolderForAdapterPosition(3).itemView;
        assertEquals(0, adRow.findViewById(R.id.mainholder).getHeight());
        assertEquals(4, titles(activity).size());
    }
}
