/*
 * Wraps the consent state that SDKStatusAccessor reads from and writes to storage.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent

data class SDKStatus(val consent: Consent)
