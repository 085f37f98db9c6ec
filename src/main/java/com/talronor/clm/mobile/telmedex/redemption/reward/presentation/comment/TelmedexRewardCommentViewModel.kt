/*
 * Backs a screen for writing a review of one reward, identified by rewardId. Construction starts
 * two loads, the reward's details and the customer, and each copies its non-null result into the
 * view state. onSendReview later takes the author from that state, sends the review, shows
 * progress while the request runs and posts a result event when it completes.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.comment

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo

class TelmedexRewardCommentViewModel(
    override val app: Application,
    val rewardId: String
) : TelmedexViewModel<
        TelmedexRewardContract.TelmedexRewardCommentViewState
        >(app),
    TelmedexRewardContract.TelmedexRewardCommentViewModel {

    // These initializers sit above the init block, so both use cases are resolved before init uses
    // them; moving init higher would run it against unset fields.
    private val useCase: TelmedexRewardContract.TelmedexRewardUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()

    init {
        useCase.getRewardDetails(rewardId)
            .subscribeWith(ViewModelObserver(this) {
                // A null value leaves the state as it was.
                it.value?.let { reward ->
                    state = state.copy(
                        reward = reward
                    )
                }
            }).addTo(disposables)

        getAuthor()
    }

    // The review author is the customer's e-mail address, when known.
    private fun getAuthor() {
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver(this) {
                it.value?.address?.email?.let { email ->
                    state = state.copy(
                        author = email
                    )
                }
            }).addTo(disposables)
    }

    override fun getDefaultViewState() = TelmedexRewardContract.TelmedexRewardCommentViewState()

    override fun onSendReview(rewardReview: TelmedexRewardDataContract.Request.TelmedexRewardReview) {
        // This mutates the caller's request with whatever author the state holds now, so a send
        // made before the customer load finishes does not carry the e-mail.
        rewardReview.comment.author = state.author
        useCase.sendReview(rewardId, rewardReview)
            .doOnSubscribe { state = state.copy(showProgress = true) }
            .doOnError { state = state.copy(showProgress = false) }
            .doOnComplete { state = state.copy(showProgress = false) }
            .subscribeWith(ViewModelCompletableObserver(this) {
                // The result event is posted only on success.
                postEvent(TelmedexRewardContract.TelmedexCommentAddResult())
            }).addTo(disposables)
    }

}
