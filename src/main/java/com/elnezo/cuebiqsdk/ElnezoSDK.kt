package com.elnezo.cuebiqsdk

import android.content.Context
import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref
import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider
import com.elnezo.cuebiqsdk.sdk2.Current
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor
import com.elnezo.cuebiqsdk.sdk2.deviceEnvironment
import com.elnezo.cuebiqsdk.sdk2.init.GAIDServerUpdate
import com.elnezo.cuebiqsdk.sdk2.init.LocationStatusServerUpdate
import com.elnezo.cuebiqsdk.sdk2.init.RetrieveAndUpdateGAID
import com.elnezo.cuebiqsdk.sdk2.init.UpdateServerInit
import com.elnezo.cuebiqsdk.sdk2.migration.DataMigrationKt
import com.elnezo.cuebiqsdk.sdk2.models.consent.updateRegulationConsent
import com.elnezo.cuebiqsdk.sdk2.modify
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentServerUpdate
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage

/** The SDK's entry for the app. Its state is kept in the app's files and preferences. */
object ElnezoSDK {
    /** Where the user gave the consent answer. */
    enum class RegulationConsentFlow { CONSENT_NOTICE, EXPANSION_NOTICE, SETTINGS }

    /** Carries an old GDPR answer over, then sends the server the consent, GAID and location status it lacks. */
    @JvmStatic
    fun initialize(context: Context) {
        // The environment's lambdas keep only the application context, so a passed-in activity
        // isn't held.
        val appContext = context.applicationContext
        // Replaces the default, which reports no GAID and an unknown location.
        // LocationStatusServerUpdate reads it through Current.
        Current = deviceEnvironment(appContext)
        val accessor = statusAccessor(appContext)
        val gdprSharedPref = GDPRSharedPref(appContext)
        // Runs before the server updates, so anything it writes through the accessor is seen by
        // them in this same call.
        DataMigrationKt.migrationConsent({ accessor }, { GDPRStatusProvider(gdprSharedPref).complianceStatus() },
            { setDataCollectionEnabled(appContext, it) })
        val sync = CacheStorage.serverSynchronization(appContext)
        // A failed update is only logged and never thrown. The updates record a send only on
        // success, so the next initialize tries again.
        UpdateServerInit(RegulationConsentServerUpdate(accessor), LocationStatusServerUpdate(accessor, sync),
            RetrieveAndUpdateGAID(accessor, gdprSharedPref), GAIDServerUpdate(accessor, sync))
            .updateIfNeeded()
            .onFailure { ElnezoSDKImpl.log("initialize -> server not updated: ${it.message}") }
    }

    @JvmStatic
    fun setDataCollectionEnabled(context: Context, enabled: Boolean) {
        // apply writes to disk asynchronously; readers of these preferences see the value at once.
        context.getSharedPreferences("elnezo_sdk", Context.MODE_PRIVATE).edit()
            .putBoolean("data_collection_enabled", enabled).apply()
    }

    /** Stores the answer; the next initialize sends it to the server. */
    @JvmStatic
    fun userUpdatedConsentGranting(context: Context, granted: Boolean, flow: RegulationConsentFlow, consentText: String) {
        // A failing write is not reported. The answer is stored with sentToServer false.
        val accessor = statusAccessor(context)
        accessor.modify { copy(consent.updateRegulationConsent(granted, flow, consentText)) }
    }

    private fun statusAccessor(context: Context) =
        SDKStatusAccessor(CacheStorage.gaid(context), CacheStorage.regulationConsent(context))
}
