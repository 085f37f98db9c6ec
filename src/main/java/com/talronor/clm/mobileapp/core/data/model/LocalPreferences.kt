/*
 * Describes a locally stored code-value preference and its language key.
 */
package com.talronor.clm.mobileapp.core.data.model

interface LocalPreferences {
    val code: String
    val value: String

    companion object {
        const val LANGUAGE_LOCAL_KEY = "LANGUAGE"
    }
}
