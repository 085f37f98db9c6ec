/*
 * Implements the rewards list view as a custom layout. It obtains its presenter, date formatter
 * and style resolver through the injector, configures the list once in init, and redraws from each
 * view state in render. The list shows rewards first and the other renderables after them in one
 * flat index space; each adapter callback maps a position back to its source list by subtracting
 * the reward count. Item clicks and wishlist taps go back to the presenter. When both lists are
 * empty the list is hidden and an empty-state panel with fixed image and texts is shown instead.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItem
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItemView
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.util.TelmedexRedemptionUtil
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexRewardListScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexRewardContract.TelmedexRewardListView {

    companion object {
        const val VIEW_TYPE_REWARD = 0
        const val VIEW_TYPE_OTHER = 1

        /**
         * ENTRY ties this screen's navigation point to its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_rewards_list_telmedex)
    }

    /**
     * Assigned in inject; render's click listeners call it, so inject has to run before any item
     * is tapped.
     */
    override lateinit var presenter: TelmedexRewardContract.TelmedexRewardListPresenter

    /**
     * Resolved by name, so the formatter registered as "TELMEDEX_DATE_FORMATTER_5" formats the end
     * dates of other renderables.
     */
    internal val dateFormatter: ClmDateFormatter = injector(context).instance("TELMEDEX_DATE_FORMATTER_5")

    /**
     * Passed to renderPriceText to style the price text of both item kinds.
     */
    protected val styleResolver: CLMResourcesResolver = injector(context).instance()

    /**
     * The injector receives this view and the host fragment as a pair when building the presenter.
     * Stable ids are enabled here, and getItemId below supplies them.
     */
    override fun inject(fragment: BaseFragment) {
        presenter = injector(context)
            .with(Pair<TelmedexRewardContract.TelmedexRewardListView, Fragment>(this, fragment))
            .instance()
        findViewById<CLMListView>(R.id.rewardsList).setHasStableIds(true)
    }

    /**
     * Runs the view interface's default init before configuring the list.
     */
    override fun init() {
        super<TelmedexRewardContract.TelmedexRewardListView>.init()

        // Both view types use the same item layout; the type only selects which branch bindView,
        // onItemClick and getItemId take.
        findViewById<CLMListView>(R.id.rewardsList).setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(VIEW_TYPE_REWARD, R.layout.item_reward_telmedex),
                Architecture.CLMListView.ViewType(VIEW_TYPE_OTHER, R.layout.item_reward_telmedex)
            )
        )

        // Spacing of 8 dp converted to pixels; at a density of 3.0 this gives 24 px between items.
        findViewById<CLMListView>(R.id.rewardsList).addItemDecorator(
            SpacingItemDecoration(
                SpacingItemDecoration.SpacingType.VERTICAL,
                8 * resources.displayMetrics.density
            )
        )
    }

    override fun render(state: TelmedexRewardContract.TelmedexRewardListViewState) {
        renderNoDataView(state)
        // Each render builds a new renderable that captures this state, so every callback reads
        // only this snapshot.
        findViewById<CLMListView>(R.id.rewardsList).render(object : Architecture.CLMListView.Renderable {
            // For example, 3 rewards and 2 renderables give 5 rows: positions 0 to 2 are rewards
            // and 3 to 4 are renderables.
            override var size: Int = state.rewardsList.size + state.renderable.size

            // Rewards come first, followed by the other renderables
            override fun getViewTypeForPos(position: Int): Int {
                return if (position < state.rewardsList.size) {
                    VIEW_TYPE_REWARD
                } else {
                    VIEW_TYPE_OTHER
                }
            }

            override fun bindView(view: View, position: Int) {
                if (getViewTypeForPos(position) == VIEW_TYPE_REWARD) {
                    val reward = state.rewardsList[position].reward
                    val pointsPrice = state.rewardsList[position].points
                    val currencyPrice = state.rewardsList[position].money
                    val pointsValue = pointsPrice.value
                    // The shared points sign is used when the price is in the default currency,
                    // otherwise the price's own currency symbol.
                    val pointsSymbol = if (pointsPrice.isDefaultCurrency)
                        view.context.getString(R.string.labels_core_common_pointsSign)
                    else
                        pointsPrice.currencySymbol
                    val pointsFormattedString = ClmTextUtils.getNumberFormattedString(pointsValue, suffix = pointsSymbol)
                    // Stays empty when there is no money price, so renderPriceText then gets only
                    // the points text.
                    var currencyFormattedString = ""
                    currencyPrice?.let {
                        currencyFormattedString = ClmTextUtils.getNumberFormattedString(
                            it.value,
                            suffix = it.currencySymbol
                        )
                    }
                    view.findViewById<TelmedexCardItemView>(R.id.rewardItem).render(
                        TelmedexCardItem(
                            cardType = null,
                            rating = reward.rankingValue,
                            partnerId = reward.partnerImageId.toString(),
                            itemName = reward.name,
                            itemImageId = reward.images.firstOrNull {
                                // Takes the first image whose type is "S"; if none matches, the
                                // card gets a null image id.
                                it.type == "S"
                            }?.imageId,
                            isActive = reward.status == TelmedexRewardDataContract.TelmedexReward.REWARD_STATUS_ACTIVE,
                            statusName = reward.statusName,
                            activeEndDate = reward.endDate,
                            isInWishlist = reward.customerWishlisted,
                            isAuction = false,
                            auctionType = null,
                            price = TelmedexRedemptionUtil.renderPriceText(
                                pointsFormattedString,
                                currencyFormattedString,
                                styleResolver,
                                view.context
                            ),
                            countryCode = reward.countryCode
                        )
                    )
                    // Sends the opposite of the current wishlist flag, so a wishlisted reward is
                    // requested removed and vice versa. The listener is set again on every bind,
                    // replacing any earlier one on a reused view.
                    view.findViewById<View>(R.id.addToWishlist).setOnClickListener {
                        presenter.onAddToWishlistClicked(
                            reward.code,
                            !reward.customerWishlisted!!
                        )
                    }
                } else {
                    // Offset example: with 3 rewards, position 4 reads renderable index 1.
                    val renderable = state.renderable[position - state.rewardsList.size]
                    // Other renderables fill only title, auction flag and type, image, time left
                    // and price; the remaining card fields keep the TelmedexCardItem defaults.
                    view.findViewById<TelmedexCardItemView>(R.id.rewardItem).render(
                        TelmedexCardItem(
                            itemName = renderable.title,
                            isAuction = renderable.doShowAsAuction,
                            auctionType = renderable.type,
                            itemImageId = renderable.imageId,
                            auctionTimeLeft = dateFormatter.serializeDate(renderable.endDate),
                            price = TelmedexRedemptionUtil.renderPriceText(
                                ClmTextUtils.getNumberFormattedString(
                                    renderable.price,
                                    suffix = view.context.getString(R.string.labels_core_common_pointsSign)
                                ),
                                "",
                                styleResolver, view.context
                            )
                        )
                    )
                }
            }

            // Clicks use the same position split as bindView, sending a reward code or a
            // renderable id to the presenter.
            override fun onItemClick(item: View, position: Int) {
                if (getViewTypeForPos(position) == VIEW_TYPE_REWARD) {
                    presenter.toRewardDetails(
                        state.rewardsList[position].reward.code
                    )
                } else {
                    presenter.toOtherDetails(
                        state.renderable[position - state.rewardsList.size].id
                    )
                }
            }

            // Stable ids, enabled in inject, come from the hash of the reward code for rewards and
            // from the numeric id for other renderables.
            override fun getItemId(position: Int): Long {
                return if (getViewTypeForPos(position) == VIEW_TYPE_REWARD)
                    state.rewardsList[position].reward.code.hashCode().toLong()
                else
                    state.renderable[position - state.rewardsList.size].id.toLong()
            }
        })
    }

    private fun renderNoDataView(state: TelmedexRewardContract.TelmedexRewardListViewState) {
        // The empty state is shown only when there are neither rewards nor other renderables.
        if (state.rewardsList.isEmpty() && state.renderable.isEmpty()) {
            showNoDataView()
        } else {
            hideNoDataView()
        }
    }

    private fun showNoDataView() {
        // Hides the list and sets the empty panel's image and both texts on every call, so they do
        // not depend on what the layout contained before.
        findViewById<CLMListView>(R.id.rewardsList).visibility = View.GONE
        findViewById<LinearLayout>(R.id.rewardsEmptyView).apply {
            visibility = View.VISIBLE
            findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.empty_state_reward)
            findViewById<CLMLabel>(R.id.screen_empty_view_title).text =
                context.getString(R.string.rewards_empty_list_label)
            findViewById<CLMLabel>(R.id.screen_empty_view_description).text =
                context.getString(R.string.rewards_empty_list_description)
        }
    }

    /**
     * Only toggles visibility back; the empty panel's texts are left as last set.
     */
    private fun hideNoDataView() {
        findViewById<CLMListView>(R.id.rewardsList).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.rewardsEmptyView).visibility = View.GONE
    }
}
