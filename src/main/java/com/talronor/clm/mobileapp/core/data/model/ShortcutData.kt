/*
 * Describes a shortcut by its app name, destination, label and icon id.
 */
package com.talronor.clm.mobileapp.core.data.model

data class ShortcutData(
    val appName: String,
    val shortcutDestination: String,
    val label: String,
    val iconId: Int
)
