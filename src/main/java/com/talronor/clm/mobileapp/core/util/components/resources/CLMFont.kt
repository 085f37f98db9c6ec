package com.talronor.clm.mobileapp.core.util.components.resources

/**
 * A font asset name (under assets/font/) and its text size in sp.
 */
data class CLMFont(val fontName: String, val size: Int)
