package com.talronor.clm.mobileapp.core.presentation

/**
 * Wraps an event so that it is handled once, even when LiveData redelivers it.
 */
open class ViewStateEvent<out T>(private val content: T) {

    private var hasBeenHandled = false

    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
}
