package com.calldorado.optin.lists;

import android.content.Context;

import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.model.Acceptance;
import com.calldorado.optin.model.ThirdParty;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The third parties handed to the opt-in. The list is stored as JSON under the opt-in's
 * "third_party_list" preference; it is a plain ArrayList, so intents carry it as a list of
 * Parcelable parties.
 */
public class ThirdPartyList extends ArrayList<ThirdParty> {

    public static void saveListToPref(Context context, ThirdPartyList list) {
        // Replaces the whole stored list, so any party left out of the list is dropped from
        // storage.
        PreferencesManager.getInstance(context).setThirdPartyList(new Gson().toJson(list));
    }

    /**
     * Never null: gives an empty list when nothing was stored.
     */
    public static ThirdPartyList restoreListFromPref(Context context) {
        String json = PreferencesManager.getInstance(context).getThirdPartyList();
        // Gson can return null. Either way the caller gets an empty list.
        ThirdPartyList list = json == null ? null : new Gson().fromJson(json, ThirdPartyList.class);
        return list == null ? new ThirdPartyList() : list;
    }

    /**
     * The first party whose links are all set, or null.
     */
    public ThirdParty getThirdPartyWithFirstValidUrls() {
        for (ThirdParty thirdParty : this) {
            // A party with no Urls is skipped rather than counted as invalid.
            if (thirdParty.getUrls() != null && thirdParty.getUrls().isValid()) {
                return thirdParty;
            }
        }
        return null;
    }

    public ThirdParty getThirdPartyByName(String name) {
        for (ThirdParty thirdParty : this) {
            // The argument is the receiver of equals, so parties with a null name never match.
            if (name.equals(thirdParty.getName())) {
                return thirdParty;
            }
        }
        return null;
    }

    /**
     * The first party whose consent was put off until later, or null.
     */
    public ThirdParty getThirdPartyConsentLater() {
        for (ThirdParty thirdParty : this) {
            if (thirdParty.isConsentLater()) {
                return thirdParty;
            }
        }
        return null;
    }

    /**
     * True when every party accepted both its terms and its privacy policy; an empty list has
     * nothing left to consent to.
     */
    public boolean hasConsentFromAllThirdParty() {
        for (ThirdParty thirdParty : this) {
            if (thirdParty.getAcceptance() == null || !thirdParty.getAcceptance().isAccepted()) {
                return false;
            }
        }
        return true;
    }

    public void setAllThirdPartiesAcceptance(boolean accepted) {
        for (ThirdParty thirdParty : this) {
            // Terms and privacy policy are always set together here, so afterwards isAccepted
            // gives the same answer for every party. The old Acceptance objects are replaced.
            thirdParty.setAcceptance(new Acceptance(accepted, accepted));
        }
    }

    /**
     * This changes the parties in memory only. Call saveListToPref to keep the change.
     */
    public void setAllThirdPartiesConsentLater(boolean later) {
        for (ThirdParty thirdParty : this) {
            thirdParty.setConsentLater(later);
        }
    }

    /**
     * Like the consent-later setter, this changes only the list in memory.
     */
    public void setAllThirdPartiesConsentNeverAsk(boolean neverAsk) {
        for (ThirdParty thirdParty : this) {
            thirdParty.setConsentNeverAsk(neverAsk);
        }
    }
}
