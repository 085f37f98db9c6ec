/*
 * Language model built directly, from a code-name pair, or from a Dictionary entry.
 */
package com.talronor.clm.mobileapp.core.data.model

data class ClmLanguage(
    val code: String,
    val name: String,
) {
    /**
     * A null name becomes an empty string.
     */
    constructor(languageCodeAndName: Pair<String, String?>) : this(
        code = languageCodeAndName.first,
        name = languageCodeAndName.second ?: "",
    )

    /**
     * Takes value as the name, not valueEN.
     */
    constructor(dictionary: Dictionary) : this(
        code = dictionary.code,
        name = dictionary.value,
    )
}
