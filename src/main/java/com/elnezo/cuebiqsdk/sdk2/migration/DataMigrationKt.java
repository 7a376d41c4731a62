/*
 * Moves an earlier explicit GDPR answer into the regulation consent of the SDK status. It acts
 * only when the stored regulation status is NeverAnswered and the GDPR compliance status is not
 * UNKNOWN. In that case it reports the collection-enable flag through the callback and applies
 * RegulationConsentMigration through SDKStatusAccessorKt.modify. Otherwise it returns without
 * calling the callback or changing the status.
 */
package com.elnezo.cuebiqsdk.sdk2.migration;

import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider.GDPRComplianceStatus;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus;
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent;
import com.elnezo.cuebiqsdk.sdk2.models.consent.ConsentKt;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataMigrationKt {
    public static final void migrationConsent(Function0<? extends SDKStatusAccessor> getAccessor, Function0<? extends GDPRComplianceStatus> getGDPRComplianceStatus, Function1<? super Boolean, Unit> updateCollectionEnableStatusForNonGDPRCountry) {
        Intrinsics.checkNotNullParameter(getAccessor, "getAccessor");
        Intrinsics.checkNotNullParameter(getGDPRComplianceStatus, "getGDPRComplianceStatus");
        Intrinsics.checkNotNullParameter(updateCollectionEnableStatusForNonGDPRCountry, "updateCollectionEnableStatusForNonGDPRCountry");
        SDKStatusAccessor accessor = getAccessor.invoke();
        SDKStatus sdkStatus = accessor.get();
        final Consent consent = sdkStatus.getConsent();
        // Any other regulation status skips the migration, whatever the GDPR compliance status is.
        boolean regulationNeverAsked = consent.getRegulation().getRegulationStatus() instanceof RegulationStatus.NeverAnswered;
        GDPRComplianceStatus gdprStatus = getGDPRComplianceStatus.invoke();
        if (regulationNeverAsked && gdprStatus != GDPRComplianceStatus.UNKNOWN) {
            ElnezoSDKImpl.log("migrationConsent -> old explicit consent was given as " + getGDPRComplianceStatus.invoke().name() + " and migration is needed");
            // The flag is true unless the status is REFUSED, so ACCEPTED passes true and REFUSED
            // passes false.
            updateCollectionEnableStatusForNonGDPRCountry.invoke(getGDPRComplianceStatus.invoke() != GDPRComplianceStatus.REFUSED);

            final class RegulationConsentMigration extends Lambda<SDKStatus> implements Function1<SDKStatus, SDKStatus> {
                /**
                 * Consent read from the accessor's status at the start of migrationConsent.
                 */
                final Consent consent;

                final Function0<? extends GDPRComplianceStatus> gdprStatusGetter;

                RegulationConsentMigration(Consent consent, Function0<? extends GDPRComplianceStatus> gdprStatusGetter) {
                    super(1);
                    this.consent = consent;
                    this.gdprStatusGetter = gdprStatusGetter;
                }

                @Override
                public final SDKStatus invoke(SDKStatus status) {
                    Intrinsics.checkNotNullParameter(status, "$receiver");
                    // Acceptance is true only for ACCEPTED, read again from the getter. The new
                    // consent is built from the consent captured in the constructor, with the
                    // CONSENT_NOTICE flow.
                    return status.copy(ConsentKt.updateRegulationConsent(consent, gdprStatusGetter.invoke() == GDPRComplianceStatus.ACCEPTED, ElnezoSDK.RegulationConsentFlow.CONSENT_NOTICE, ""));
                }
            }

            // The accessor is obtained again from getAccessor rather than reusing the one read at
            // the start.
            SDKStatusAccessorKt.modify(getAccessor.invoke(), new RegulationConsentMigration(consent, getGDPRComplianceStatus));
        }

    }
}
