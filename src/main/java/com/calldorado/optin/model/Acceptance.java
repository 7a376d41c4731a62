package com.calldorado.optin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A third party's consent: its terms (EULA) and its privacy policy, each accepted or not.
 */
public class Acceptance implements Parcelable {

    private final boolean eulaAccepted;
    private final boolean privacyPolicyAccepted;

    public Acceptance(boolean eulaAccepted, boolean privacyPolicyAccepted) {
        this.eulaAccepted = eulaAccepted;
        this.privacyPolicyAccepted = privacyPolicyAccepted;
    }

    /**
     * True only when both the terms and the privacy policy were accepted.
     */
    public boolean isAccepted() {
        // Accepting only one of the two counts as not accepted.
        return eulaAccepted && privacyPolicyAccepted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match createFromParcel: terms first, then privacy policy.
        dest.writeInt(eulaAccepted ? 1 : 0);
        dest.writeInt(privacyPolicyAccepted ? 1 : 0);
    }

    public static final Creator<Acceptance> CREATOR = new Creator<Acceptance>() {
        @Override
        public Acceptance createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first int read is the terms flag.
            return new Acceptance(in.readInt() == 1, in.readInt() == 1);
        }

        @Override
        public Acceptance[] newArray(int size) {
            return new Acceptance[size];
        }
    };
}
