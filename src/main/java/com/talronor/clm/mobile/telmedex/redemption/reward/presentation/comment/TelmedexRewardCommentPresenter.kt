/*
 * Connects the reward comment view to its view model. Send-review requests from the view go to the
 * view model, and each comment text change enables or disables the send button. Every view state
 * is rendered on the view, and a comment-added success shows a snackbar and goes back a screen.
 * Both subscriptions are added to the disposables inherited from BasePresenter.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.comment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class TelmedexRewardCommentPresenter(
    val view: TelmedexRewardContract.TelmedexRewardCommentView,
    viewModel: TelmedexRewardContract.TelmedexRewardCommentViewModel,
    val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver
) : BasePresenter<TelmedexRewardContract.TelmedexRewardCommentViewState, TelmedexRewardContract.TelmedexRewardCommentViewModel>(
    viewModel,
    uiEventHandler
), TelmedexRewardContract.TelmedexRewardCommentPresenter {

    init {
        // Each review request already holds the text and rating read at click time, so the
        // presenter checks nothing and passes it on as is.
        view.onSendReview()
            .subscribe { viewModel.onSendReview(it) }
            .addTo(disposables)

        // The send button is only active while the comment is not blank
        view.onCommentTextChange()
            .subscribeBy(onNext = {
                if (it.isNotBlank()) {
                    view.enableSendButton()
                } else {
                    view.disableSendButton()
                }
                }
            ).addTo(disposables)
    }

    /**
     * The whole state is handed to the view, which decides what to show or hide.
     */
    override fun onViewStateChanged(state: TelmedexRewardContract.TelmedexRewardCommentViewState) {
        view.render(state)
    }

    /**
     * Only the comment-added result is handled here; any other success result falls through to the
     * base presenter's handling.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexRewardContract.TelmedexCommentAddResult -> {
                uiEventResolver.showSnackbar(R.string.labels_redemption_rewardComment_success, Architecture.UiEventResolver.Style.SUCCESS, Architecture.UiEventResolver.Duration.LONG)
                // Leaves the comment screen once the comment is saved, after the success snackbar
                // is requested.
                router.previousScreen()
            }
            else -> super.handleSuccessEvent(successResult)
        }
    }
}
