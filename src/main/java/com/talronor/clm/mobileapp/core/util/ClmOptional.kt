package com.talronor.clm.mobileapp.core.util

/**
 * Carries a value that may be absent through streams that do not accept null.
 */
data class ClmOptional<T>(val value: T?) {

    fun isEmpty(): Boolean = value == null

    fun isNotEmpty(): Boolean = value != null

    companion object {
        fun <T> of(value: T?): ClmOptional<T> = ClmOptional(value)
    }
}
