/*
 * Keeps the opt-in flow's settings in the private "optin_prefs" SharedPreferences file and fills
 * part of it from Firebase Remote Config. Building the one shared instance starts a
 * fetch-and-activate. When it succeeds, each listed key whose value came from the server is copied
 * into the preferences under the same name. The registered listener is told the fetch ended
 * whether it succeeded or failed. Every getter reads the preferences with a default, often a theme
 * resource string, so values are usable before any fetch lands. Stored timestamps feed the
 * hour-based checks for re-showing the opt-in and its notification.
 */
package com.calldorado.optin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calldorado.optin.pages.ChinesePage;
import com.calldorado.optin.pages.LocationPage;
import com.calldorado.optin.pages.OverlayPage;
import com.calldorado.optin.pages.WelcomePage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.ArrayList;

public class PreferencesManager {
    private static final String logTag = "PreferencesManager";
    /**
     * Built on the first getInstance call and reused afterwards, so the context passed then is the
     * one kept for resource lookups.
     */
    private static PreferencesManager instance;
    /**
     * Type tags passed to setFirebasePreference, which compares them with equals to pick the typed
     * put; any other tag writes nothing.
     */
    String typeBoolean = "boolean";
    String typeLong = "long";
    String typeString = "string";
    private final SharedPreferences preferences;
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * Used to resolve theme resource defaults and the app name in getters; it comes from whichever
     * caller created the instance.
     */
    private Context context;
    /**
     * Read only when the remote fetch completes, so only a listener registered by then is
     * notified.
     */
    private FirebaseRemoteConfigListener remoteConfigListener = null;

