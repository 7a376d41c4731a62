/*
 * A list of Provider items that mixes email entries with ad entries. It adds typed lookups and a
 * check for any selected email entry.
 */
package info.myapp.allemailaccess.providerlist;

import android.util.Log;

import info.myapp.allemailaccess.provider2.EmailProvider;
import info.myapp.allemailaccess.provider2.NativeAdProvider;
import info.myapp.allemailaccess.provider2.Provider;

import java.util.ArrayList;

public class ProviderList extends ArrayList<Provider> {
    private static final String logTag = ProviderList.class.getSimpleName();

    /**
     * Scans every item without stopping early and ignores ad items. An empty list gives false.
     */
    public boolean hasAnySelected() {
        boolean ret = false;
        for (Provider p : this) {
            if (p instanceof EmailProvider) {
                EmailProvider e = (EmailProvider) p;
                if (e.isSelected())
                    ret = true;
            }
        }
        Log.d(logTag, "hasAnySelectedProviders=" + ret);
        return ret;
    }

    /**
     * Returns null for a negative or too-large index, for a null entry, or for an ad item at that
     * position, so callers must check for null.
     */
    public EmailProvider getEmailProvider(int pos) {
        EmailProvider emailProvider = null;
        if (pos >= 0 && pos < size() && get(pos) != null) {
            if (size() >= 0) {
                if (get(pos) instanceof EmailProvider) {
                    emailProvider = (EmailProvider) get(pos);
                } else {
                    Log.w(logTag, "Not emailprovider instance..sorry");
                }
            }
        }
        return emailProvider;
    }


    /**
     * Mirrors getEmailProvider for ad items. Example: if index 0 holds an email entry,
     * getAdProvider(0) logs a warning and returns null.
     */
    public NativeAdProvider getAdProvider(int pos) {
        NativeAdProvider adProvider = null;
        if (pos >= 0 && pos < size() && get(pos) != null) {
            if (size() >= 0) {
                if (get(pos) instanceof NativeAdProvider) {
                    adProvider = (NativeAdProvider) get(pos);
                } else {
                    Log.w(logTag, "Not emailprovider instance..sorry");
                }
            }
        }
        return adProvider;
    }


}
