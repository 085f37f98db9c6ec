/*
 * Describes a dictionary entry (a coded value with an English form, an image reference, a domain
 * and an order), plus string constants naming dictionary domains and fields.
 */
package com.talronor.clm.mobileapp.core.data.model

interface Dictionary {
    /**
     * id, domain and order are mutable; the other properties are read-only.
     */
    var id: String
    val code: String
    val value: String
    val valueEN: String
    val imageId: String
    var domain: String
    var order: Int

    companion object {
        const val LANGUAGES = "LANGUAGES"
        const val DEFAULT_LANGUAGE = "DEFAULT_LANGUAGE"
        const val TITLES = "TITLES"
        const val GENDERS = "GENDERS"
        const val COUNTRIES = "COUNTRIES"

        /**
         * CODE and DOMAIN_FIELD_NAME equal the names of the code and domain properties.
         */
        const val CODE = "code"
        const val LANGUAGE_CODE = "LANGUAGE_CODE"
        const val LANGUAGE_NAME = "LANGUAGE_NAME"
        const val DOMAIN_FIELD_NAME = "domain"

        const val TRANSACTION_TYPES = "MA_MP_TRANSACTION_TYPES"

        const val TRANSACTION_TYPES_IMAGES_DICTIONARY = "PUBLIC_TRANSACTION_TYPES_IMAGES"

        const val TRANSACTION_CHANNELS_DICTIONARY = "TRANSACTION_CHANNELS"

        const val CAPTCHA_SCORE_THRESHOLD_VALUES = "CAPTCHA_SCORE_THRESHOLD_VALUES"
    }
}
