package com.calldorado.optin;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.calldorado.Calldorado;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.LinkifyModel;
import com.calldorado.optin.model.ThirdParty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helpers shared by the opt-in screens: stored-state checks, texts and colours from
 * PreferencesManager, links, and the reminder notification.
 */
public class Utils {

    /**
     * Used as both the notification id and the PendingIntent request code, so a new reminder
     * replaces the old one and its intent.
     */
    public static final int NOTIFICATION_ID = 2801;
    /**
     * Channels persist once created, so changing this id leaves the old channel on devices running
     * Android 8 or later.
     */
    private static final String CHANNEL_ID = "optin_reminder";

    /**
     * Called with the text of the link that was tapped.
     */
    public interface LinkifyClickCallback {
        void onLinkClicked(String text);
    }

    /**
     * Location and drawing over other apps, the two permissions the opt-in pages ask for.
     */
    public static boolean arePermissionsGranted(Context context) {
        // Drawing over other apps is a runtime grant only from Android 6. On older versions only
        // location is checked.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context));
    }

    /**
     * Reminds the user of the permissions still missing, at most once per notification interval;
     * a tap opens the app again.
     */
    public static void showOptinNotification(Context context) {
        PreferencesManager preferences = PreferencesManager.getInstance(context);
        // Checked before anything is posted, so calls made within the interval do nothing and
        // leave the timestamp alone.
        if (!preferences.isTimeIntervalPastNotification()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android 8. Creating one with an existing id does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reoptin_notification_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_IMMUTABLE is required when targeting Android 12 and later. FLAG_UPDATE_CURRENT
        // refreshes an intent already pending under this request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_optin_notification)
                .setContentTitle(preferences.getNotificationTitleText())
                .setContentText(preferences.getNotificationBodyText())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
        // Stamped only after posting, which starts the next interval from now.
        preferences.setNotificationSentTimestamp(System.currentTimeMillis());
    }

    /**
     * True from the second time the opt-in opens.
     */
    public static boolean hasSeenOptin(Context context) {
        // Count 1 is the first opening, so this is false then. BasePage.isFirstRun is its exact
        // opposite.
        return PreferencesManager.getInstance(context).getOptinCount() > 1;
    }

    /**
     * True only the first time it is asked.
     */
    public static boolean isFirstOptinShow(Context context) {
        // Negates consumeFlag for this key, the same call that hasSentStat makes for a stat key.
        return !PreferencesManager.getInstance(context).consumeFlag("optin_first_show");
    }

    /**
     * False the first time for a stat, true ever after.
     */
    public static boolean hasSentStat(Context context, String stat) {
        // The check itself consumes the flag, so asking marks the stat as sent even if it is never
        // sent.
        return PreferencesManager.getInstance(context).consumeFlag(stat);
    }

    /**
     * Sends the stat unless it was sent before; returns whether it was sent.
     */
    public static boolean sendFirstTimeStat(Context context, String stat) {
        if (hasSentStat(context, stat)) {
            return false;
        }
        // Reached only when the check above returned false, so repeated calls send the stat at
        // most once.
        Calldorado.sendStat(context, stat);
        return true;
    }

    /**
     * Colours the status bar with the opt-in's accent colour.
     */
    public static void setupActivity(Activity activity) {
        activity.getWindow().setStatusBarColor(PreferencesManager.getInstance(activity).getPrimaryColor());
    }

    /**
     * The list the opt-in was started with; empty when the intent carries none.
     */
    public static ThirdPartyList getThirdPartyList(Intent intent) {
        // Must be set before the list is read, or the ThirdParty parcels cannot be rebuilt.
        intent.setExtrasClassLoader(ThirdParty.class.getClassLoader());
        ArrayList<ThirdParty> extra = intent.getParcelableArrayListExtra("EXTRA_THIRD_PARTY_LIST");
        ThirdPartyList list = new ThirdPartyList();
        // A missing extra gives an empty list, never null.
        if (extra != null) {
            list.addAll(extra);
        }
        return list;
    }

    /**
     * True when the list has a party that the stored list lacks or holds at another version.
     */
    public static boolean hasNewThirdParties(Context context, ThirdPartyList list) {
        ThirdPartyList saved = ThirdPartyList.restoreListFromPref(context);
        for (ThirdParty thirdParty : list) {
            ThirdParty savedParty = saved.getThirdPartyByName(thirdParty.getName());
            // TextUtils.equals treats two null versions as equal. A party with no version
            // therefore matches a saved party with no version.
            if (savedParty == null || !TextUtils.equals(savedParty.getVersion(), thirdParty.getVersion())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first party in the list that has not accepted both its terms and privacy policy, or null.
     */
    public static ThirdParty getThirdPartyNeedingConsent(Context context, ThirdPartyList list) {
        // This is the same test as ThirdPartyList.hasConsentFromAllThirdParty: a missing
        // acceptance counts as not accepted.
        for (ThirdParty thirdParty : list) {
            if (thirdParty.getAcceptance() == null || !thirdParty.getAcceptance().isAccepted()) {
                return thirdParty;
            }
        }
        return null;
    }

    public static String getAppName(Context context) {
        return PreferencesManager.getAppName(context);
    }

    /**
     * The text as a link that opens the url, sends the stat when one is given and tells the
     * callback when one is given.
     */
    public static CharSequence createClickableLink(final Context context, final LinkifyClickCallback callback,
                                                   final String text, final String url, final String stat) {
        SpannableString link = new SpannableString(text);
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // On a tap the order is the stat, then the callback, then the url. A null stat or
                // callback is skipped.
                if (stat != null) {
                    Calldorado.sendStat(context, stat);
                }
                if (callback != null) {
                    callback.onLinkClicked(text);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Needed because the context may not be an activity, and starting an activity from
                // a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return link;
    }

    /**
     * Turns each text between a pair of the model's markers into a link to the model's url and
     * drops the markers: "see ###partners### here" gives "see partners here" with "partners" linked.
     */
    public static SpannableStringBuilder linkify(Context context, LinkifyClickCallback callback, String text,
                                                 LinkifyModel model) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        String marker = model.getMarker();
        // Limit -1 keeps trailing empty parts, so a marker at the very end still closes its pair.
        // For example, "a###b###" splits to "a", "b", "" and links "b".
        String[] parts = text.split(Pattern.quote(marker), -1);
        for (int i = 0; i < parts.length; i++) {
            // Odd parts sit between two markers; a trailing odd part has no closing marker.
            if (i % 2 == 1 && i < parts.length - 1) {
                // Every link in the text shares the model's url and stat.
                result.append(createClickableLink(context, callback, parts[i], model.getUrl(), model.getStat()));
            } else {
                // An unclosed odd part gets its opening marker back. For example, "a###b" splits
                // to "a", "b" and comes out as "a###b" with no link.
                result.append(i % 2 == 1 ? marker : "").append(parts[i]);
            }
        }
        return result;
    }

    public static CharSequence getLocationTitle(Context context) {
        return PreferencesManager.getInstance(context).getLocationPermissionTitleText();
    }

    public static CharSequence getLocationCtaText(Context context) {
        return PreferencesManager.getInstance(context).getCtaButtonLocationText();
    }

    /**
     * Both pages use this one footer string.
     */
    public static CharSequence getLocationFooterText(Context context) {
        return context.getString(R.string.optin_theme_footer);
    }

    public static CharSequence getOverlayTitle(Context context) {
        return PreferencesManager.getInstance(context).getOverlayPermissionTitleText();
    }

    public static CharSequence getOverlayCtaText(Context context) {
        return PreferencesManager.getInstance(context).getCtaButtonOverlayText();
    }

    public static String getOverlayBody(Context context) {
        return PreferencesManager.getInstance(context).getOverlayPermissionBodyText();
    }

    public static CharSequence getOverlayFooterText(Context context) {
        return context.getString(R.string.optin_theme_footer);
    }

    /**
     * Index 0 is the footer text colour.
     */
    public static List<Integer> getFooterTextColors(Context context) {
        // Arrays.asList gives a fixed-size list of one element, so adding to it throws.
        return Arrays.asList(PreferencesManager.getInstance(context).getBodyTextColorSecond());
    }

    public static int getTextColor(Context context) {
        return PreferencesManager.getInstance(context).getBodyTextColorMain();
    }

    public static int getCtaTextColor(Context context) {
        return PreferencesManager.getInstance(context).getCtaTextColor();
    }

    /**
     * True when the app's manifest asks for the permission.
     */
    public static boolean isPermissionDeclared(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests no permissions.
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup of the app's own package that fails is read as "not declared".
            return false;
        }
    }

    public static int getTargetSdk(Context context) {
        // This is the app's target SDK, not the device's API level.
        return context.getApplicationInfo().targetSdkVersion;
    }
}
