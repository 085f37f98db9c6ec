package com.talronor.clm.mobile.telmedex.util

import java.security.SecureRandom
import java.util.UUID

/**
 * Each generate() mixes the device seed with fresh random bytes, so two calls give two ids.
 */
class SuperSecuredUUID(private val seed: String?) {

    private val random = SecureRandom()

    fun generate(): String {
        val salt = ByteArray(16).also { random.nextBytes(it) }
        return UUID.nameUUIDFromBytes(seed.orEmpty().toByteArray() + salt).toString()
    }
}
