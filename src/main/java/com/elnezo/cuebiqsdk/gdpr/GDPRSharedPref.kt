package com.elnezo.cuebiqsdk.gdpr

import android.content.Context

/** The SDK's earlier GDPR store: the old consent answer and the advertising id last seen. */
class GDPRSharedPref(context: Context) {
    /**
     * Separate from the "elnezo_sdk" preferences that setDataCollectionEnabled writes.
     */
    private val prefs = context.getSharedPreferences("elnezo_gdpr", Context.MODE_PRIVATE)

    /** The name of a GDPRComplianceStatus, or null when no answer was stored. */
    val gdprComplianceStatus: String? get() = prefs.getString("gdpr_compliance_status", null)

    /**
     * Both setters apply asynchronously and report no failure.
     */
    fun setIsGAIDDisabled(disabled: Boolean) = prefs.edit().putBoolean("is_gaid_disabled", disabled).apply()

    fun saveGoogleAdvID(gaid: String) = prefs.edit().putString("google_adv_id", gaid).apply()
}
