package com.talronor.clm.mobileapp.enroll.data

/**
 * Exposes one mutable email property for implementing address types.
 */
interface CLMAddress {
    var email: String
}
