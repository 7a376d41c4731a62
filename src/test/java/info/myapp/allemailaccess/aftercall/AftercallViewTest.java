/*
 * Checks the after-call view's cards by building it on a bare Activity host. tapCard seeds the
 * last call's number in SharedPreferences, creates the AftercallView, marks it as an after-call,
 * installs its root view and clicks one card. Each test then reads the clipboard, the toast, the
 * chooser dialog or the started intent. chooser() reaches the provider list inside the latest
 * dialog and forces a layout so its rows exist. The nested Contacts provider gives the contact
 * lookup fixed answers.
 */
package info.myapp.allemailaccess.aftercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.myapp.allemailaccess.ExtWebviewFragment;
import info.myapp.allemailaccess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The after-call card driven as its host does: create it for a call, show its root view, tap a card. */
@RunWith(RobolectricTestRunner.class)
public class AftercallViewTest {
    private static final String NUMBER = "+45 12 34 56 78";

    /**
     * A plain Activity built for each test hosts the view, supplying its context, preferences and
     * content area.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** The host's part: the call's number as the SDK stores it, the card on screen, a tap on one of its cards. */
    private void tapCard(String number, int card) {
        // The view reads the number from "last_call_phone" in that preferences file; an empty
        // string models a call with no number.
        host.getSharedPreferences("cdo_stand_in", Context.MODE_PRIVATE).edit().putString("last_call_phone", number).commit();
        AftercallView view = new AftercallView(host);
        view.isAftercall = true;
        // Asserted first, because the host shows the card only when shouldShow returns true.
        assertTrue(view.shouldShow());
        host.setContentView(view.getRootView());
        host.findViewById(card).performClick();
        // Idling runs work the click posted, such as showing the chooser dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView chooser() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.my_recycler);
        // Without a size the dialog's RecyclerView binds no rows and getChildAt returns null, so
        // it gets the same fixed layout the list tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void sendNumberCopiesItAndOpensTheChosenProvider() {
        // Indexes 0 and 1 are saved, so the chooser is expected to hold two rows, the second being
        // Yahoo Mail.
        host.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selectedEmails", "0,1").commit();
        tapCard(NUMBER, R.id.cl_send_number_container);

        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The number is expected on the clipboard exactly as stored, with its spaces and plus
        // sign.
        assertEquals(NUMBER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(host.getString(R.string.phone_number_copy), ShadowToast.getTextOfLatestToast());
        RecyclerView list = chooser();
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("Yahoo Mail", ((TextView) second.findViewById(R.id.title)).getText().toString());

        // Tapping the row is expected to start ExtWebviewFragment with that provider's address in
        // "Url" and the "aftercall" extra set, and to close the chooser.
        second.findViewById(R.id.llitem).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ExtWebviewFragment.class.getName(), started.getComponent().getClassName());
        assertEquals("https://login.yahoo.com/", started.getStringExtra("Url"));
        assertEquals("aftercall", started.getStringExtra("aftercall"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendNumberWithoutNumberOrChoiceCopiesNothingAndOffersAllProviders() {
        // With an empty number and no saved selection, nothing is expected on the clipboard, a
        // toast explains why, and the chooser falls back to all 64 providers.
        tapCard("", R.id.cl_send_number_container);

        assertFalse(((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        assertEquals(host.getString(R.string.this_number_could_not_be_copied), ShadowToast.getTextOfLatestToast());
        assertEquals(64, chooser().getAdapter().getItemCount());
    }

    @Test
    public void addEmailOpensTheContacts() {
        tapCard(NUMBER, R.id.cl_add_email_container);

        // The add-email card is expected to open the contacts list: ACTION_VIEW on the Contacts
        // content URI.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, started.getData());
    }

    /**
     * The lookup that "add email" runs below API 28 with READ_CONTACTS: the matching contact opens, else a toast.
     * Called directly, as SDK 27 can't run here; on API 28+ the card opens the list above.
     */
    @Test
    public void contactLookupOpensTheCallersContactOrAsksToCreateOne() {
        // Registers Contacts under the contacts authority, so the view's query reaches it instead
        // of the system provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AftercallView view = new AftercallView(host);

        view.openContactForPhone(NUMBER);
        // A known number resolves to contact id 42, and the opened URI is the Contacts content URI
        // with "42" appended.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "42"), shadowOf(host).getNextStartedActivity().getData());

        view.openContactForPhone("+45 87 65 43 21");
        // An unknown number gets an empty cursor, so no activity starts and a toast asks the user
        // to create a contact.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.create_contact_to_add_email), ShadowToast.getTextOfLatestToast());
    }

    /** The phone's contacts: one contact, id 42, with the number NUMBER. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number is matched on the URI's last path segment; addRow needs exactly one value
            // per column, so the single value 42 fits only a one-column projection.
            if (uri.getLastPathSegment().equals(NUMBER)) {
                cursor.addRow(new Object[]{42L});
            }
            return cursor;
        }

        /**
         * Only query is used; the other operations return empty answers.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
