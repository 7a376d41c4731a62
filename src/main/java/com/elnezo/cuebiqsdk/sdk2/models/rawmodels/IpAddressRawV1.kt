/*
 * Stored form of an IpAddress, holding only the address string.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.IpAddress

/**
 * Raw data class of [IpAddress] sdk model object.
 *
 */
internal data class IpAddressRawV1 (
    val ip: String
) {

    fun toModel(): IpAddress {
        // Rebuilds the model from the stored string through unsafeConstructor.
        return IpAddress.unsafeConstructor(this.ip)
    }

    companion object {

        fun fromModel(ipAddress: IpAddress): IpAddressRawV1 {
            return IpAddressRawV1(ip = ipAddress.ip)
        }
    }
}
