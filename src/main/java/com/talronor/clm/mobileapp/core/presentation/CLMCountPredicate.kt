package com.talronor.clm.mobileapp.core.presentation

/**
 * Caps a list at count items.
 */
class CLMCountPredicate(var count: Int = Int.MAX_VALUE)
