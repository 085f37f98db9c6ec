package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * The pair holds the language code first and the display name second, read positionally.
 */
object DefaultLanguageBinding : (NoArgBindingKodein) -> Pair<String, String> {
    override fun invoke(binding: NoArgBindingKodein): Pair<String, String> {
        // return Pair of language code & language name
        return Pair("en", "English")
    }
}
