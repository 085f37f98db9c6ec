/*
 * Draws the wishlist as a list of reward cards and hands taps to the presenter. inject must run
 * before the presenter is used, and init then sets the list's item layout and spacing. Each render
 * switches between the list and an empty-state panel, then binds every wishlist model to a card. A
 * card's price joins its points with an optional money amount. The wishlist button and item taps
 * call the presenter with the reward code.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.wishlist

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItem
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItemView
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardWishlistView
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract.TelmedexRewardWishlistViewState
import com.talronor.clm.mobile.telmedex.redemption.util.TelmedexRedemptionUtil
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

open class TelmedexRewardWishlistScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexRewardWishlistView {
    companion object {
        /**
         * The navigation point is built from this screen's layout resource.
         */
        val ENTRY = Navigator.NavigationPoint(R.layout.screen_wishlist_telmedex)
    }

    /**
     * This is set in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexRewardContract.TelmedexRewardWishlistPresenter
    /**
     * This is resolved from the Kodein injector while the view is being built, so the injector
     * must be reachable from the context at that time. It styles the price text.
     */
    protected val styleResolver: CLMResourcesResolver = (context.injector() as KodeinAwareBase).kodein.instance()


    override fun inject(fragment: BaseFragment) {
        (context.injector() as KodeinAwareBase).let {
            // The presenter is looked up with a Pair of this view and the hosting fragment, so the
            // binding that builds it can use both.
            presenter = it.with(Pair<TelmedexRewardWishlistView, Fragment>(this, fragment)).instance()
        }
    }

    override fun init() {
        // The qualified super call runs the view interface's own init before the list is set up.
        super<TelmedexRewardWishlistView>.init()
        val listeningList = this.findViewById<CLMListView>(R.id.list)
        listeningList.setLayout(R.layout.item_reward_telmedex)
        // The spacing is 8 density-independent pixels turned into pixels; at density 3.0 that is
        // 24 px between items.
        findViewById<CLMListView>(R.id.list).addItemDecorator(
            SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, context.resources.displayMetrics.density * 8)
        )
    }

    override fun render(state: TelmedexRewardWishlistViewState) {
        // Visibility is set first, so an empty state shows the panel while the list still gets a
        // renderable of size zero.
        renderNoDataView(state)
        this.findViewById<CLMListView>(R.id.list).render(object : Architecture.CLMListView.Renderable {
            // The size is fixed from the state of this render call.
            override var size: Int = state.wishlistModels.size

            override fun bindView(view: View, position: Int) {

                val reward = state.wishlistModels[position].reward
                val pointsBigDecimal = state.wishlistModels[position].points
                val bigDecimalMoney = state.wishlistModels[position].money
                // Points carry the app's points sign when they are in the default currency, and
                // their own currency symbol otherwise.
                val pointsString = ClmTextUtils.getNumberFormattedString(pointsBigDecimal.value, suffix = if (pointsBigDecimal.isDefaultCurrency) context.getString(R.string.labels_core_common_pointsSign) else pointsBigDecimal.currencySymbol)
                // Money is optional; a missing amount becomes an empty string and is still passed
                // to renderPriceText.
                val moneyString = if (bigDecimalMoney != null) ClmTextUtils.getNumberFormattedString(bigDecimalMoney.value, suffix = bigDecimalMoney.currencySymbol) else ""
                // Only the first image whose type is "L" is used; with none, the card gets a null
                // image id.
                view.findViewById<TelmedexCardItemView>(R.id.rewardItem).render(
                        TelmedexCardItem(null,
                                reward.rankingValue,
                                reward.partnerImageId.toString(),
                                reward.name,
                                reward.images.find { it.type == "L" }?.imageId,
                                reward.status == "A",
                                reward.statusName,
                                reward.endDate,
                                reward.customerWishlisted,
                                false,
                                null,
                                price = TelmedexRedemptionUtil.renderPriceText(pointsString, moneyString, styleResolver, context) as Spannable
                        ))

                view.findViewById<View>(R.id.addToWishlist)
                    .also {
                        // The requested state is the inverse of the current flag, so a wishlisted
                        // reward asks for removal. customerWishlisted must be non-null, because !!
                        // throws otherwise. Rebinding a recycled row replaces the listener with
                        // one for the new reward.
                        it.setOnClickListener { presenter.onAddToWishlistClicked(reward.code, !reward.customerWishlisted!!) }
                    }
            }

            override fun onItemClick(item: View, position: Int) {
                // The position indexes into the state captured by this render call.
                presenter.onWishlistItemClicked(state.wishlistModels[position].reward.code)
            }
        })
    }

    /**
     * An empty wishlist shows the empty panel; any other size shows the list.
     */
    private fun renderNoDataView(viewState: TelmedexRewardWishlistViewState) {
        if(viewState.wishlistModels.isEmpty())
            showNoDataView()
        else
            hideNoDataView()
    }

    /**
     * This hides the list and fills the shared empty-state panel with the reward image and title.
     * It also hides the panel's description.
     */
    private fun showNoDataView() {
        findViewById<CLMListView>(R.id.list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.rewardsEmptyView).let {
            it.visibility = View.VISIBLE
            it.findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.empty_state_reward)
            it.findViewById<CLMLabel>(R.id.screen_empty_view_title).text = it.context.getString(R.string.rewards_empty_list_label)
            it.findViewById<CLMLabel>(R.id.screen_empty_view_description).visibility = View.GONE
        }
    }

    /**
     * Only visibility is reset; the image and title set by showNoDataView stay in the panel for
     * the next time it is shown.
     */
    private fun hideNoDataView() {
        findViewById<CLMListView>(R.id.list).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.rewardsEmptyView).visibility = View.GONE
    }

}
