/*
 * Declares the data shapes for a contact form: FAQ categories with their questions and answers,
 * call-us contacts by country, and selectable languages. The top-level interfaces expose read-only
 * properties, and their collections are Realm `RealmList`s. The nested `Response` classes are
 * mutable data classes whose fields Moshi maps to JSON keys through `@field:Json`. These classes
 * hold plain Kotlin `List`s and do not implement the interfaces above.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data.model

import com.squareup.moshi.Json

import io.realm.RealmList

interface TelmedexContactDataContract {

    interface TelmedexContactFaq {
        val id: String
        val question: String
        val answer: String
    }

    interface TelmedexContactFaqCategory {
        val id: String
        val name: String
        /**
         * The `out` projection lets an implementation expose a `RealmList` of its own concrete FAQ
         * type, since `RealmList` is invariant.
         */
        val items: RealmList<out TelmedexContactFaq>
    }

    interface TelmedexContactCallUs {
        val countryName: String
        val countryCode: String
        val phoneNumbers: RealmList<String>
        val openingHours: RealmList<String>
    }

    interface TelmedexContactCallUsContent {
        /**
         * Uses `out` for the same reason as the FAQ items: an implementation can supply a
         * `RealmList` of its own contact subtype.
         */
        val contacts: RealmList<out TelmedexContactCallUs>
    }

    interface TelmedexLanguage {
        val name: String
        val isoCode: String
        val imageUrl: String
        val rtl: Boolean
        val code: String
    }

    interface Response {
        /**
         * Here `content` is a single `String`, unlike the FAQ and language responses, which carry
         * typed nested lists.
         */
        data class TelmedexContactCallUsData(
                @field:Json(name = "name") var name: String = "",
                @field:Json(name = "alias") var alias: String = "",
                @field:Json(name = "description") var description: String = "",
                @field:Json(name = "partialContent") var partialContent: Boolean = false,
                @field:Json(name = "priorPage") var priorPage: String = "",
                @field:Json(name = "priorPageUrlType") var priorPageUrlType: String = "",
                @field:Json(name = "keywords") var keywords: List<String> = emptyList(),
                @field:Json(name = "content") var content: String = "")

        data class TelmedexContactFaqCategoryData(
                @field:Json(name = "_id") var _id: String = "",
                @field:Json(name = "name") var name: String = "",
                @field:Json(name = "items") var items: List<TelmedexContactFaqData> = emptyList())

        data class TelmedexContactFaqData(
                @field:Json(name = "_id") var _id: String = "",
                @field:Json(name = "question") var question: String = "",
                @field:Json(name = "answer") var answer: String = "")

        /**
         * The default language is given twice, as an ISO code and as a separate code, matching the
         * two code fields on each language entry.
         */
        data class TelmedexLanguagesData(
                @field:Json(name = "languages") var languages: List<TelmedexLanguagesSingleData> = emptyList(),
                @field:Json(name = "defaultLangIsoCode") var defaultLangIsoCode: String = "",
                @field:Json(name = "defaultLangCode") var defaultLangCode: String = "")

        data class TelmedexLanguagesSingleData(
                @field:Json(name = "name") var name: String = "",
                @field:Json(name = "isoCode") var isoCode: String = "",
                @field:Json(name = "imageUrl") var imageUrl: String = "",
                @field:Json(name = "rtl") var rtl: Boolean = false,
                @field:Json(name = "code") var code: String = "")
    }
}
