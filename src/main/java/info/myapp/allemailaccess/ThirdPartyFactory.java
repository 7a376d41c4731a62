/*
 * Builds the opt-in library's ThirdPartyList of four partners. Each partner is a new ThirdParty
 * with consent id 0, both Acceptance flags false, the same three legal URLs, its own version
 * string and the current time as timestamp. applyConsent separately writes EULA and privacy-policy
 * consent through the library's PreferencesManager.
 */
package info.myapp.allemailaccess;

import android.content.Context;

import com.calldorado.optin.PreferencesManager;
import com.calldorado.optin.ThirdPartyConstants;
import com.calldorado.optin.lists.ThirdPartyList;
import com.calldorado.optin.model.Acceptance;
import com.calldorado.optin.model.ThirdParty;
import com.calldorado.optin.model.Urls;

public class ThirdPartyFactory {

    /**
     * A new object is built on every call, so its timestamp is the time createThirdPartyList ran,
     * not a stored value.
     */
    private static ThirdParty createElnezoParty() {
        ThirdParty elnezoThirdParty = new ThirdParty();

        elnezoThirdParty.setName(ThirdPartyConstants.Providers.ELNEZO.toString());
        elnezoThirdParty.setConsentId(0);
        // Acceptance always starts as (false, false) here; no stored consent is read.
        elnezoThirdParty.setAcceptance(new Acceptance(false, false));
        elnezoThirdParty.setUrls(new Urls("https://legal.calldorado.com/privacy-policy/v1/",
                "https://legal.calldorado.com/usage-and-privacy-terms/v1/",
                "https://legal.calldorado.com/privacy-policy/#transfer-of-data"));
        elnezoThirdParty.setVersion("5.3.3");
        elnezoThirdParty.setTimestamp(System.currentTimeMillis());

        return elnezoThirdParty;
    }

    /**
     * Parties are added in a fixed order: OpenSignal, Elnezo, P3, then Tutela. A new list is built
     * on every call.
     */
    public static ThirdPartyList createThirdPartyList(Context context) {
        ThirdPartyList thirdPartyList = new ThirdPartyList();

        thirdPartyList.add(createOpenSignalParty());
        thirdPartyList.add(createElnezoParty());
        thirdPartyList.add(createP3Party(context));
        thirdPartyList.add(createTutelaParty());


        return thirdPartyList;
    }
    private static ThirdParty createOpenSignalParty() {
        ThirdParty openSignalThirdParty = new ThirdParty();

        openSignalThirdParty.setName(ThirdPartyConstants.Providers.OPEN_SIGNAL.toString());
        openSignalThirdParty.setConsentId(0);
        openSignalThirdParty.setAcceptance(new Acceptance(false, false));
        openSignalThirdParty.setUrls(new Urls("https://legal.calldorado.com/privacy-policy/v1/",
                "https://legal.calldorado.com/usage-and-privacy-terms/v1/",
                "https://legal.calldorado.com/privacy-policy/#transfer-of-data"));
        openSignalThirdParty.setVersion("72.0.5");
        openSignalThirdParty.setTimestamp(System.currentTimeMillis());

        return openSignalThirdParty;
    }

    private static ThirdParty createP3Party(Context context) {
        ThirdParty p3Party = new ThirdParty();
        p3Party.setName(ThirdPartyConstants.Providers.P3.toString());
        p3Party.setConsentId(0);
        p3Party.setAcceptance(new Acceptance(false, false));
        p3Party.setUrls(new Urls("https://legal.calldorado.com/privacy-policy/v1/",
                "https://legal.calldorado.com/usage-and-privacy-terms/v1/",
                "https://legal.calldorado.com/privacy-policy/#transfer-of-data"));

        p3Party.setVersion("20190802193258");
        p3Party.setTimestamp(System.currentTimeMillis());

        return p3Party;
    }

    /**
     * Writes consent with the Sync setters, which commit at once, unlike setOptinEulaAccepted and
     * setOptinPpAccepted used in the upgrade migration.
     */
    public static void applyConsent(Context context, boolean eulaAccepted, boolean privacyPolicyAccepted) {
        // Both flags are written whatever their value, so passing false replaces an earlier true.
        PreferencesManager prefsManager = PreferencesManager.getInstance(context);
        prefsManager.setOptinEulaAcceptedSync(eulaAccepted);
        prefsManager.setOptinPpAcceptedSync(privacyPolicyAccepted);
    }

    /**
     * Built like the other parties, differing only in name and version string.
     */
    private static ThirdParty createTutelaParty() {
        ThirdParty tutelaParty = new ThirdParty();
        tutelaParty.setName(ThirdPartyConstants.Providers.TUTELA.toString());
        tutelaParty.setConsentId(0);
        tutelaParty.setAcceptance(new Acceptance(false,false));
        tutelaParty.setUrls(new Urls("https://legal.calldorado.com/privacy-policy/v1/",
                                     "https://legal.calldorado.com/usage-and-privacy-terms/v1/",
                            "https://legal.calldorado.com/privacy-policy/#transfer-of-data"));

        tutelaParty.setVersion("1.0");
        tutelaParty.setTimestamp(System.currentTimeMillis());

        return tutelaParty;
    }
}
