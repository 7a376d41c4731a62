package com.elnezo.cuebiqsdk.gdpr

/** The answer to the earlier GDPR question, as the GDPR store holds it. */
class GDPRStatusProvider(private val gdprSharedPref: GDPRSharedPref) {
    enum class GDPRComplianceStatus { UNKNOWN, ACCEPTED, REFUSED }

    /**
     * Only a missing value falls back to UNKNOWN. A stored name that matches no constant makes
     * valueOf throw IllegalArgumentException.
     */
    fun complianceStatus(): GDPRComplianceStatus =
        gdprSharedPref.gdprComplianceStatus?.let { GDPRComplianceStatus.valueOf(it) } ?: GDPRComplianceStatus.UNKNOWN
}
