/*
 * Shows the result of an offer search as a toolbar titled with the query, a filter/search bar with
 * a filter count, and one list that mixes offers and coupons. The order of calls is: inject
 * resolves the presenter and image renderer for the hosting fragment, init wires the toolbar,
 * button clicks and list view types, and each render(state) call redraws the title, the count and
 * the whole list. Both item kinds share one row layout. Each binder therefore sets the visibility
 * of the row's optional parts itself, and row clicks return to the presenter with the offer code
 * or the coupon id.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.search.offer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract.TelmedexCoupon
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexCommonOfferSorting
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract.TelmedexOffer
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.SpannableStringUtil
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.components.CLMFilterSearchView
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexOffersSearchResultScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CoordinatorLayout(context, attrs, defStyleAttr), TelmedexOffersContract.TelmedexOffersSearchResultView {

    /**
     * Assigned only in inject. The click listeners and row clicks call it, so inject must run
     * before the user can press anything.
     */
    override lateinit var presenter: TelmedexOffersContract.TelmedexOffersSearchResultPresenter
    /**
     * Also assigned in inject. renderOfferItem and renderCouponItem read it, so a render before
     * inject fails on access.
     */
    private lateinit var imageRenderer: ImageRenderer
    /**
     * Resolved by tag when the view is constructed. It turns the end, expiry and usage-start
     * values into the text placed inside the valid-until and valid-from labels.
     */
    private val dateFormatter: ClmDateFormatter = injector(context).kodein.instance("TELMEDEX_DATE_FORMATTER_5")

    private val styleResolver = injector(context).kodein.instance<CLMResourcesResolver>()

    override fun inject(fragment: BaseFragment) {
        // The presenter is resolved with a factory argument, a pair of this view and the fragment,
        // so it is tied to both the view it drives and the fragment's lifecycle.
        presenter = injector(context).with<Pair<TelmedexOffersContract.TelmedexOffersSearchResultView, Fragment>>(this to fragment).instance()
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
    }

    /**
     * super.init runs first so the base setup is in place before the toolbar, filter bar and list
     * are configured.
     */
    override fun init() {
        super.init()
        initToolbar()
        initFilterSearch()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.offersSearchResultToolbar).setState(ToolbarContract.State.BACK)
        findViewById<CLMToolbarBig>(R.id.offersSearchResultToolbar).hideBackgroundImage()
    }

    private fun initFilterSearch() {
        with(findViewById<CLMFilterSearchView>(R.id.offersSearchResultFilterSearch)) {
            // Both buttons only forward to the presenter through debounced listeners, which guard
            // against repeated fast taps. The view keeps no filter or search state of its own.
            filter.setOnDebouncedClickListener { presenter.onFilterPressed() }
            searchButton.setOnDebouncedClickListener { presenter.onSearchPressed() }
        }
    }

    private fun initList() {
        with(findViewById<CLMListView>(R.id.offersSearchResultResultList)) {
            // 1 - offer, 2 - coupon; both share the same item layout
            setViewTypes(
                listOf(
                    Architecture.CLMListView.ViewType(1, R.layout.offer_list_item_telmedex),
                    Architecture.CLMListView.ViewType(2, R.layout.offer_list_item_telmedex),
                )
            )

            // Converts 16 density-independent units into pixels. For example, on a density of 2.0
            // the vertical gap is 32 px.
            addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, 16 * resources.displayMetrics.density))
        }
    }

    /**
     * Every state redraws all three parts, so a state must always carry the query, the filter
     * amount and the full list.
     */
    override fun render(state: TelmedexOffersContract.TelmedexOffersSearchResultViewState) {
        renderTitle(state.query)
        renderFilterAmount(state.filterAmount)
        renderList(state.offers)
    }

    private fun renderTitle(query: String) {
        // The query is put into the format argument of the string resource, so an empty query
        // still yields the resource text with nothing inserted.
        val title = context.getString(R.string.labels_offersNews_search_label_result, query)
        findViewById<CLMToolbarBig>(R.id.offersSearchResultToolbar).setTitle(title)
    }

    private fun renderFilterAmount(filterAmount: Int) {
        findViewById<CLMFilterSearchView>(R.id.offersSearchResultFilterSearch).setAmount(filterAmount)
    }

    private fun renderList(offers: List<TelmedexCommonOfferSorting>) {
        findViewById<CLMListView>(R.id.offersSearchResultResultList).render(object : Architecture.CLMListView.Renderable {

            // The size is captured once when this Renderable is built. The list is then read by
            // index, so it must not change size while this Renderable is in use.
            override val size: Int = offers.size

            override fun getViewTypeForPos(position: Int): Int {
                // Offers map to type 1 and coupons to type 2. Any other sorting item gets the
                // default type from the interface.
                return when (offers[position]) {
                    is TelmedexOffer -> 1
                    is TelmedexCoupon -> 2
                    else -> super.getViewTypeForPos(position)
                }
            }

            override fun bindView(view: View, position: Int) {
                // The type is worked out again from the item and the item is cast to match. Any
                // type other than 1 or 2 throws IllegalArgumentException instead of binding a row.
                when (val type = getViewTypeForPos(position)) {
                    1 -> renderOfferItem(view, offers[position] as TelmedexOffer)
                    2 -> renderCouponItem(view, offers[position] as TelmedexCoupon)
                    else -> throw IllegalArgumentException("Unexpected type: $type")
                }
            }

            override fun onItemClick(item: View, position: Int) {
                when (val type = getViewTypeForPos(position)) {
                    // Offers open details by their code, and coupons open details by their id.
                    1 -> presenter.toOfferDetails((offers[position] as TelmedexOffer).code)
                    2 -> presenter.toCouponDetails((offers[position] as TelmedexCoupon).id)
                    else -> throw IllegalArgumentException("Unexpected type: $type")
                }
            }
        })
    }

    private fun renderOfferItem(view: View, offer: TelmedexOffer) {
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.offerItemImage), offer.largeImageId)
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.offerItemPartnerImage), offer.partnerImageId)
        with(view.findViewById<CLMLabel>(R.id.offerItemStatus)) {
            // The status label is visible only for accepted offers. Its text is always the active
            // label.
            visibility = if (offer.accepted) View.VISIBLE else View.GONE
            text = view.context.getString(R.string.labels_offersNews_label_active)
        }
        view.findViewById<CLMLabel>(R.id.offerItemTitle).text = offer.name
        // These parts of the shared row belong only to coupons, so they are hidden here each time
        // an offer is bound.
        view.findViewById<CLMTintableImageView>(R.id.offerItemCouponImage).visibility = View.GONE
        view.findViewById<CLMLabel>(R.id.offerItemStartDate).visibility = View.GONE
        // Without an end date the valid-until label is hidden, not left with older text showing.
        if (offer.hasEndDate) {
            view.findViewById<CLMLabel>(R.id.offerItemValidDate).visibility = View.VISIBLE
            view.findViewById<CLMLabel>(R.id.offerItemValidDate).text =
                SpannableStringUtil.createDateValidUntilText(
                    dateFormatter.parseAndFormatDate(offer.endDateLong),
                    view.context,
                    styleResolver
                )
        } else {
            view.findViewById<CLMLabel>(R.id.offerItemValidDate).visibility = View.GONE
        }
        // Offers never show the issued banner. Hiding the container hides its icon and text with
        // it.
        view.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).visibility = View.GONE
    }

    private fun renderCouponItem(view: View, coupon: TelmedexCoupon) {
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.offerItemImage), coupon.imageId)
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.offerItemPartnerImage), coupon.partnerImageId)
        // Coupons have no accepted status, so the status label is always hidden for them.
        view.findViewById<CLMLabel>(R.id.offerItemStatus).visibility = View.GONE
        view.findViewById<CLMLabel>(R.id.offerItemTitle).text = coupon.typeName
        view.findViewById<CLMTintableImageView>(R.id.offerItemCouponImage).visibility = View.VISIBLE
        // Same rule as for offers: the expiry date is formatted into valid-until text only when
        // the coupon has one.
        if (coupon.hasExpiryDate) {
            view.findViewById<CLMLabel>(R.id.offerItemValidDate).visibility = View.VISIBLE
            view.findViewById<CLMLabel>(R.id.offerItemValidDate).text =
                SpannableStringUtil.createDateValidUntilText(
                    dateFormatter.parseAndFormatDate(coupon.expiryDateLong),
                    view.context,
                    styleResolver
                )
        } else {
            view.findViewById<CLMLabel>(R.id.offerItemValidDate).visibility = View.GONE
        }
        // The start date appears only for coupons with a usage start date, using valid-from
        // wording.
        if (coupon.hasUsageStartDate) {
            view.findViewById<CLMLabel>(R.id.offerItemStartDate).visibility = View.VISIBLE
            view.findViewById<CLMLabel>(R.id.offerItemStartDate).text =
                SpannableStringUtil.createDateValidFromText(
                    dateFormatter.parseAndFormatDate(coupon.usageStartDateLong),
                    view.context,
                    styleResolver
                )
        } else {
            view.findViewById<CLMLabel>(R.id.offerItemStartDate).visibility = View.GONE
        }
        // The reward flag is checked first, so a coupon with both flags set shows the reward
        // banner with its icon. Only a bonus-offer coupon without the reward flag gets the text
        // without an icon.
        if (coupon.issuedDueToReward) {
            view.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).visibility = View.VISIBLE
            view.findViewById<CLMTintableImageView>(R.id.offerItemIssuedLabelImage).visibility = View.VISIBLE
            view.findViewById<CLMLabel>(R.id.offerItemIssuedLabelText).text = view.context.getString(R.string.labels_offersNews_reward_label)
        } else if (coupon.issuedDueToBonusOffer) {
            view.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).visibility = View.VISIBLE
            view.findViewById<CLMTintableImageView>(R.id.offerItemIssuedLabelImage).visibility = View.GONE
            view.findViewById<CLMLabel>(R.id.offerItemIssuedLabelText).text =
                view.context.getString(R.string.labels_offersNews_bonusOffer_label)
        } else {
            view.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Navigation point that pairs this screen with its layout resource so the navigator can
         * open it.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_offers_search_result_telmedex)
    }
}
