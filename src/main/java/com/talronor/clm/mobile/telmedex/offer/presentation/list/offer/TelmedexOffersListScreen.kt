/*
 * Shows a logged-in user a mixed list of offers and coupons, and shows a guest a prompt with
 * register and login buttons instead. inject must run before init or render, because the presenter
 * and image renderer are lateinit and are resolved from the Kodein injector with the hosting
 * fragment. render picks the branch from isLogged. The list's Renderable maps each element's
 * runtime class to a view type, and bindView hands the item to renderOfferItem or
 * renderCouponItem. Both fill the same item layout and set every optional child's visibility,
 * padding and text each time, so whatever a view showed for an earlier item is overwritten.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.list.offer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration.SpacingType.VERTICAL
import com.talronor.clm.mobile.telmedex.util.SpannableStringUtil
import com.talronor.clm.mobile.telmedex.util.isRtl
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.ViewType
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlin.Pair

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the screen can be
 * created from code or inflated from XML with attributes.
 */
class TelmedexOffersListScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexOffersContract.TelmedexOffersListView {

    /**
     * Assigned only in inject. Reading it earlier, for example from the scroll listener or a
     * click, throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexOffersContract.TelmedexOffersListPresenter
    private lateinit var imageRenderer: ImageRenderer
    /**
     * Resolved at construction, not in inject, through the named binding given here.
     * context.injector() must already return a KodeinAwareBase when the view is built, or the cast
     * fails.
     */
    private val dateFormatter: ClmDateFormatter =
        (context.injector() as KodeinAwareBase).kodein.instance("TELMEDEX_DATE_FORMATTER_5")
    private val styleResolver: CLMResourcesResolver = (context.injector() as KodeinAwareBase).kodein.instance()