    /**
     * Starts the remote fetch right away, so it runs once, when the shared instance is built.
     */
    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences("optin_prefs", Context.MODE_PRIVATE);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        this.context = context;
        fetchRemoteConfig();
    }

    /**
     * Synchronized so concurrent first calls still build a single instance; later calls ignore
     * their context argument.
     */
    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    /**
     * Defaults to 0 hours when no remote value was ever stored, which makes
     * isTimeIntervalPastOptin pass for any shown timestamp at or before now.
     */
    private long getReoptinIntervalHours() {
        Log.d(logTag, "getReoptinIntervalHours: " + preferences.getLong("firebase_reoptin_interval_hours", 0L));
        return preferences.getLong("firebase_reoptin_interval_hours", 0L);
    }

    private void fetchRemoteConfig() {
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // A zero minimum interval keeps Remote Config from serving throttled cached values, so
        // each fetch asks the server.
        builder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings settings = builder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        // The callback runs asynchronously; getters called before it completes see previously
        // stored values or their defaults.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {

                // On success, each key listed below is copied with its own type tag, and a getter
                // in this class reads it under the same key.
                if (task.isSuccessful()) {
                    Log.d(logTag, "onComplete: SUCEESS");
                    setFirebasePreference("firebase_should_send_notification", typeBoolean);
                    setFirebasePreference("firebase_screens_order", typeString);
                    setFirebasePreference("firebase_screens_order_q", typeString);
                    setFirebasePreference("firebase_overlay_tutorial_delay_ms", typeLong);
                    setFirebasePreference("firebase_reoptin_interval_hours", typeLong);
                    setFirebasePreference("firebase_optin_transition_animation", typeLong);
                    setFirebasePreference("firebase_notification_interval_hours", typeLong);
                    setFirebasePreference("optin_overlay_forced", typeBoolean);
                    setFirebasePreference("firebase_optin_overlay_a11_strategy", typeLong);

                } else {
                    Log.d(logTag, "onComplete: Not successful " + task.getException());
                }

                // Runs after both branches, so the listener learns the fetch finished even when
                // nothing was copied.
                if (remoteConfigListener != null) {
                    remoteConfigListener.onRemoteConfigFetched();
                }
            }
        });
    }

    /**
     * A labelRes of 0 means the label is not a resource, so the literal nonLocalizedLabel is used
     * instead, which must then be non-null.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }


    /**
     * Only values whose source is the server are written, so Remote Config defaults or static
     * values never overwrite an entry. A value copied once stays stored until a later remote value
     * replaces it.
     */
    private void setFirebasePreference(String key, String type) {
        FirebaseRemoteConfigValue value = remoteConfig.getValue(key);
        if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            Log.d(logTag, "setFirebasePreference: key exists in firebase: " + key + " = " + value.asString());

            // Each typed branch opens its own editor and applies asynchronously; the in-memory
            // preferences update at once.
            if (type.equals(typeBoolean)) {
                preferences.edit().putBoolean(key, value.asBoolean()).apply();
            } else if (type.equals(typeString)) {
                preferences.edit().putString(key, value.asString()).apply();
                Log.d(logTag, "saveConfigFromFirebase: " + key + " " +
                      value.asString());
            } else if (type.equals(typeLong)) {
                preferences.edit().putLong(key, value.asLong()).apply();
            }
        } else {
            Log.d(logTag, "setFirebasePreference: key does NOT exist in firebase: " + key);
        }
    }

    /**
     * Falls back to the app's label when no header text is stored.
     */
    public String getHeaderTextWelcome() {
        return preferences.getString("headerTextWelcome", getAppName(context));
    }

    public void setCcpaActivityShown() {
        preferences.edit().putBoolean("ccpa_activity_shown", true).apply();
    }

    public void setCcpaDontsaleConsidered() {
        preferences.edit().putBoolean("ccpa_dontsale_considered", true).apply();
    }

    public String getIntroText() {
        return preferences.getString("introText", context.getString(R.string.optin_theme_intro));
    }

    public void setSellMyInfoEnabled(boolean enabled) {
        preferences.edit().putBoolean("sell_my_info_enabled", enabled).apply();
    }

    public boolean isFromNotification(Context context) {
        return preferences.getBoolean("fromNotification", false);
    }

    public void setDataSellEnabledFirst() {
        preferences.edit().putBoolean("data_sell_enabled_first", true).apply();
    }

    public String getLocationPermissionTitleText() {
        return preferences.getString("locationPermissionTitleText",
                context.getString(R.string.optin_theme_title_location));
    }

    public void setRemoteConfigListener(FirebaseRemoteConfigListener remoteConfigListener) {
        this.remoteConfigListener = remoteConfigListener;
    }

    public String getNotificationBodyText() {
        return preferences.getString("notificationBodyText",
                context.getString(R.string.reoptin_notification_body));
    }

    /**
     * Writes to a separate preferences file with the same name as the key, so
     * isOptinCtaChineseFirst must read from that file too.
     */
    public void setOptinCtaChineseFirst( boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("optin_cta_chinese_first", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("optin_cta_chinese_first", value).apply();
    }

    /**
     * Default 0 makes isTimeIntervalPastNotification pass as soon as any notification timestamp is
     * at or before now.
     */
    public long getNotificationIntervalHours() {
        return preferences.getLong("firebase_notification_interval_hours", 0);
    }

    public void setConsentDialogUpdateAcceptedFirst(boolean value) {
        preferences.edit().putBoolean("optin_consent_dialog_update_accepted_first", value).apply();
    }

    public long getNotificationSentTimestamp() {
        return preferences.getLong("notification_sent_timestamp", 0L);
    }

    public void setConsentDialogUpdateShownFirst(boolean value) {
        preferences.edit().putBoolean("optin_consent_dialog_update_shown_first", value).apply();
    }

    public String getNotificationTitleText() {
        return preferences.getString("notificationTitleText",
                context.getString(R.string.reoptin_notification_title));
    }

    public void setUserUpgradedFirstTime(boolean value) {
        // Uses commit, which writes to disk before returning, rather than the apply used by most
        // setters.
        preferences.edit().putBoolean("user_upgraded_first_time", value).commit();
    }

    public int getOptinCount() {
        return preferences.getInt("optin_count", 0);
    }

    public void setFromNotification(boolean value) {
        preferences.edit().putBoolean("fromNotification", value).apply();
    }

    public long getOptinTransitionAnimation() {
        // Defaults to 2 when the remote key was never delivered.
        return preferences.getLong("firebase_optin_transition_animation", 2);
    }

    public void setLocationConsentGiven(boolean value) {
        preferences.edit().putBoolean("location_consent_given", value).apply();
    }

    public long getOptinShownTimestamp() {
        Log.d(logTag, "getOptinShownTimestamp: " + preferences.getLong("optin_shown_timestamp", 0L));
        return preferences.getLong("optin_shown_timestamp", 0L);
    }

    public void setLocationPermissionGiven(boolean value) {
        preferences.edit().putBoolean("location_permission_given", value).apply();
    }

    /**
     * The stored string must exactly match a ScaleType constant name such as "CENTER_CROP";
     * otherwise valueOf throws IllegalArgumentException.
     */
    public ImageView.ScaleType getOptinImageScaleType() {
        return ImageView.ScaleType.valueOf(preferences.getString("optinImageScaleType", "FIT_CENTER"));
    }

    public void setNewConsentTimestamp(long value) {
        preferences.edit().putLong("new_consent_timestamp", value).apply();
    }

    public long getOptinOverlayA11Strategy() {
        return preferences.getLong("firebase_optin_overlay_a11_strategy", 0);
    }

    public void setNotificationSentTimestamp(long value) {
        preferences.edit().putLong("notification_sent_timestamp", value).apply();
    }

    public String getOverlayA11StrategyName() {
        // Maps the stored strategy number to a label: for example, 2 gives "animated", the default
        // 0 gives "previous_version", and anything outside 0 to 3 gives "unknown".
        long strategy = preferences.getLong("firebase_optin_overlay_a11_strategy", 0);
        if (strategy == 0) {
            return "previous_version";
        } else if (strategy == 1) {
            return "finger_constant";
        } else if (strategy == 2) {
            return "animated";
        } else if (strategy == 3) {
            return "search_constant";
        } else {
            return "unknown";
        }
    }

    public void setOptinDropOut(boolean value) {
        preferences.edit().putBoolean("optin_drop_out", value).apply();
    }

    public String getOverlayPermissionBodyText() {
        return preferences.getString("overlayPermissionBodyText",
                context.getString(R.string.optin_theme_body_overlay));
    }

    public void setOptinEulaAccepted(boolean value) {
        preferences.edit().putBoolean("optin_eula_accepted", value).apply();
    }

    public String getOverlayPermissionTitleText() {
        return preferences.getString("overlayPermissionTitleText",
                context.getString(R.string.optin_theme_title_overlay));
    }

    /**
     * Same key as setOptinEulaAccepted, but committed synchronously so the value is on disk when
     * this returns.
     */
    public void setOptinEulaAcceptedSync(boolean value) {
        preferences.edit().putBoolean("optin_eula_accepted", value).commit();
    }

    public long getOverlayTutorialDelayMs() {
        // Defaults to 700 milliseconds unless the remote value was stored.
        return preferences.getLong("firebase_overlay_tutorial_delay_ms", 700);
    }

    public void setOptinLocationRequested(boolean value) {
        preferences.edit().putBoolean("optin_location_requested", value).apply();
    }

    public String getPhonePermissionBodyText() {
        return preferences.getString("phonePermissionBodyText",
                context.getString(R.string.optin_theme_body_phone));
    }

    public void setLocationPageActive(boolean value) {
        preferences.edit().putBoolean("location_page_active", value).apply();
    }

    public void setOptinLocationScreenShown(boolean value) {
        preferences.edit().putBoolean("optin_location_screen_shown", value).apply();
    }

    public String getPhonePermissionTitleText() {
        return preferences.getString("phonePermissionTitleText",
                context.getString(R.string.optin_theme_title_phone));
    }

    public void setOptinOverlayRequested(boolean value) {
        preferences.edit().putBoolean("optin_overlay_requested", value).apply();
    }

    /**
     * The stored or resource string must be a color form Color.parseColor accepts, such as
     * "#RRGGBB"; otherwise it throws IllegalArgumentException.
     */
    public int getPrimaryColor() {
        return Color.parseColor(preferences.getString("primaryColorHex",
                context.getResources().getString(R.color.optin_theme_accent_color)));
    }

    public void setOptinPpAccepted(boolean value) {
        preferences.edit().putBoolean("optin_pp_accepted", value).apply();
    }

    /**
     * Unlike getPrimaryColor, this returns the raw color string and leaves parsing to the caller.
     */
    public String getProgressBarBackgroundColor() {
        return preferences.getString("progressBarBackgroundColor",
                context.getString(R.color.optin_theme_pb_background));
    }

    public void setOptinPpAcceptedSync(boolean value) {
        preferences.edit().putBoolean("optin_pp_accepted", value).commit();
    }

    public String getProgressBarForegroundColor() {
        return preferences.getString("progressBarForegroundColor",
                context.getString(R.color.optin_theme_pb_foreground));
    }

    public void setOptinShownTimestamp(long value) {
        preferences.edit().putLong("optin_shown_timestamp", value).apply();
    }

    public String getProgressBarTextColor() {
        return preferences.getString("progressBarTextColor",
                context.getString(R.color.optin_theme_cta_text_color));
    }

    public void setOptinWelcomeRequested(boolean value) {
        preferences.edit().putBoolean("optin_welcome_requested", value).apply();
    }

    public void setThirdPartyList(String value) {
        Log.d(logTag, "list = " + value);
        preferences.edit().putString("third_party_list", value).apply();
    }

    /**
     * Turns the comma-separated screen names into page tags in order. For example, the default
     * "welcome,location,chinese,overlay" yields the WelcomePage, LocationPage, ChinesePage and
     * OverlayPage tags.
     */
    public ArrayList<String> getFirebaseScreensOrder() {
        String list = preferences.
                getString("firebase_screens_order", "welcome,location,chinese,overlay");
        ArrayList<String> result = new ArrayList<>();

        // Tokens are matched verbatim without trimming, so " location" or an unknown name is
        // dropped, duplicates are kept, and an empty string yields an empty list.
        for(String screen : list.split(",")) {
            int screenAsInt;
            switch (screen) {
                case "welcome":
                    screenAsInt = 0;
                    break;
                case "location":
                    screenAsInt = 1;
                    break;
                case "overlay":
                    screenAsInt = 2;
                    break;
                case "chinese":
                    screenAsInt = 3;
                    break;
                default:
                    screenAsInt = -1;
            }
            // A -1 from the first switch reaches the default case and adds nothing.
            switch (screenAsInt) {
                case 0:
                    result.add(WelcomePage.TAG);
                    break;
                case 1:
                    result.add(LocationPage.TAG);
                    break;
                case 2:
                    result.add(OverlayPage.TAG);
                    break;
                case 3:
                    result.add(ChinesePage.TAG);
                    break;
                default:
                    break;

            }
        }
        return result;
    }

    public void setUserUpgraded(boolean value) {
        preferences.edit().putBoolean("user_upgraded", value).commit();
    }

    /**
     * Works like getFirebaseScreensOrder on its own remote key, whose default order puts overlay
     * before location.
     */
    public ArrayList<String> getFirebaseScreensOrderQ() {
        String list = preferences.
                getString("firebase_screens_order_q", "welcome,overlay,location,chinese");
        ArrayList<String> result = new ArrayList<>();

        for(String screen : list.split(",")) {
            int screenAsInt;
            switch (screen) {
                case "welcome":
                    screenAsInt = 0;
                    break;
                case "location":
                    screenAsInt = 1;
                    break;
                case "overlay":
                    screenAsInt = 2;
                    break;
                case "chinese":
                    screenAsInt = 3;
                    break;
                default:
                    screenAsInt = -1;
            }
            switch (screenAsInt) {
                case 0:
                    result.add(WelcomePage.TAG);
                    break;
                case 1:
                    result.add(LocationPage.TAG);
                    break;
                case 2:
                    result.add(OverlayPage.TAG);
                    break;
                case 3:
                    result.add(ChinesePage.TAG);
                    break;
                default:
                    break;

            }
        }
        return result;
    }

    public boolean shouldSendNotification() {
        // Defaults to true, so notifications are allowed until a remote false is stored.
        return preferences.getBoolean("firebase_should_send_notification", true);
    }

    public String getThirdPartyList() {
        // Returns null when nothing is stored, while getThirdPartyPartnersList returns an empty
        // string.
        return preferences.getString("third_party_list", null);
    }

    public String getThirdPartyPartnersList() {
        return preferences.getString("third_party_partners_list", "");
    }

    public void setCcpaTestEnabled() {
        preferences.edit().putBoolean("ccpa_test_enabled", true).apply();
    }

    public boolean isCcpaActivityShown() {
        return preferences.getBoolean("ccpa_activity_shown", false);
    }

    public boolean isCcpaDontsaleConsidered() {
        return preferences.getBoolean("ccpa_dontsale_considered", false);
    }

    public boolean isUserUpgradedFirstTime() {
        return preferences.getBoolean("user_upgraded_first_time", false);
    }

    public boolean isUserUpgraded() {
        return preferences.getBoolean("user_upgraded", false);
    }

    public void incrementOptinCount() {
        // Reads the current count, 0 if absent, and stores it plus one; for example, 0 becomes 1
        // on the first call.
        int optinCount = preferences.getInt("optin_count", 0);
        preferences.edit().putInt("optin_count", ++optinCount).apply();
    }

    public int getBodyTextColorMain() {
        return Color.parseColor(preferences.getString("bodyTextColorMain",
                context.getResources().getString(R.color.optin_theme_body_text_color_1)));
    }

    public boolean isCcpaTestEnabled() {
        return preferences.getBoolean("ccpa_test_enabled", false);
    }

    public int getBodyTextColorSecond() {
        return Color.parseColor(preferences.getString("bodyTextColorSecond",
                context.getResources().getString(R.color.optin_theme_body_text_color_2)));
    }

    public boolean isSellMyInfoEnabled() {
        return preferences.getBoolean("sell_my_info_enabled", false);
    }

    public String getCtaButtonChineseText() {
        return preferences.getString("ctaButtonChineseText",
                context.getString(R.string.optin_theme_cta_chinese));
    }

    public boolean isDataSellEnabledFirst() {
        return preferences.getBoolean("data_sell_enabled_first", false);
    }

    public String getCtaButtonContactsText() {
        return preferences.getString("ctaButtonContactsText",
                context.getString(R.string.optin_theme_cta_contacts));
    }

    public boolean isOptinCtaChineseFirst() {
        // Reads the separate file written by setOptinCtaChineseFirst and defaults to true until
        // that setter runs.
        SharedPreferences prefs = context.getSharedPreferences("optin_cta_chinese_first", Context.MODE_PRIVATE);
        return prefs.getBoolean("optin_cta_chinese_first", true);
    }

    public String getCtaButtonLocationText() {
        return preferences.getString("ctaButtonLocationText",
                context.getString(R.string.optin_theme_cta_location));
    }

    public boolean isConsentDialogUpdateAcceptedFirst() {
        return preferences.getBoolean("optin_consent_dialog_update_accepted_first", false);
    }

    public String getCtaButtonOverlayText() {
        return preferences.getString("ctaButtonOverlayText",
                context.getString(R.string.optin_theme_cta_overlay));
    }

    public boolean isConsentDialogUpdateShownFirst() {
        // Defaults to true, so the first showing of the consent dialog sees true and clears it.
        return preferences.getBoolean("optin_consent_dialog_update_shown_first", true);
    }

    public String getCtaButtonPhoneText() {
        return preferences.getString("ctaButtonPhoneText",
                context.getString(R.string.optin_theme_cta_phone));
    }

    /**
     * Returns the flag's previous value and sets it to true. The first call for a key returns
     * false, and every later call returns true.
     */
    public boolean consumeFlag(String key) {
        boolean value = preferences.getBoolean(key, false);
        preferences.edit().putBoolean(key, true).apply();
        return value;
    }

    public int getCtaTextColor() {
        return Color.parseColor(preferences.getString("CTATextColor",
                context.getResources().getString(R.color.optin_theme_cta_text_color)));
    }

    public boolean isLocationConsentGiven() {
        return preferences.getBoolean("location_consent_given", false);
    }

    public String getChinesePermissionBodyText() {
        return preferences.getString("chinesePermissionBodyText",
                context.getString(R.string.optin_theme_body_chinese));
    }

    public boolean isLocationPermissionGiven() {
        return preferences.getBoolean("location_permission_given", false);
    }

    public String getChinesePermissionTitleText() {
        return preferences.getString("chinesePermissionTitleText",
                context.getString(R.string.optin_theme_title_chinese));
    }

    public boolean isOptinEulaAccepted() {
        return preferences.getBoolean("optin_eula_accepted", false);
    }

    public String getContactsPermissionBodyText() {
        return  preferences.getString("contactsPermissionBodyText",
                context.getString(R.string.optin_theme_body_contacts));
    }

    public boolean isOptinLocationRequested() {
        // Defaults to true, unlike the other request flags here.
        return preferences.getBoolean("optin_location_requested", true);
    }

    public String getContactsPermissionTitleText() {
        return preferences.getString("contactsPermissionTitleText",
                context.getString(R.string.optin_theme_title_contacts));
    }

    public boolean isOptinOverlayRequested() {
        return preferences.getBoolean("optin_overlay_requested", false);
    }

    /**
     * Index 0 holds the header text color and index 1 the header background color, both parsed
     * with Color.parseColor.
     */
    public ArrayList<Integer> getTextAndHeaderColors() {
        ArrayList<Integer> result = new ArrayList<>();

        result.add(Color.parseColor(preferences.getString("textHeaderColorHex",
                context.getResources().getString(R.color.optin_theme_header_text_color))));
        result.add(Color.parseColor(preferences.getString("headerBackgroundColorHex",
                context.getResources().getString(R.color.optin_theme_header_bkgnd_color_1))));

        return result;
    }

    public boolean isOptinPpAccepted() {
        return preferences.getBoolean("optin_pp_accepted", false);
    }

    /**
     * Implemented by callers that must wait for the remote fetch before reading the copied keys.
     */
    interface FirebaseRemoteConfigListener {
        void onRemoteConfigFetched();
    }

    public boolean isOverlayForced() {
        Log.d(logTag, "Forced Overlay" + preferences.getBoolean("optin_overlay_forced", false));
        return preferences.getBoolean("optin_overlay_forced", false);
    }

    public boolean isOptinWelcomeRequested() {
        return preferences.getBoolean("optin_welcome_requested", false);
    }

    public String getHeaderTextChinese() {
        // Uses a stored value first. Otherwise the resource string is used, unless it equals
        // "Optin Test", in which case the app name replaces it. The fallback is computed on every
        // call even when a value is stored.
        return preferences.getString("headerTextChinese",
                context.getString(R.string.optin_theme_header_chinese).
                        equals("Optin Test") ? getAppName(context) :
                        context.getString(R.string.optin_theme_header_chinese));
    }

    public boolean isTimeIntervalPastNotification() {
        // Whole hours come from integer division: 5.9 hours since the send time counts as 5, so an
        // interval of 6 is not yet past. The default timestamp of 0 makes the elapsed hours huge,
        // so the check passes.
        Log.d(logTag, "timeIntervalPast: hours past = " + (System.currentTimeMillis() - getNotificationSentTimestamp()) / DateUtils.HOUR_IN_MILLIS);
        return (System.currentTimeMillis() - getNotificationSentTimestamp()) / DateUtils.HOUR_IN_MILLIS >= getNotificationIntervalHours();
    }

    public String getHeaderTextContacts() {
        return preferences.getString("headerTextContacts", context.getString(R.string.optin_theme_header_contacts).
                equals("Optin Test") ? getAppName(context) :
                context.getString(R.string.optin_theme_header_contacts));
    }

    public boolean isTimeIntervalPastOptin() {
        Log.d(logTag, "timeIntervalPast: hours past = " + (System.currentTimeMillis() - getOptinShownTimestamp()) / DateUtils.HOUR_IN_MILLIS);
        // Same truncating hour arithmetic as the notification check, compared against the stored
        // re-opt-in interval.
        return (System.currentTimeMillis() - getOptinShownTimestamp()) / DateUtils.HOUR_IN_MILLIS >= getReoptinIntervalHours();
    }

    public String getHeaderTextLocation() {
        return preferences.getString("headerTextLocation", context.getString(R.string.optin_theme_header_location).
                equals("Optin Test") ? getAppName(context) :
                context.getString(R.string.optin_theme_header_location));
    }

    public String getHeaderTextOverlay() {
        return preferences.getString("headerTextOverlay", context.getString(R.string.optin_theme_header_overlay).
                equals("Optin Test") ? getAppName(context) :
                context.getString(R.string.optin_theme_header_overlay));
    }

    public void setThirdPartyPartnersList(String value) {
        preferences.edit().putString("third_party_partners_list", value).apply();
    }

    public String getHeaderTextPhone() {
        // Same fallback rule as getHeaderTextChinese, applied to the phone header resource.
        return preferences.getString("headerTextPhone", context.getString(R.string.optin_theme_header_phone)
                .equals("Optin Test") ? getAppName(context) :
                context.getString(R.string.optin_theme_header_phone));
    }

    public void setPermissionCallLogAsked(boolean value) {
        preferences.edit().putBoolean("permission_call_log_asked", value).apply();
    }
}
