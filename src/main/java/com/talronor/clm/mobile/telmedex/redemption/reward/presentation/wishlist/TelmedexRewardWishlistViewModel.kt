/*
 * Keeps a live wishlist in the view state and adds or removes rewards from it. On creation it
 * subscribes to the use case's wishlist-with-price stream, and each emission replaces
 * wishlistModels in the state. A toggle runs a completable through the use case, and once it
 * completes it logs an add or remove analytics event whose brand name comes from that state. The
 * stream subscription is held apart from the shared disposables and is ended in onCleared.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.wishlist

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardUseCase
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardWishlistViewState
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexRewardWishlistViewModel(override val app: Application)
    : TelmedexViewModel<TelmedexRewardWishlistViewState>(app), TelmedexRewardContract.TelmedexRewardWishlistViewModel {

    private val firebase: TelmedexFirebase = app.injector().instance()
    private val useCase: TelmedexRewardUseCase = app.injector().instance()

    /**
     * Kept apart from disposables so that subscribing again can end just this stream; it is null
     * until init subscribes.
     */
    private var wishListDisposable: Disposable? = null

    override fun getDefaultViewState() = TelmedexRewardWishlistViewState()

    init {
        refreshObserverAndGetWishList()
    }

    override fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean) {
        // Only completion logs the event, so a failed update sends nothing to analytics; the
        // subscription joins disposables and ends with the view model.
        useCase.setRewardInWishlist(rewardCode, addToWishlist)
                .subscribeWith(
                    ViewModelCompletableObserver(this,
                        onComplete = {
                            firebase.log(selectEventType(addToWishlist), CLMFirebase.Parameters.BRAND_NAME, getPartnerNameEN(rewardCode))
                        }))
                .addTo(disposables)
    }

    private fun selectEventType(addToWishlist: Boolean): CLMFirebase.StandardEvents {
        return if (addToWishlist){
            CLMFirebase.StandardEvents.ADD_TO_WISHLIST
        }else{
            CLMFirebase.StandardEvents.REMOVE_FROM_WISHLIST
        }
    }

    private fun getPartnerNameEN(rewardCode: String):String{
        // Reads the state at completion time, not click time; if no model has this code the chain
        // is null, and toString() on it gives the text "null".
        return state.wishlistModels.find { it.reward.code == rewardCode }?.reward?.partnerNameEN.toString()
    }

    private fun refreshObserverAndGetWishList() {
        // Disposing first means that, if this is called again, only one stream writes into the
        // state.
        wishListDisposable?.dispose()
        wishListDisposable = useCase.observeWishlistWithPrice()
                .subscribeWith(ViewModelObserver(this,
                        onNext = {
                            state = state.copy(wishlistModels = it)
                        })
                )
    }

    override fun onCleared() {
        super.onCleared()
        wishListDisposable?.dispose()
    }

}
