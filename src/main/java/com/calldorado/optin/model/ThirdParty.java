/*
 * Holds one consent party, filled through setters or rebuilt from a Parcel, or from JSON by Gson
 * through the no-argument constructor. writeToParcel and CREATOR form a pair: fields go out and
 * come back in one fixed order, so a field added to one must be added to the other at the same
 * place.
 */
package com.calldorado.optin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One third party the user is asked to consent to, with its links, version and the user's answer;
 * "later" and "never ask" record a consent that was put off.
 */
public class ThirdParty implements Parcelable {

    /**
     * The key ThirdPartyList.getThirdPartyByName matches on and that Utils.hasNewThirdParties uses
     * to pair a party with its stored copy.
     */
    private String name;
    private int consentId;
    /**
     * Null until an answer is recorded; callers treat null as not accepted.
     */
    private Acceptance acceptance;
    private Urls urls;
    /**
     * Compared with the stored copy's version: any difference, null included, counts as a new
     * party.
     */
    private String version;
    private long timestamp;
    private boolean consentLater;
    private boolean consentNeverAsk;

    /**
     * Needed by CREATOR, which fills the fields one by one, and by Gson when the stored list is
     * restored.
     */
    public ThirdParty() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConsentId(int consentId) {
        this.consentId = consentId;
    }

    public Acceptance getAcceptance() {
        return acceptance;
    }

    public void setAcceptance(Acceptance acceptance) {
        this.acceptance = acceptance;
    }

    public Urls getUrls() {
        return urls;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isConsentLater() {
        return consentLater;
    }

    public void setConsentLater(boolean consentLater) {
        this.consentLater = consentLater;
    }

    public void setConsentNeverAsk(boolean consentNeverAsk) {
        this.consentNeverAsk = consentNeverAsk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(consentId);
        // writeParcelable also handles null, so a party without acceptance or urls comes back with
        // null there.
        dest.writeParcelable(acceptance, flags);
        dest.writeParcelable(urls, flags);
        dest.writeString(version);
        dest.writeLong(timestamp);
        // Booleans travel as ints, 1 for true; the reader tests for 1.
        dest.writeInt(consentLater ? 1 : 0);
        dest.writeInt(consentNeverAsk ? 1 : 0);
    }

    public static final Creator<ThirdParty> CREATOR = new Creator<ThirdParty>() {
        @Override
        public ThirdParty createFromParcel(Parcel in) {
            ThirdParty thirdParty = new ThirdParty();
            thirdParty.name = in.readString();
            thirdParty.consentId = in.readInt();
            // The class's own loader lets the app's Parcelable class be found when the parcel is
            // read, instead of relying on the framework's default loader.
            thirdParty.acceptance = in.readParcelable(Acceptance.class.getClassLoader());
            thirdParty.urls = in.readParcelable(Urls.class.getClassLoader());
            thirdParty.version = in.readString();
            thirdParty.timestamp = in.readLong();
            thirdParty.consentLater = in.readInt() == 1;
            thirdParty.consentNeverAsk = in.readInt() == 1;
            return thirdParty;
        }

        @Override
        public ThirdParty[] newArray(int size) {
            return new ThirdParty[size];
        }
    };
}
