/*
 * Implements each UiEventResolver callback it overrides as an empty body, so requests for progress
 * indicators, popups and snackbars produce no visible output; it fits wherever a resolver is
 * required but UI feedback is not.
 */
package com.talronor.clm.mobileapp.core.presentation.error

import com.talronor.clm.mobileapp.core.Architecture

class MockUiEventResolver: Architecture.UiEventResolver {

    companion object {
        /**
         * TAG holds the simple class name, evaluated once when the companion object is
         * initialised.
         */
        val TAG: String = MockUiEventResolver::class.java.simpleName
    }

    override fun showProgress() { }

    override fun hideProgress() { }

    override fun showPopup(
        titleRes: Int,
        messageRes: Int,
        style: Architecture.UiEventResolver.Style,
        eventAction: UiEventAction?
    ) { }

    override fun showPopup(
        title: String?,
        message: String,
        style: Architecture.UiEventResolver.Style,
        eventAction: UiEventAction?
    ) { }

    override fun showSnackbar(
        messageRes: Int,
        style: Architecture.UiEventResolver.Style,
        duration: Architecture.UiEventResolver.Duration,
        eventAction: UiEventAction?
    ) { }

    override fun showSnackbar(
        message: String,
        style: Architecture.UiEventResolver.Style,
        duration: Architecture.UiEventResolver.Duration,
        eventAction: UiEventAction?
    ) { }
}
