/*
 * Holds a party's three links and carries them in parcels inside ThirdParty. ThirdPartyList picks
 * the first party whose links pass isValid.
 */
package com.calldorado.optin.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A third party's legal links: privacy policy, terms (EULA) and the partner list the location page
 * links to.
 */
public class Urls implements Parcelable {

    private final String privacyPolicy;
    private final String eula;
    private final String partners;

    public Urls(String privacyPolicy, String eula, String partners) {
        this.privacyPolicy = privacyPolicy;
        this.eula = eula;
        this.partners = partners;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getEula() {
        return eula;
    }

    public String getPartners() {
        return partners;
    }

    /**
     * Valid when all three links are set.
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and empty alike, so one missing link fails the whole set:
        // ("p", "e", null) gives false.
        return !TextUtils.isEmpty(privacyPolicy) && !TextUtils.isEmpty(eula) && !TextUtils.isEmpty(partners);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in constructor order, so createFromParcel can pass its three reads straight to
        // the constructor. Java evaluates the arguments left to right.
        dest.writeString(privacyPolicy);
        dest.writeString(eula);
        dest.writeString(partners);
    }

    public static final Creator<Urls> CREATOR = new Creator<Urls>() {
        @Override
        public Urls createFromParcel(Parcel in) {
            return new Urls(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Urls[] newArray(int size) {
            return new Urls[size];
        }
    };
}
