/*
 * Shows reward search results as one custom layout: a toolbar title built from the query, a filter
 * count, the points balance, and a single list that holds priced rewards followed by other
 * renderable items. The hosting fragment must call inject before init or render, because those
 * read the lateinit presenter, resolver and formatter. init wires the toolbar, the filter and
 * search buttons and the list view types once. Each render call then redraws all four parts from
 * one view state. Taps on filter, search, list items and wishlist buttons are all forwarded to the
 * presenter.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.card.TelmedexCardItem
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract
import com.talronor.clm.mobile.telmedex.redemption.util.TelmedexRedemptionUtil
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.item_reward_telmedex.view.*
import kotlinx.android.synthetic.main.screen_rewards_search_result_telmedex.view.*

class TelmedexRewardsSearchResultScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexRewardContract.TelmedexRewardsSearchResultView {

    // Nullable so the view can exist before inject supplies a renderer bound to the hosting
    // fragment.
    private var imageRenderer: ImageRenderer? = null

    // Reading this before inject throws UninitializedPropertyAccessException; bindView passes it
    // to renderPriceText for every card.
    lateinit var styleResolver: CLMResourcesResolver

    // The named binding picks this formatter; it only serializes the end dates of non-reward
    // renderables.
    lateinit var dateFormatter: ClmDateFormatter

    override lateinit var presenter: TelmedexRewardContract.TelmedexRewardsSearchResultPresenter

    // The presenter is resolved with a pair of this view and the fragment, so one factory can bind
    // to both; all later methods rely on these assignments.
    override fun inject(fragment: BaseFragment) {
        presenter = injector(context).with(
            Pair<TelmedexRewardContract.TelmedexRewardsSearchResultView, Fragment>(this, fragment)
        ).instance()

        imageRenderer = injector(context).with<Fragment>(fragment).instance()
        styleResolver = injector(context).instance()
        dateFormatter = injector(context).instance("TELMEDEX_DATE_FORMATTER")
    }

    override fun init() {
        // Runs the contract's default init before the subviews are wired.
        super<TelmedexRewardContract.TelmedexRewardsSearchResultView>.init()

        initToolbar()
        initFilterSearch()
        initList()
    }

    private fun initToolbar() {
        // BACK state makes the toolbar offer back navigation from the results screen.
        rewardsSearchResultToolbar.setState(ToolbarContract.State.BACK)
        rewardsSearchResultToolbar.hideBackgroundImage()
    }

    private fun initFilterSearch() {
        // Debounced listeners keep rapid repeated taps from reaching the presenter several times.
        rewardsSearchResultFilterSearch.filter.setOnDebouncedClickListener { presenter.onFilterPressed() }
        rewardsSearchResultFilterSearch.searchButton.setOnDebouncedClickListener { presenter.onSearchPressed() }
    }

    private fun initList() {
        with(rewardsSearchResultResultList) {
            // Type 0 is a reward and type 1 another renderable; both inflate the same layout, so
            // bindView can reach rewardItem either way.
            setViewTypes(
                listOf(
                    Architecture.CLMListView.ViewType(
                        0,
                        R.layout.item_reward_telmedex
                    ),
                    Architecture.CLMListView.ViewType(1, R.layout.item_reward_telmedex)
                )
            )

            // Converts 16 dp to pixels; at density 2.0 the vertical gap is 32 px.
            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, resources.displayMetrics.density * 16))
        }
    }

    // Every call rebuilds the whole screen from the state, so the list gets a fresh renderable
    // over the latest rewards and renderables.
    override fun render(state: TelmedexRewardContract.TelmedexRewardsSearchResultViewState) {
        renderTitle(state.query)
        renderFilterAmount(state.filterAmount)
        renderBalance(state.balance)
        renderList(state.rewards, state.renderable)
    }

    private fun renderTitle(query: String) {
        // The query is inserted into the localized result label.
        rewardsSearchResultToolbar.setTitle(context.getString(R.string.labels_redemption_search_label_result, query))
    }

    private fun renderFilterAmount(filterAmount: Int) {
        rewardsSearchResultFilterSearch.setAmount(filterAmount)
    }

    private fun renderBalance(balance: TelmedexRewardContract.TelmedexPrice) {
        // The balance always uses the state's currency symbol as suffix, not the generic points
        // sign.
        rewardsSearchBalance.text = resources.getString(R.string.labels_redemption_basket_pointsFormat, ClmTextUtils.getNumberFormattedString(balance.value, suffix = balance.currencySymbol))
    }

    private fun renderList(
        rewards: List<TelmedexRewardContract.TelmedexRewardWithPrice>,
        renderables: List<TelmedexRewardContract.Renderable>
    ) {
        rewardsSearchResultResultList.render(
            object : Architecture.CLMListView.Renderable {
                // Rewards come first, the other renderables follow them
                override fun getViewTypeForPos(pos: Int): Int {
                    // With 3 rewards and 2 renderables, positions 0 to 2 give type 0 and positions
                    // 3 and 4 give type 1.
                    return if (pos >= rewards.size) 1
                    else 0
                }

                // Recomputed on each read from the lists captured by this render call.
                override val size: Int
                    get() = rewards.size + renderables.size

                override fun bindView(view: View, position: Int) {
                    val viewType = getViewTypeForPos(position)

                    if (viewType == 0) {
                        val reward = rewards[position].reward
                        // Both strings start empty; if money is null, renderPriceText receives an
                        // empty money part.
                        var pointsValueStr = ""
                        var moneyValueStr = ""
                        rewards[position].points.also {
                            // Default currency shows the localized points sign; any other currency
                            // shows its own symbol.
                            pointsValueStr = ClmTextUtils.getNumberFormattedString(
                                it.value,
                                suffix = if (it.isDefaultCurrency) context.getString(
                                    R.string.labels_core_common_pointsSign
                                ) else it.currencySymbol
                            )
                        }

                        rewards[position].money?.also{
                            moneyValueStr = ClmTextUtils.getNumberFormattedString(
                                it.value,
                                suffix = it.currencySymbol
                            )
                        }

                        // The image is the first one with type "L", or null if none matches; the
                        // card counts as active only when the status equals the active constant.
                        view.rewardItem.render(
                            TelmedexCardItem(
                                null,
                                reward.rankingValue,
                                null,
                                reward.name,
                                reward
                                    .images
                                    .firstOrNull { it.type == "L" }?.imageId,
                                reward.status == TelmedexRewardDataContract.TelmedexReward.REWARD_STATUS_ACTIVE,
                                reward.statusName,
                                reward.endDate,
                                reward.customerWishlisted,
                                false,
                                null,
                                price = TelmedexRedemptionUtil.renderPriceText(pointsValueStr, moneyValueStr, styleResolver, context)
                            )
                        )
                        // Set on each bind because views are recycled; it sends the opposite of
                        // the wishlist flag as captured at bind time, so the icon changes only
                        // after the next render.
                        view.addToWishlist.setOnClickListener {
                            presenter.onAddToWishlistClicked(
                                reward.code,
                                !reward.customerWishlisted
                            )
                        }
                    } else {
                        // Subtracts the reward count to index renderables; with 3 rewards,
                        // position 3 maps to renderables[0].
                        val renderable = renderables[position - rewards.size]

                        // Renderable prices always use the points sign and an empty money part;
                        // the end date is serialized for the auction time left.
                        view.rewardItem.render(
                            TelmedexCardItem(
                                itemImageId = renderable.imageId,
                                itemName = renderable.title,
                                isAuction = renderable.doShowAsAuction,
                                auctionTimeLeft = dateFormatter.serializeDate(renderable.endDate),
                                auctionType = renderable.type,
                                price = TelmedexRedemptionUtil.renderPriceText(ClmTextUtils.getNumberFormattedString(renderable.price, suffix = context.getString(R.string.labels_core_common_pointsSign)), "", styleResolver, context)
                            )
                        )
                    }
                }

                // Rewards go to reward details by code; other items go to their own details by id,
                // using the same index offset as bindView.
                override fun onItemClick(item: View, position: Int) {
                    val viewType = getViewTypeForPos(position)

                    if (viewType == 0)
                        presenter.toRewardDetails(rewards[position].reward.code)
                    else
                        presenter.toOtherDetails(renderables[position - rewards.size].id)
                }

                // Reward ids come from the code's hash, while other items use their numeric id, so
                // each kind of item keeps a stable id across renders.
                override fun getItemId(position: Int): Long {
                    val viewType = getViewTypeForPos(position)

                    return if (viewType == 0)
                        rewards[position].reward.code.hashCode().toLong()
                    else
                        renderables[position - rewards.size].id.toLong()
                }
            }
        )
    }

    companion object {
        /**
         * Navigation entry point that opens this screen through its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_rewards_search_result_telmedex)
    }
}
