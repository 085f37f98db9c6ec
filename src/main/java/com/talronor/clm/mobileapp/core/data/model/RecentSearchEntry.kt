/*
 * Records one past search query with its component tag; COMPONENT_TAG spells that property's name
 * as text.
 */
package com.talronor.clm.mobileapp.core.data.model

interface RecentSearchEntry {

    val id: String
    val query: String
    val componentTag: String

    companion object {
        val COMPONENT_TAG = "componentTag"
    }
}
