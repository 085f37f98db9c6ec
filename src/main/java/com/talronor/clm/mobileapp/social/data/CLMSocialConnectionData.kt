/*
 * Describes a social connect or disconnect payload where only the channel is non-null.
 */
package com.talronor.clm.mobileapp.social.data

interface CLMSocialConnectionData {
    val token: String?
    val socialChannel: String
    val clientIdParameterCode: String?
}
