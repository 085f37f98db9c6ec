package com.talronor.clm.mobileapp.core.util.components.styles

/**
 * The styles of one widget type by key; a later style with the same key replaces the earlier one.
 */
open class CLMStyleContainer<T : CLMBaseStyle> {

    private val styles = HashMap<Int, T>()

    fun addStyle(style: T) {
        styles[style.key] = style
    }

    fun fromKey(key: Int): T = styles[key] ?: throw IllegalArgumentException("No style registered for key $key")
}