    /**
     * Calls super first, then resolves the fragment-dependent collaborators that init, render and
     * the item renderers rely on.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter binding receives both this view and the fragment as a Pair, so Kodein can
        // build a presenter tied to this exact view instance.
        presenter = (context.injector() as KodeinAwareBase)
            .with(Pair<TelmedexOffersContract.TelmedexOffersListView, Fragment>(this, fragment)).instance()
        imageRenderer = (context.injector() as KodeinAwareBase).with<Fragment>(fragment).instance()
    }


    override fun init() {
        // The qualified super call runs the view contract's own init before the list is
        // configured.
        super<TelmedexOffersContract.TelmedexOffersListView>.init()
        val offersList = findViewById<CLMListView>(R.id.offersList)
        // Both view types point at the same layout, so each renderer must show or hide every child
        // it does not use rather than rely on the XML defaults.
        offersList.setViewTypes(
            listOf(
                ViewType(
                    offerType,
                    R.layout.offer_list_item_telmedex
                ),
                ViewType(
                    couponType,
                    R.layout.offer_list_item_telmedex
                )
            )
        )
        // Spacing of 16 dp is converted to pixels without rounding. For example, a density of 2.0
        // gives 32f pixels between items.
        offersList.addItemDecorator(SpacingItemDecoration(VERTICAL, 16 * offersList.resources.displayMetrics.density))

        // canScrollVertically(1) is false once the list cannot move further down. The presenter is
        // therefore asked for the rating dialog on every scroll change that happens while the end
        // of the list is reached.
        offersList.getRecyclerView().setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!view.canScrollVertically(1)) {
                presenter.showAppRatingDialog()
            }
        }
    }

    override fun render(state: TelmedexOffersContract.TelmedexOfferViewState) {
        // A null isLogged fails the == true check, so an unknown login state is treated like a
        // guest.
        if (state.isLogged == true) {
            hideGuestView()
            renderList(state)
        } else {
            hideList()
            showGuestView()
        }
    }

    private fun hideGuestView() {
        findViewById<CLMTintableImageView>(R.id.offersListGuestImage).setVisibility(View.GONE)
        findViewById<CLMLabel>(R.id.offersListGuestLabel).setVisibility(View.GONE)
        findViewById<CLMButton>(R.id.offersListRegisterButton).setVisibility(View.GONE)
        findViewById<CLMButton>(R.id.offersListLoginButton).setVisibility(View.GONE)
    }

    private fun renderList(state: TelmedexOffersContract.TelmedexOfferViewState) {
        val offersList = findViewById<CLMListView>(R.id.offersList)
        offersList.setVisibility(View.VISIBLE)

        val offers = state.offers

        // The Renderable captures this state's offers list. Its size is read once when the object
        // is created.
        offersList.render(object : Architecture.CLMListView.Renderable {
            override val size: Int = offers.size

            override fun getViewTypeForPos(position: Int): Int {
                // Offers and coupons get the two companion ids. Any other element falls back to
                // the interface's default type, and bindView and onItemClick throw
                // IllegalArgumentException for any id other than those two.
                return when (offers[position]) {
                    is TelmedexOfferDataContract.TelmedexOffer -> offerType
                    is TelmedexCouponDataContract.TelmedexCoupon -> couponType
                    else -> super.getViewTypeForPos(position)
                }
            }

            override fun bindView(view: View, position: Int) {
                // The type is recomputed from the element, and the cast in each branch relies on
                // getViewTypeForPos having matched that same class.
                when (val viewType = getViewTypeForPos(position)) {
                    offerType -> {
                        renderOfferItem(view, offers[position] as TelmedexOfferDataContract.TelmedexOffer)
                    }
                    couponType -> {
                        renderCouponItem(view, offers[position] as TelmedexCouponDataContract.TelmedexCoupon)
                    }
                    else -> throw IllegalArgumentException("Unexpected type: $viewType")
                }
            }

            override fun onItemClick(item: View, position: Int) {
                when (val viewType = getViewTypeForPos(position)) {
                    offerType -> {
                        // Offers are opened by their code and coupons by their id, so the two
                        // detail routes take different keys.
                        presenter.toOfferDetails((offers[position] as TelmedexOfferDataContract.TelmedexOffer).code)
                    }
                    couponType -> {
                        presenter.toCouponDetails((offers[position] as TelmedexCouponDataContract.TelmedexCoupon).id)
                    }
                    else -> throw IllegalArgumentException("Unexpected type: $viewType")
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    internal fun renderOfferItem(itemView: View, item: TelmedexOfferDataContract.TelmedexOffer) {
        itemView.findViewById<CLMTintableImageView>(R.id.offerItemImage).let { imageView ->
            imageRenderer.render(imageView, item.largeImageId)
        }

        itemView.findViewById<CLMTintableImageView>(R.id.offerItemPartnerImage).let { imageView ->
            imageRenderer.render(imageView, item.partnerImageId)
        }

        // A Qatar offer gets a sticker with zero padding, whose image follows the layout
        // direction. An Emirates offer gets the Dubai sticker with 8 dp padding. Any other country
        // hides the sticker.
        if (item.countryCode == COUNTRY_CODE_QATAR) {
            itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage).setVisibility(View.VISIBLE)
            // Padding is reset to 0 explicitly, because the view may have kept the 8 dp padding
            // set for an Emirates item.
            setStickerPadding(itemView.findViewById(R.id.offerStickerItemImage), 0)
            if (itemView.context.isRtl()) {
                itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage)
                    .setImageResource(R.drawable.arabic_sticker)
            } else {
                itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage)
                    .setImageResource(R.drawable.english_sticker)
            }
        } else if (item.countryCode == COUNTRY_CODE_EMIRATES) {
            itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage).setVisibility(View.VISIBLE)
            itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage)
                .setImageResource(R.drawable.dubai_sticker)
            setStickerPadding(itemView.findViewById(R.id.offerStickerItemImage), 8)
        } else {
            itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage).setVisibility(View.GONE)
        }


        // The status label appears only for accepted offers, and its text is always the same
        // active label.
        itemView.findViewById<CLMLabel>(R.id.offerItemStatus).also { label ->
            label.setVisibility(if (item.accepted) View.VISIBLE else View.GONE)
            label.text = itemView.context.getString(R.string.labels_offersNews_label_active)
        }

        itemView.findViewById<CLMLabel>(R.id.offerItemTitle).text = item.name

        // Offers never show the coupon icon or the start date. Both are hidden here because
        // renderCouponItem may have shown them on this view.
        itemView.findViewById<CLMTintableImageView>(R.id.offerItemCouponImage).setVisibility(View.GONE)
        itemView.findViewById<CLMLabel>(R.id.offerItemStartDate).setVisibility(View.GONE)
        // Accepted Qatar and Emirates offers hide the status label shown just above. In that case
        // the valid-date label is hidden as well.
        if ((item.countryCode == COUNTRY_CODE_QATAR || item.countryCode == COUNTRY_CODE_EMIRATES) && item.accepted) {
            itemView.findViewById<CLMLabel>(R.id.offerItemStatus).setVisibility(View.GONE)
            itemView.findViewById<CLMLabel>(R.id.offerItemValidDate).setVisibility(View.GONE)
        } else if (item.hasEndDate) {
            itemView.findViewById<CLMLabel>(R.id.offerItemValidDate).setVisibility(View.VISIBLE)
            itemView.findViewById<CLMLabel>(R.id.offerItemValidDate).text =
                SpannableStringUtil.createDateValidUntilText(
                    dateFormatter.parseAndFormatDate(item.endDateLong),
                    itemView.context,
                    styleResolver
                )
        } else {
            itemView.findViewById<CLMLabel>(R.id.offerItemValidDate).setVisibility(View.GONE)
        }
        // The issued label is coupon-only, so it is always hidden for offers.
        itemView.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).setVisibility(View.GONE)
    }

    @SuppressLint("SetTextI18n")
    internal fun renderCouponItem(itemView: View, item: TelmedexCouponDataContract.TelmedexCoupon) {
        itemView.findViewById<CLMTintableImageView>(R.id.offerItemImage).let { imageView ->
            imageRenderer.render(imageView, item.imageId)
        }

        itemView.findViewById<CLMTintableImageView>(R.id.offerItemPartnerImage).let { imageView ->
            imageRenderer.render(imageView, item.partnerImageId)
        }

        if (item.countryCode == COUNTRY_CODE_QATAR) {
            itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage).setVisibility(View.VISIBLE)
            setStickerPadding(itemView.findViewById(R.id.offerStickerItemImage), 0)
            if (itemView.context.isRtl()) {
                itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage)
                    .setImageResource(R.drawable.arabic_sticker)
            } else {
                itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage)
                    .setImageResource(R.drawable.english_sticker)
            }
        } else if (item.countryCode == COUNTRY_CODE_EMIRATES) {
            itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage).setVisibility(View.VISIBLE)
            itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage)
                .setImageResource(R.drawable.dubai_sticker)
            setStickerPadding(itemView.findViewById(R.id.offerStickerItemImage), 8)
        } else {
            itemView.findViewById<CLMTintableImageView>(R.id.offerStickerItemImage).setVisibility(View.GONE)
        }

        itemView.findViewById<CLMLabel>(R.id.offerItemStatus).setVisibility(View.GONE)
        itemView.findViewById<CLMLabel>(R.id.offerItemTitle).text = item.typeName
        itemView.findViewById<CLMTintableImageView>(R.id.offerItemCouponImage).setVisibility(View.VISIBLE)
        // Expiry and usage start are shown independently. A coupon can show both, one or neither
        // of the two date labels.
        if (item.hasExpiryDate) {
            itemView.findViewById<CLMLabel>(R.id.offerItemValidDate).setVisibility(View.VISIBLE)
            itemView.findViewById<CLMLabel>(R.id.offerItemValidDate).text =
                SpannableStringUtil.createDateValidUntilText(
                    dateFormatter.parseAndFormatDate(item.expiryDateLong),
                    itemView.context,
                    styleResolver
                )
        } else {
            itemView.findViewById<CLMLabel>(R.id.offerItemValidDate).setVisibility(View.GONE)
        }

        if (item.hasUsageStartDate) {
            itemView.findViewById<CLMLabel>(R.id.offerItemStartDate).setVisibility(View.VISIBLE)
            itemView.findViewById<CLMLabel>(R.id.offerItemStartDate).text =
                SpannableStringUtil.createDateValidFromText(
                    dateFormatter.parseAndFormatDate(item.usageStartDateLong),
                    itemView.context,
                    styleResolver
                )
        } else {
            itemView.findViewById<CLMLabel>(R.id.offerItemStartDate).setVisibility(View.GONE)
        }

        // Qatar and Emirates coupons never show the issued label. Elsewhere, a coupon flagged for
        // both reward and bonus offer shows only the reward text, because that branch is tested
        // first.
        if ((item.countryCode == COUNTRY_CODE_QATAR || item.countryCode == COUNTRY_CODE_EMIRATES) && (item.issuedDueToReward || item.issuedDueToBonusOffer)) {
            itemView.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).setVisibility(View.GONE)
        } else if (item.issuedDueToReward) {
            itemView.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).setVisibility(View.VISIBLE)
            // The icon is set visible here and hidden in the bonus branch, because the same child
            // view serves both label variants.
            itemView.findViewById<CLMTintableImageView>(R.id.offerItemIssuedLabelImage).setVisibility(View.VISIBLE)

            itemView.findViewById<CLMLabel>(R.id.offerItemIssuedLabelText)
                .setText(itemView.context.getString(R.string.labels_offersNews_reward_label))
        } else if (item.issuedDueToBonusOffer) {
            itemView.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).setVisibility(View.VISIBLE)
            itemView.findViewById<CLMTintableImageView>(R.id.offerItemIssuedLabelImage).setVisibility(View.GONE)
            itemView.findViewById<CLMLabel>(R.id.offerItemIssuedLabelText)
                .setText(itemView.context.getString(R.string.labels_offersNews_bonusOffer_label))
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.offerItemIssuedLabel).setVisibility(View.GONE)
        }
    }

    private fun hideList() {
        findViewById<CLMListView>(R.id.offersList).setVisibility(View.GONE)
    }

    private fun showGuestView() {
        findViewById<CLMTintableImageView>(R.id.offersListGuestImage).setVisibility(View.VISIBLE)
        findViewById<CLMLabel>(R.id.offersListGuestLabel).setVisibility(View.VISIBLE)

        // The click listeners are set each time the guest view is shown, and each forwards only to
        // the presenter.
        findViewById<CLMButton>(R.id.offersListRegisterButton).apply {
            setVisibility(View.VISIBLE)
            setOnDebouncedClickListener { presenter.onRegisterClicked() }
        }

        findViewById<CLMButton>(R.id.offersListLoginButton).apply {
            setVisibility(View.VISIBLE)
            setOnDebouncedClickListener { presenter.onLoginClicked() }
        }
    }

    /**
     * Sets padding on a specified sticker view. If dynamic padding is needed, its value should be given as a parameter of the method.
     *
     * @param [stickerView] sticker view which is modified.
     * @param [padding] value of the padding that will be set on a [stickerView].
     */
    private fun setStickerPadding(stickerView: View, padding: Int) {
        // Padding is applied to the left and bottom edges only. Top and right are always set to
        // zero.
        stickerView.setPadding(
            getPixels(padding),
            0,
            0,
            getPixels(padding)
        )
    }

    /**
     * Returns the size specified for the given dp value in pixels.
     * @param sizeInDp the dp value to be converted in pixels.
     * @return size of an element in pixels
     */
    private fun getPixels(sizeInDp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 8 dp at density
        // 1.33 gives 10.64 + 0.5 = 11.14, which becomes 11, where plain truncation would give 10.
        return (sizeInDp * resources.displayMetrics.density + 0.5f).toInt()
    }


    companion object {
        /**
         * The two ids must stay distinct: they serve both as the list's view-type keys and as the
         * when branches in bindView and onItemClick.
         */
        private const val offerType = 1
        private const val couponType = 2
        /**
         * The country codes are matched by exact string equality against countryCode, so a code in
         * any other case or format gets no sticker.
         */
        private const val COUNTRY_CODE_QATAR = "QAT"
        private const val COUNTRY_CODE_EMIRATES = "ARE"
    }

}
