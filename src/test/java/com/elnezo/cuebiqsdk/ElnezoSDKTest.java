package com.elnezo.cuebiqsdk;

import static com.elnezo.cuebiqsdk.ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE;
import static com.elnezo.cuebiqsdk.ElnezoSDK.RegulationConsentFlow.EXPANSION_NOTICE;
import static com.elnezo.cuebiqsdk.ElnezoSDK.RegulationConsentFlow.SETTINGS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage;
import com.elnezo.cuebiqsdk.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElnezoSDKTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** What a new storage instance reads from the regulation consent file, as after a restart. */
    private RegulationConsent storedConsent() {
        return CacheStorage.regulationConsent(context).getCurrentValue();
    }

    private static RegulationConsent answered(boolean granted, ElnezoSDK.RegulationConsentFlow flow, String text, boolean sent) {
        return new RegulationConsent(new RegulationStatus.Answered(granted, flow, text, sent));
    }

    private String gaid() {
        return ((GAID.Available) CacheStorage.gaid(context).getCurrentValue()).getGaid();
    }

    private void writeFile(String name, String text) throws IOException {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), name))) {
            writer.write(text);
        }
    }

    @Test
    public void consentGrantedThenWithdrawnIsReadBackFromStorage() {
        ElnezoSDK.userUpdatedConsentGranting(context, true, EXPANSION_NOTICE, "location text");
        assertEquals(answered(true, EXPANSION_NOTICE, "location text", false), storedConsent());

        ElnezoSDK.userUpdatedConsentGranting(context, false, SETTINGS, "delete text");
        assertEquals(answered(false, SETTINGS, "delete text", false), storedConsent());
    }

    @Test
    public void oldGdprAnswerIsMigratedOnce() {
        context.getSharedPreferences("elnezo_gdpr", 0).edit().putString("gdpr_compliance_status", "REFUSED").commit();

        ElnezoSDK.initialize(context);
        assertEquals(answered(false, CONSENT_NOTICE, "", true), storedConsent());
        assertFalse(context.getSharedPreferences("elnezo_sdk", 0).getBoolean("data_collection_enabled", true));

        ElnezoSDK.userUpdatedConsentGranting(context, true, SETTINGS, "yes");
        ElnezoSDK.initialize(context);
        assertEquals(answered(true, SETTINGS, "yes", true), storedConsent());
    }

    @Test
    public void initializeSendsPendingConsentAndGaidOnceAndMarksThemSent() {
        ElnezoSDK.userUpdatedConsentGranting(context, true, CONSENT_NOTICE, "consent text");
        ElnezoSDK.initialize(context);

        List<String> sent = SdkServer.received(gaid());
        assertEquals(3, sent.size());
        assertEquals("regulation_consent {\"granted\":true,\"flow\":\"CONSENT_NOTICE\",\"text\":\"consent text\"}", sent.get(0));
        assertEquals("gaid {\"status\":\"Enabled\"}", sent.get(1));
        assertTrue(sent.get(2).startsWith("location_status "));
        assertEquals(answered(true, CONSENT_NOTICE, "consent text", true), storedConsent());

        ElnezoSDK.initialize(context);
        assertEquals(sent, SdkServer.received(gaid()));
    }

    @Test
    public void storedFilesThatCannotBeParsedFallBackToTheDefault() throws IOException {
        writeFile("regulation_consent", "");
        writeFile("gaid", "{\"subtype\":\"none\"}");
        writeFile("server_synchronization_status", "not json");

        ElnezoSDK.initialize(context);

        assertEquals(new RegulationConsent(RegulationStatus.NeverAnswered.INSTANCE), storedConsent());
        assertEquals(2, SdkServer.received(gaid()).size());
    }
}
