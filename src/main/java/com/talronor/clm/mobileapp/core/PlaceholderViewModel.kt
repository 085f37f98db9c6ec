/*
 * A no-op Architecture.ViewModel over Any. Observers are accepted but never registered, so they
 * receive nothing, and setting the screen name does nothing.
 */
package com.talronor.clm.mobileapp.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ResultEventData
import com.talronor.clm.mobileapp.core.presentation.ViewStateEvent

class PlaceholderViewModel : Architecture.ViewModel<Any> {

    override fun observe(lifecycleOwner: LifecycleOwner, observer: BaseViewModel.ClmObserver<Any>) {

    }

    override fun observeEvents(lifecycleOwner: LifecycleOwner, observer: Observer<ViewStateEvent<ResultEventData>>) {

    }

    override fun stopObserving(observer: Observer<Any>) {

    }

    override fun setCurrentScreenName() {

    }

    /**
     * A new Any is created on every read, so two reads are never the same object.
     */
    override val state: Any
        get() = Any()

    override fun callErrorAction(errorCause: Throwable) {
        TODO("not implemented")
    }

}
