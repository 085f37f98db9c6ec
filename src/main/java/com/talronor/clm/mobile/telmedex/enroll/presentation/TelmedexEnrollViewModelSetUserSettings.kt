/*
 * Receives the language list and picks the entry whose code equals languageCode, or the first
 * entry when none matches or languageCode is null, then hands its isoCode and countryCode to the
 * view model's updateAll; an empty list does nothing.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract

internal class TelmedexEnrollViewModelSetUserSettings(
    private val languageCode: String?,
    private val model: TelmedexEnrollViewModel,
    private val countryCode: String
) : (List<TelmedexContactDataContract.TelmedexLanguage>) -> Unit {
    override fun invoke(it: List<TelmedexContactDataContract.TelmedexLanguage>) {
        if (it.isNotEmpty()) {
            if (languageCode != null) {
                // Example: languageCode "de" picks the entry with code "de"; if no entry has that
                // code, the first entry's isoCode is used instead.
                val language = it.firstOrNull { it.code == languageCode }
                if (language != null) {
                    model.updateAll(language.isoCode, countryCode)
                } else {
                    // No language matches the code: fall back to the first one
                    model.updateAll(it[0].isoCode, countryCode)
                }
            } else model.updateAll(it[0].isoCode, countryCode)
            // Runs after the choice above, so updateAll is called twice, the second time with
            // whatever languageIsoCode the state holds then.
            model.updateAll(model.state.languageIsoCode, countryCode)
        }
    }
}
