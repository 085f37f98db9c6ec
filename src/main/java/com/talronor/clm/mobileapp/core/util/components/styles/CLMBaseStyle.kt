package com.talronor.clm.mobileapp.core.util.components.styles

/**
 * A widget style, found in its container by key (a styles_* string id).
 */
open class CLMBaseStyle(val key: Int)
