/*
 * Routes one-shot view-state results to a UiEventHandler. As an androidx Observer it receives each
 * ViewStateEvent, reads its contentIfNotHandled, and dispatches on the result type to the matching
 * handler method.
 */
package com.talronor.clm.mobileapp.core.presentation.error

import androidx.lifecycle.Observer

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.HideProgressResult
import com.talronor.clm.mobileapp.core.presentation.ProgressResult
import com.talronor.clm.mobileapp.core.presentation.ResultEventData
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.ViewStateEvent
import com.talronor.clm.mobileapp.core.presentation.WarningResult

class ViewStateEventObserver(val uiEventHandler: Architecture.UiEventHandler) : Observer<ViewStateEvent<out ResultEventData>> {

    /**
     * A null event, or a null contentIfNotHandled, stops the safe-call chain, so nothing is
     * dispatched; a WarningResult reaches no handler.
     */
    override fun onChanged(errorEvent: ViewStateEvent<out ResultEventData>?) {
        errorEvent?.contentIfNotHandled?.let {
            when(it) {
                is ErrorResult -> { uiEventHandler.handleErrorEvent(it) }
                // Warnings are intentionally ignored here
                is WarningResult -> { }
                is SuccessResult -> { uiEventHandler.handleSuccessEvent(it) }
                is ProgressResult -> { uiEventHandler.handleProgressEvent(it) }
                is HideProgressResult -> { uiEventHandler.handleHideProgressEvent(it) }
            }
        }
    }
}
