/*
 * Custom layout for the reward comment screen. It shows the reward's image, name and ranking, and
 * turns send-button clicks into a review request built from the typed comment and chosen stars. It
 * also streams comment text changes so the presenter can enable or disable the send button. inject
 * must run before render or window-inset handling, because it sets the lateinit image renderer and
 * activity those use.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.comment

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.menu.CLMMenuView
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_reward_comment_bp.view.*

class TelmedexRewardCommentScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    TelmedexRewardContract.TelmedexRewardCommentView {

    companion object {
        /**
         * Identifies this screen to the navigator by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_reward_comment_bp)
    }

    private lateinit var activity: Activity
    private lateinit var imageRenderer: ImageRenderer
    override lateinit var presenter: TelmedexRewardContract.TelmedexRewardCommentPresenter

    // A rating of 0 means no star was picked and becomes a null vote; otherwise the float is sent
    // as text, e.g. 4.0f becomes "4.0". The comment text is sent untrimmed.
    override fun onSendReview(): Observable<TelmedexRewardDataContract.Request.TelmedexRewardReview> =
        RxView.clicks(commentButton).map {
            TelmedexRewardDataContract.Request.TelmedexRewardReview(
                TelmedexRewardDataContract.Request.TelmedexCommentRequest(
                    text = rewardComment.editInputText.text.toString()
                ),
                TelmedexRewardDataContract.Request.TelmedexVote(
                    if (ratingVote.rating > 0) ratingVote.rating.toString() else null
                )
            )
        }

    // RxBinding's textChanges also emits the current text on subscribe, so the presenter sets the
    // button state as soon as it subscribes, not only after the first edit.
    override fun onCommentTextChange(): Observable<String> =
        RxTextView.textChanges(rewardComment.editInputText)
        .map { it.toString() }



    // The image renderer and presenter both come from the injector bound to the hosting fragment;
    // the presenter binding also receives this view.
    override fun inject(fragment: BaseFragment) {
        imageRenderer = context.injector().with<Fragment>(fragment).instance()
        presenter = context.injector()
            .with<Pair<TelmedexRewardContract.TelmedexRewardCommentView, Fragment>>(
                Pair(
                    this,
                    fragment
                )
            )
            .instance()
        // Throws if the fragment is not attached to an activity at injection time.
        activity = fragment.activity!!

        ratingVote.setOnStarActiveClicked()
    }

    override fun init() {
        super<TelmedexRewardContract.TelmedexRewardCommentView>.init()
        toolbar.setState(ToolbarContract.State.BACK)
        toolbar.setTitle(resources.getString(R.string.labels_redemption_rewardDetails_rateProducts))

        // Emptying the text also fires a text change, so the presenter disables the send button as
        // part of the reset.
        clearButton.setOnClickListener {
            rewardComment.editInputText.text?.clear()
            ratingVote.rating = 0f
        }
    }

    override fun render(state: TelmedexRewardContract.TelmedexRewardCommentViewState) {

        if(state.showProgress) {
            rewardProgressBar.visibility = View.VISIBLE
        } else {
            rewardProgressBar.visibility = View.GONE
        }
        // Progress is updated even when the state has no reward yet; the reward fields keep their
        // previous content until a reward arrives.
        val reward = state.reward ?: return
        // Uses the image whose type is "S"; if none matches, null is passed as the id together
        // with the placeholder.
        imageRenderer.renderRounded(
            rewardImage ,
            reward.images.find { it.type == "S"}?.imageId,
            placeholder = R.drawable.il_reward_small_placeholder
        )
        rewardTitle.text = reward.name
        // A null ranking leaves the previously shown rating in place.
        reward.rankingValue?.let { rewardRating.rating = it }

    }

    // Keeps only a bottom inset. It is 0 when the system reports none, otherwise the larger of the
    // menu height and the bottom inset minus the menu height. For example, with a 150px menu, a
    // 900px keyboard inset gives 750 and a 200px inset gives max(150, 50) = 150. Left, top and
    // right become 0.
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val menuHeight = activity.findViewById<CLMMenuView>(R.id.menu).height
        return super.onApplyWindowInsets(
            insets.replaceSystemWindowInsets(
                0, 0, 0,
                if (insets.systemWindowInsetBottom == 0) 0 else maxOf(
                    menuHeight,
                    insets.systemWindowInsetBottom - menuHeight
                )
            )
        )
    }

    override fun enableSendButton() {
            commentButton.alpha = 1f
            commentButton.isEnabled = true
    }

    // Dims to 0.3 alpha and disables clicks; enableSendButton restores both.
    override fun disableSendButton() {
        commentButton.alpha = 0.3F
        commentButton.isEnabled = false
    }

}
