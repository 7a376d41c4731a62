/*
 * Checks the rating dialog that MainActivity shows at a start, and the feedback dialog it leads
 * to. Each test starts MainActivity with the start counter seeded in preferences, taps stars and
 * buttons, then reads the latest dialog, the started intent or the toast. fifthStart sets the
 * counter to four so the next start is the fifth, and returns the rating dialog it shows. tap
 * idles the looper after every click so each dialog change is in place before the next check.
 */
package info.myapp.allemailaccess.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.myapp.allemailaccess.EmailProviderLoader;
import info.myapp.allemailaccess.MainActivity;
import info.myapp.allemailaccess.R;

/** The rating dialog that MainActivity shows at the app-enter milestones, and the feedback dialog behind it. */
@RunWith(RobolectricTestRunner.class)
public class RateUsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latestDialog() {
        // Only the most recent dialog is returned, so each check reads it right after the step
        // that shows the dialog it expects.
        return ShadowDialog.getLatestDialog();
    }

    /** Starts the app a fifth time (four starts, with the first start's announcement, behind) and returns the rating dialog. */
    private Dialog fifthStart() {
        // "app_enter_count" at 4 makes this start the fifth; "reminder_feature_shown" set to true
        // keeps the announcement from becoming the latest dialog.
        context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putInt("app_enter_count", 4)
                .putBoolean("reminder_feature_shown", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof RateUsDialog);
        assertTrue(dialog.isShowing());
        // Intents started during start-up are cleared, so getNextStartedActivity later sees only
        // what the taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return dialog;
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void onlyTheFifthStartShowsTheRatingDialog() {
        // All four starts share one preferences file, so the counter grows across them, and none
        // is expected to leave a rating dialog as the latest.
        for (int start = 1; start <= 4; start++) {
            Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            assertFalse(latestDialog() instanceof RateUsDialog);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(latestDialog() instanceof RateUsDialog);
    }

    @Test
    public void fourStarsOpenTheStorePage() {
        Dialog rate = fifthStart();
        // Four stars and then rate are expected to start ACTION_VIEW on the app's store page and
        // to close the dialog.
        tap(rate, R.id.starFour);
        tap(rate, R.id.rateBtn);

        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=info.myapp.allemailaccess", store.getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void twoStarsAskForFeedbackThatIsMailedWithTheDeviceInfo() {
        Dialog rate = fifthStart();
        // Two stars lead to the feedback dialog instead of the store page.
        tap(rate, R.id.starTwo);
        tap(rate, R.id.rateBtn);
        Dialog feedback = latestDialog();
        assertTrue(feedback instanceof FeedbackDialog);

        ((EditText) feedback.findViewById(R.id.feedbackText)).setText("Please add more providers");
        tap(feedback, R.id.submitBtn);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The mail intent is wrapped in a chooser and read from its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The expected body is the typed text, a blank line, then the device info from
        // EmailProviderLoader.buildDeviceInfo.
        assertEquals("Please add more providers\n\n" + EmailProviderLoader.buildDeviceInfo(context),
                mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(feedback.isShowing());
    }

    @Test
    public void cancellingFeedbackReopensTheRatingWithTheSameStars() {
        Dialog rate = fifthStart();
        tap(rate, R.id.starThree);
        tap(rate, R.id.rateBtn);
        // Cancelling feedback is expected to reopen the rating dialog; tapping rate again with no
        // new star still leads to feedback, so the three stars were kept.
        tap(latestDialog(), R.id.cancelBtnFeedback);

        Dialog again = latestDialog();
        assertTrue(again instanceof RateUsDialog);
        tap(again, R.id.rateBtn);
        assertTrue(latestDialog() instanceof FeedbackDialog);
    }

    @Test
    public void rateWithoutAStarStartsNothing() {
        Dialog rate = fifthStart();
        // Rate with no star chosen is expected to start nothing, show a toast and leave the dialog
        // open.
        tap(rate, R.id.rateBtn);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("please enter valid rating", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
    }
}
