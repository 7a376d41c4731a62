/*
 * Builds the after-call card with two actions that work on the phone number from getCallData.
 * getRootView inflates the layout, fills the two labels and then attaches the click handlers, so
 * the cards must be found before setupClickListeners runs. The add-email card opens the contacts
 * list, or below API 28 jumps to the matching contact through openContactForPhone. The send-number
 * card copies the number to the clipboard and opens an EmailChooserDialog over the selected or
 * full provider list. Each card logs one analytics event per view instance.
 */
package info.myapp.allemailaccess.aftercall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.calldorado.ui.views.custom.CalldoradoCustomView;
import com.google.firebase.analytics.FirebaseAnalytics;

import info.myapp.allemailaccess.EmailProviderLoader;
import info.myapp.allemailaccess.R;
import info.myapp.allemailaccess.providerlist.ProviderList;

public class AftercallView extends CalldoradoCustomView {
    private Context context;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    private CardView addEmailCard;
    private CardView sendNumberCard;
    private TextView addEmailLabel;
    private TextView sendNumberLabel;
    /**
     * These per-instance flags let each card log its analytics event on the first click only.
     * Later clicks on the same view skip logging, while a newly built view starts from false
     * again.
     */
    private boolean addEmailTracked = false;
    private boolean sendNumberTracked = false;

    public AftercallView(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Rejects null, empty or overlong numbers. A 127-character string passes, while a
     * 128-character string or "" counts as invalid and sends the add-email click to the generic
     * contacts list.
     */
    private boolean isInvalidPhone(String str) {
        Log.d(b, "phonenumber = " + str);
        return str == null || TextUtils.isEmpty(str) || str.length() >= 128;
    }

    @Override
    public View getRootView() {
        LinearLayout v = (LinearLayout) View.inflate(context, R.layout.aftercall_native_view, g());

        // Initialize views
        addEmailCard = v.findViewById(R.id.cl_add_email_container);
        sendNumberCard = v.findViewById(R.id.cl_send_number_container);
        addEmailLabel = v.findViewById(R.id.textView5);
        sendNumberLabel = v.findViewById(R.id.textView6);

        Log.d(b, "getRootView: string1 = " + context.getString(R.string.add_email_to_contact));
        Log.d(b, "getRootView: string2 = " + context.getString(R.string.send_number_as_email));

        addEmailLabel.setText(context.getString(R.string.add_email_to_contact));
        sendNumberLabel.setText(context.getString(R.string.send_number_as_email));

        // Listeners are attached only after both cards are looked up above; calling this earlier
        // would dereference null card fields.
        setupClickListeners();

        return v;
    }

    private void setupClickListeners() {
        // Setup add email click listener
        addEmailCard.setOnClickListener(view -> {
            // Track the event only once
            if (!addEmailTracked) {
                FirebaseAnalytics.getInstance(context).logEvent("Reengagement_clicked__add_email", null);
                addEmailTracked = true;
            }

            // From API 28 (P) on, a click always opens the contacts list. The per-number lookup is
            // tried only on older releases, and a failed number or permission check there falls
            // back to the same list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity may be started
                // from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if (!isInvalidPhone(getCallData(context).getPhone()) &&
                    ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                // The lookup runs only with READ_CONTACTS granted, since
                // the phone lookup query requires it.
                openContactForPhone(getCallData(context).getPhone());
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Setup send number click listener
        sendNumberCard.setOnClickListener(view -> {
            // Track the event only once
            if (!sendNumberTracked) {
                FirebaseAnalytics.getInstance(context).logEvent("Reengagement_clicked_send_phone", null);
                sendNumberTracked = true;
            }

            String source;
            // An empty saved selection falls back to the full list from buildProviderList, so the
            // dialog receives the result of one of these two loaders.
            ProviderList emails = EmailProviderLoader.loadSelectedProviders(context);

            if (emails.isEmpty()){
                emails = EmailProviderLoader.buildProviderList();
            }

            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            String phoneNumber = getCallData(context).getPhone();

            // With an empty number nothing is copied, a toast says so and source stays empty.
            // Otherwise the number goes on the clipboard as plain text and source becomes
            // "aftercall".
            if (phoneNumber.isEmpty()) {
                Toast.makeText(f(), context.getString(R.string.this_number_could_not_be_copied), Toast.LENGTH_SHORT).show();
                source = "";
            } else {
                clipData = ClipData.newPlainText("text", phoneNumber);
                clipboardManager.setPrimaryClip(clipData);
                source = "aftercall";
                Toast.makeText(f(), context.getString(R.string.phone_number_copy), Toast.LENGTH_SHORT).show();
            }

            // The chooser opens on both paths, including when no number was copied.
            new EmailChooserDialog(f(), emails, source).show();
        });
    }

    @Override
    public boolean shouldShow() {
        return isAftercall;
    }

    public void openContactForPhone(String phoneNumber) {
        // Uri.encode escapes the number before it is appended to the phone lookup filter URI, and
        // only the _ID column is requested.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = {ContactsContract.Data._ID};
        ContentResolver contentResolver = this.context.getContentResolver();
        Cursor cursor = contentResolver.query(lookupUri, projection, null, null, null);

        // A null cursor and a cursor with no rows both end here: the cursor is closed if present,
        // and the user is told to create a contact first.
        if (cursor == null || !cursor.moveToNext()) {
            if (cursor != null) {
                cursor.close();
            }
            Toast.makeText(f(), context.getString(R.string.create_contact_to_add_email), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the first matching row is used. Its _ID is appended to the contacts content URI to
        // view that contact, and the cursor is closed after the activity is started.
        long contactId = cursor.getLong(0);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        cursor.close();
    }
}
