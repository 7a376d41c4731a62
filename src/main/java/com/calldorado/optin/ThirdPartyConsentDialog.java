/*
 * Builds and shows a modal dialog asking the user to accept updated third-party terms, with an
 * EULA link when the list has valid URLs. Showing it the first time clears the shared first-shown
 * flag and sends a first-time stat, and it writes flow_key 1 to the default shared preferences.
 * Both the accept button and the back key clear the list's later and never-ask flags, save the
 * list, mark the acceptance in both preference stores, call the listener with the list, and
 * dismiss. Only the accept path sends the accepted stats.
 */
package com.calldorado.optin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.calldorado.Calldorado;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.ThirdParty;

public class ThirdPartyConsentDialog {
    private static final String logTag = "ThirdPartyConsentDialog";

    public interface ThirdPartyUpdateListener {
        void onAccepted(ThirdPartyList thirdPartyList);
    }

    /**
     * The listener must be non-null because both closing paths call it; the already-shown dialog
     * is returned.
     */
    public static Dialog showDialog(final Context context, final ThirdPartyList thirdPartyList, boolean fromOptin, final ThirdPartyUpdateListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_terms_update, null));
        // Outside touches do not close it, and the key listener consumes every key, so only the
        // button or back key closes it.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        Button button = dialog.findViewById(R.id.update_optin_accept_btn);
        TextView applicationNameTv = dialog.findViewById(R.id.update_optin_app_name);

        ThirdParty thirdPartyWithUrls = thirdPartyList.getThirdPartyWithFirstValidUrls();
        String eulaKey = context.getString(R.string.consent_dialog_body_text_key);

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(context.getString(R.string.consent_dialog_body_text));
        // Without a third party holding valid URLs, the body shows only the base text and no link.
        if (thirdPartyWithUrls != null) {
            spannable.append(" ").append(Utils.createClickableLink(context, null, eulaKey,
                    thirdPartyWithUrls.getUrls().getEula(), "optin_more_info_eula"));
        }
        else {
            Log.e(logTag, "showDialog: no urls to show!");
        }
        TextView bodyTv = dialog.findViewById(R.id.update_optin_body);
        bodyTv.setText(spannable);
        bodyTv.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView iconIv = dialog.findViewById(R.id.update_optin_icon);

        try {
            iconIv.setImageDrawable(context.getPackageManager().getApplicationIcon(context.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        applicationNameTv.setText(Utils.getAppName(context));

        Log.d(logTag, "showDialog: ");

        // Reads the saved list here only to log.
        if(ThirdPartyList.restoreListFromPref(context).getThirdPartyConsentLater() != null) {
            Log.d(logTag, "showDialog: show never");
        }

        final PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
        // The flag defaults to true, so only the first showing sends this stat and flips it off.
        if (preferencesManager.isConsentDialogUpdateShownFirst()) {
            preferencesManager.setConsentDialogUpdateShownFirst(false);
            Utils.sendFirstTimeStat(context, "optin_consent_dialog_update_shown_first");
        }

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Goes to the default shared preferences, a different file from PreferencesManager's
        // "optin_prefs".
        sp.edit().putInt("flow_key", 1).apply();

        // Make sure we're not asking later or never again
        thirdPartyList.setAllThirdPartiesConsentLater(false);
        thirdPartyList.setAllThirdPartiesConsentNeverAsk(false);

        button.setOnClickListener(v -> {
            // Clears the flags again and saves, so the stored list reflects consent even if
            // something changed it since showing.
            thirdPartyList.setAllThirdPartiesConsentLater(false);
            thirdPartyList.setAllThirdPartiesConsentNeverAsk(false);
            ThirdPartyList.saveListToPref(context, thirdPartyList);
            if (!preferencesManager.isConsentDialogUpdateAcceptedFirst()) {
                // When sendFirstTimeStat returns false, the same stat name is sent directly.
                if(!Utils.sendFirstTimeStat(context, "optin_consent_dialog_update_accepted_first")){
                    Calldorado.sendStat(context, "optin_consent_dialog_update_accepted_first");
                }
            }
            // Set after the check, so the first-time branch runs only until one acceptance is
            // recorded.
            preferencesManager.setConsentDialogUpdateAcceptedFirst(true);
            Calldorado.sendStat(context, "optin_consent_dialog_update_accepted");
            sp.edit().putBoolean("accepted_key", true).apply();

            listener.onAccepted(thirdPartyList);
            dialog.dismiss();
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled like acceptance but only sends the back stat. It still sets the
                // accepted-first flag, so a later accept skips the first-time stat.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Calldorado.sendStat(context, "optin_consent_dialog_update_back");
                    thirdPartyList.setAllThirdPartiesConsentLater(false);
                    thirdPartyList.setAllThirdPartiesConsentNeverAsk(false);
                    ThirdPartyList.saveListToPref(context, thirdPartyList);
                    preferencesManager.setConsentDialogUpdateAcceptedFirst(true);
                    sp.edit().putBoolean("accepted_key", true).apply();

                    listener.onAccepted(thirdPartyList);
                    dialog.dismiss();
                }

                // Returning true for every key event keeps the dialog's default back handling from
                // cancelling it.
                return true;
            }
        });

        dialog.show();

        return dialog;
    }
}
