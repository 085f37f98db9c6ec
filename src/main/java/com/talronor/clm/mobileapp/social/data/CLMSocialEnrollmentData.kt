/*
 * Describes a social enrollment payload where both token and channel are non-null.
 */
package com.talronor.clm.mobileapp.social.data

interface CLMSocialEnrollmentData {
    val token: String
    val socialChannel: String
}
