/*
 * Loads one badge by its code for the details screen. On construction it sets the state to
 * loading, starts an update of that badge through the use case, and subscribes to the badge
 * stream. When a badge arrives, it stores the badge and clears the loading flag. Both
 * subscriptions are added to the inherited disposables container.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation.details

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class TelmedexBadgesDetailsViewModel(app: Application,
                                    private val badgeCode: String) :
        TelmedexViewModel<TelmedexBadgesContract.TelmedexBadgesViewState>(app),
        TelmedexBadgesContract.TelmedexBadgesDetailsViewModel {

    /**
     * Declared above the init block so it is already assigned when init uses it, since Kotlin runs
     * property initializers and init blocks in source order.
     */
    private val badgeUseCase: TelmedexBadgesContract.TelmedexBadgesUseCase = app.injector().instance()

    override fun getDefaultViewState() = TelmedexBadgesContract.TelmedexBadgesViewState()

	init {
        // Loading is flagged before either request starts, so the screen shows its spinner until a
        // badge or an error arrives.
        getState().copy(showProgress = true)
                .let { setState(it) }

        // The completion result is handed to a ViewModelCompletableObserver and not read here. The
        // badge shown comes only from the getBadge stream below.
        badgeUseCase.updateBadge(badgeCode)
                .subscribeWith(ViewModelCompletableObserver(this))
                .addTo(disposables)

        badgeUseCase.getBadge(badgeCode)
                .doOnError {
                    getState().copy(showProgress = false)
                            .let { setState(it) }
                }
                .subscribeWith(ViewModelObserver(this) {
                    // An emission whose value is null changes nothing, so the progress flag keeps
                    // its current value.
                    it.value?.let { badge ->
                        getState().copy(
                                showProgress = false,
                                badge = badge)
                                .let { setState(it) }
                    }
                })
                .addTo(disposables)
	}
}
