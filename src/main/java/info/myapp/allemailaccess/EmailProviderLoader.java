/*
 * Fills a list of email providers from three parallel arrays (names, urls, descriptions) plus an
 * icon array. The three text arrays either come from ", "-joined strings saved in the
 * "MyPreferences" store or from MailProviderData. loadSelectedProviders reads the arrays through
 * loadPreferences, then keeps only the indexes saved under "selectedEmails", while
 * buildProviderList takes every built-in entry. Both refill the same static providerList, so a
 * list returned earlier changes when either method runs again. Helpers also build a device-info
 * text with the app version, country code and language.
 */
package info.myapp.allemailaccess;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import info.myapp.allemailaccess.provider.MailProviderData;
import info.myapp.allemailaccess.provider2.EmailProvider;
import info.myapp.allemailaccess.providerlist.ProviderList;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Loads the Email provider data into memory
 */
public class EmailProviderLoader {
    private static final String TAG = "EmailProviderLoader";
    
    /**
     * These are saved strings with "[" and "]" stripped; their items are later split on ", ".
     */
    private static String myProviderName;
    private static String mySubName;
    private static String myProvider;
    /**
     * The arrays are parallel: index i in each describes the same provider. Both builders skip the
     * first two slots, one by starting the loop at 2 and the other by adding 2 to each saved
     * index.
     */
    private static String[] providerNames;
    private static String[] providerUrls;
    private static String[] providerDescriptions;
    private static int[] providerIcons;
    private static String strArr;
    private static SharedPreferences prefs;
    private static String callLogName;
    private static String contactsName;
    /**
     * Both builders clear and refill this one object and return it, so every caller holds the same
     * list.
     */
    public static ProviderList providerList = new ProviderList();

    /**
     * Takes names, urls and descriptions from built-in data starting at index 2. callLogName and
     * contactsName are passed for the labeled names, and both are null until loadPreferences has
     * run.
     */
    public static ProviderList buildProviderList() {
        providerList.clear();

        providerNames = MailProviderData.getLabeledProviderNames(callLogName, contactsName);
        providerDescriptions = MailProviderData.getProviderDescriptions();
        providerUrls = MailProviderData.getProviderUrls();

        for (int i = 2; i < providerNames.length; i++) {
            // providerIcons is filled by loadPreferences; calling this before that throws a
            // NullPointerException.
            EmailProvider entry = new EmailProvider(providerNames[i], providerUrls[i], providerDescriptions[i], providerIcons[i]);
            providerList.add(entry);
        }
        return providerList;
    }

    private static void loadPreferences(Context context) {
        // Brackets are stripped so the ", " split below yields bare items. Example: a saved "[A,
        // B]" becomes "A, B" and then {"A", "B"}.
        prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        myProviderName = prefs.getString("myprovidername", "");
        myProviderName = myProviderName.replace("[", "");
        myProviderName = myProviderName.replace("]", "");
        mySubName = prefs.getString("myprovidersubname", "");
        mySubName = mySubName.replace("[", "");
        mySubName = mySubName.replace("]", "");
        myProvider = prefs.getString("myprovider", "");
        myProvider = myProvider.replace("[", "");
        myProvider = myProvider.replace("]", "");
        strArr = prefs.getString("strarr", "");
        strArr = strArr.replace("[", "");
        strArr = strArr.replace("]", "");
        callLogName = context.getString(R.string.call_log);
        contactsName = context.getString(R.string.contacts);

        // A non-empty saved name string decides the source of names, urls and descriptions
        // together. The saved url and description strings are split alongside it, so all three
        // must hold the same number of items in the same order.
        if (!myProviderName.isEmpty()) {
            providerNames = myProviderName.split(", ");
            providerUrls = mySubName.split(", ");
            providerDescriptions = myProvider.split(", ");
            // Icons are not saved, so they come from the built-in data, indexed alike.
            providerIcons = MailProviderData.getProviderIcons();
            strArr.split(", ");
        } else {
            // Falls back to built-in data.
            providerNames = MailProviderData.getLabeledProviderNames(callLogName, contactsName);
            providerDescriptions = MailProviderData.getProviderDescriptions();
            providerUrls = MailProviderData.getProviderUrls();
            MailProviderData.getProviderNames(callLogName, contactsName);
            providerIcons = MailProviderData.getProviderIcons();
        }

    }

    /**
     * Produces one "Label: value" per line. Country comes from getCountryCode and language from
     * the default Locale, giving a line such as "Country/Language: US/en".
     */
    public static String buildDeviceInfo(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("App Name(package Name): " + context.getPackageName());
        String appVersion = getAppVersion(context);
        String countryCode = getCountryCode(context);
        String language = Locale.getDefault().getLanguage();
        stringBuilder.append("\nApp Version: " + appVersion);
        stringBuilder.append("\nPhone Model: " + Build.MODEL);
        stringBuilder.append("\nPhone manufacturer: " + Build.MANUFACTURER);
        stringBuilder.append("\nCountry/Language: " + countryCode + "/" + language);
        stringBuilder.append("\nAndroid version: " + Build.VERSION.RELEASE);
        return stringBuilder.toString();
    }

    /**
     * Looks up a fixed package name rather than context.getPackageName(). If that package is not
     * found, the exception is logged and "" is returned.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo("info.myapp.allemailaccess", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Calls loadPreferences itself, so nothing needs to be loaded first. "selectedEmails" holds
     * comma-separated indexes counted after the two skipped slots. Example: a saved "0,3" yields
     * the entries at array positions 2 and 5.
     */
    public static ProviderList loadSelectedProviders(Context context) {
        loadPreferences(context);
        providerList.clear();

        String savedIndexIds = prefs.getString("selectedEmails", "");
        Log.d(TAG, "Selected email provider ID's to load = " + savedIndexIds);
        StringTokenizer stringTokenizer = new StringTokenizer(savedIndexIds, ",");
        while (stringTokenizer.hasMoreElements()) {
            Object currentSavedId = stringTokenizer.nextElement();
            // StringTokenizer drops empty pieces, so ",," is harmless. A token with a space, such
            // as " 3", throws NumberFormatException, and an index past the arrays throws
            // ArrayIndexOutOfBoundsException.
            int currentSavedIndexId = Integer.parseInt(currentSavedId.toString());
            Log.d(TAG, "currentSavedIndexId=" + currentSavedIndexId);
            EmailProvider entry = new EmailProvider(providerNames[currentSavedIndexId + 2], providerUrls[currentSavedIndexId + 2], providerDescriptions[currentSavedIndexId + 2], providerIcons[currentSavedIndexId + 2]);
            providerList.add(entry);
        }
        return providerList;
    }

    /**
     * Tries the SIM country, then the network country, then the configured locale's country, and
     * stops at the first non-empty value. A failure in any source is logged and the next source is
     * tried. A found code is upper-cased, so "us" becomes "US"; otherwise the value is returned as
     * it stands, possibly empty.
     */
    public static String getCountryCode(Context context) {
        String countryCode = "";

        try {
            countryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(countryCode)) {
            try {
                countryCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(countryCode)) {
            try {
                countryCode = context.getResources().getConfiguration().locale.getCountry();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode.toUpperCase();
        }

        return countryCode;
    }
}
