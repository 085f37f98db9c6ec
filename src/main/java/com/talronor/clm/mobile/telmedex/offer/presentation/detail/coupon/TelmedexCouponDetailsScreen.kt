/*
 * Shows a coupon's details on a screen with a collapsing header: a coupon image, a partner image
 * and a label for why the coupon was issued, followed by a six-row list. The rows hold the
 * validity dates, title, description, conditions button and QR code. The host fragment must call
 * inject first to obtain the presenter and image renderer, and then init sets up the toolbar, the
 * app bar listener and the list row layouts. The presenter pushes view states into render, which
 * toggles the progress bar and fills the header and list when a coupon is present. Taps on close,
 * the partner image and the conditions button are reported back to the presenter.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.coupon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexCouponDetailsView.Companion.VIEW_TYPE_COUPON_DETAILS_BUTTON
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexCouponDetailsView.Companion.VIEW_TYPE_COUPON_DETAILS_DESCRIPTION
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexCouponDetailsView.Companion.VIEW_TYPE_COUPON_DETAILS_QR
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexCouponDetailsView.Companion.VIEW_TYPE_COUPON_DETAILS_TITLE
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexCouponDetailsView.Companion.VIEW_TYPE_COUPON_DETAILS_VALID_FROM_DATE
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexCouponDetailsView.Companion.VIEW_TYPE_COUPON_DETAILS_VALID_UNTIL_DATE
import com.talronor.clm.mobile.telmedex.util.SpannableStringUtil
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobile.telmedex.util.generateQr
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.item_offer_details_button.view.*
import kotlinx.android.synthetic.main.item_offer_details_description.view.*
import kotlinx.android.synthetic.main.item_offer_details_qr.view.*
import kotlinx.android.synthetic.main.item_offer_details_title.view.*
import kotlinx.android.synthetic.main.item_offer_details_valid_date.view.*
import kotlinx.android.synthetic.main.screen_coupon_details_telmedex.view.*

class TelmedexCouponDetailsScreen @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attributes, defStyleAttr),
    TelmedexOffersContract.TelmedexCouponDetailsView,
    AppBarLayout.OnOffsetChangedListener {

    // Bound to the host fragment in inject and used by renderHeader for both header images, so
    // inject must run before any render or the lateinit access throws.
    private lateinit var imageRenderer: ImageRenderer
    // Built in inject from the pairing of this view and the fragment, and read only inside click
    // listeners set during rendering.
    override lateinit var presenter: TelmedexOffersContract.TelmedexCouponDetailsPresenter

    // Resolved from the injector by its tag when the view is constructed, unlike the
    // fragment-bound fields. It turns the coupon's Long dates into display text for both date
    // rows.
    private val dateFormatter: ClmDateFormatter = injector(context).instance("TELMEDEX_DATE_FORMATTER_5")
    // Passed to the spannable date helpers so the date text can be styled.
    private val styleResolver: CLMResourcesResolver = injector(context).instance()

    companion object {
        // Navigation point that opens this screen through its layout resource.
        val ENTRY =
            Architecture.Navigator.NavigationPoint(R.layout.screen_coupon_details_telmedex)
    }

    override fun inject(fragment: BaseFragment) {
        // The view and fragment pair lets the injector build a presenter that holds both this view
        // and the fragment.
        presenter = injector(context).with(
            Pair<TelmedexOffersContract.TelmedexCouponDetailsView, Fragment>(this, fragment)
        ).instance()
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
        // Hides the shared menu view when this screen is injected. Nothing in this class shows it
        // again.
        injector(context).instance<MenuContract.View>().hide()
    }

    // Init

    override fun init() {
        super.init()

        initToolbar()
        initAppBar()
        // Must run before the first render so that every view type returned by renderList already
        // has a registered layout.
        initList()
    }

    private fun initToolbar() {
        couponDetailsToolbar.setState(ToolbarContract.State.BACK)
    }

    private fun initAppBar() {
        couponDetailsAppBar.addOnOffsetChangedListener(this)
    }

    // AppBarLayout reports verticalOffset from 0 when the header is fully expanded down to minus
    // totalScrollRange when it is fully collapsed.
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalRange: Float = appBarLayout.totalScrollRange.toFloat()
        // This is the fraction of the header still visible. With a totalRange of 300, an offset of
        // 0 gives 1.0, -150 gives 0.5 and -300 gives 0.
        val percentage: Float = (verticalOffset.toFloat() + totalRange) / totalRange

        // The header image fades as the bar collapses and becomes fully transparent exactly when
        // the toolbar below becomes visible.
        couponDetailsHeaderImage.alpha = percentage
        // Toolbar is shown only when the app bar is fully collapsed
        couponDetailsToolbar.visibility = if (verticalOffset.toFloat() + totalRange == 0f) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    // Registers a layout for each of the six view types. The from and until date rows share one
    // layout, so both write into the same itemOfferDetailsValidDate field.
    private fun initList() {
        couponDetailsList.setViewTypes(
            listOf(
                Architecture.CLMListView.ViewType(
                    VIEW_TYPE_COUPON_DETAILS_VALID_FROM_DATE,
                    R.layout.item_offer_details_valid_date
                ),
                Architecture.CLMListView.ViewType(
                    VIEW_TYPE_COUPON_DETAILS_VALID_UNTIL_DATE,
                    R.layout.item_offer_details_valid_date
                ),
                Architecture.CLMListView.ViewType(
                    VIEW_TYPE_COUPON_DETAILS_TITLE,
                    R.layout.item_offer_details_title
                ),
                Architecture.CLMListView.ViewType(
                    VIEW_TYPE_COUPON_DETAILS_DESCRIPTION,
                    R.layout.item_offer_details_description
                ),
                Architecture.CLMListView.ViewType(
                    VIEW_TYPE_COUPON_DETAILS_BUTTON,
                    R.layout.item_offer_details_button
                ),
                Architecture.CLMListView.ViewType(
                    VIEW_TYPE_COUPON_DETAILS_QR,
                    R.layout.item_offer_details_qr
                )
            )
        )
    }

    // View

    override fun render(state: TelmedexOffersContract.TelmedexCouponDetailsViewState) {
        // Progress is applied on every state, even while the coupon is still null.
        renderProgress(state.showProgress)

        // When the coupon is null, the header and list are left untouched, so whatever was drawn
        // before stays on screen.
        state.coupon?.run {
            renderHeader(this)
            renderList(this)
        }
    }

    private fun renderProgress(showProgress: Boolean) {
        couponDetailsProgressBar.visibility = if (showProgress) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun renderHeader(coupon: TelmedexCouponDataContract.TelmedexCoupon) {
        imageRenderer.render(couponDetailsHeaderImage, coupon.imageId)
        // These listeners are reassigned on each render. The partner listener captures this
        // coupon, so a click reports the partner code of the most recently rendered coupon.
        couponDetailsHeaderCloseButton.setOnDebouncedClickListener { presenter.onClosePressed() }
        imageRenderer.render(couponDetailsHeaderPartnerImage, coupon.partnerImageId)
        couponDetailsHeaderPartnerImage.setOnDebouncedClickListener { presenter.onPartnerClicked(coupon.partnerCode) }

        // Reward takes precedence: a coupon flagged as both reward and bonus offer shows the
        // reward text with its icon. The bonus-only case shows the label without the icon.
        if (coupon.issuedDueToReward) {
            couponDetailsIssuedLabel.visibility = View.VISIBLE
            couponDetailsIssuedLabelImage.visibility = View.VISIBLE
            couponDetailsIssuedLabelText.text = context.getString(R.string.labels_offersNews_reward_label)
        } else if (coupon.issuedDueToBonusOffer) {
            couponDetailsIssuedLabel.visibility = View.VISIBLE
            couponDetailsIssuedLabelImage.visibility = View.GONE
            couponDetailsIssuedLabelText.text = context.getString(R.string.labels_offersNews_bonusOffer_label)
        } else {
            couponDetailsIssuedLabel.visibility = View.GONE
        }
    }

    // Hands the list a fixed six-row renderable whose rows all read from the captured coupon.
    private fun renderList(coupon: TelmedexCouponDataContract.TelmedexCoupon) {
        couponDetailsList.render(object : Architecture.CLMListView.Renderable {

            // The size is always six. Rows with no data are hidden in place rather than removed,
            // so positions never shift.
            override val size: Int = 6

            // This is the single place that defines row order. bindView dispatches through it, so
            // reordering rows only means changing this mapping. Any position outside 0 to 5
            // throws.
            override fun getViewTypeForPos(position: Int) = when (position) {
                0 -> VIEW_TYPE_COUPON_DETAILS_VALID_FROM_DATE
                1 -> VIEW_TYPE_COUPON_DETAILS_VALID_UNTIL_DATE
                2 -> VIEW_TYPE_COUPON_DETAILS_TITLE
                3 -> VIEW_TYPE_COUPON_DETAILS_DESCRIPTION
                4 -> VIEW_TYPE_COUPON_DETAILS_BUTTON
                5 -> VIEW_TYPE_COUPON_DETAILS_QR
                else -> throw IllegalArgumentException("Posisiton: $position in size: $size")
            }

            override fun bindView(view: View, position: Int) {
                when (getViewTypeForPos(position)) {
                    VIEW_TYPE_COUPON_DETAILS_VALID_UNTIL_DATE -> renderValidUntilDate(
                        view,
                        coupon.expiryDateLong,
                        coupon.hasExpiryDate
                    )

                    VIEW_TYPE_COUPON_DETAILS_VALID_FROM_DATE -> renderValidFromDate(
                        view,
                        coupon.usageStartDateLong,
                        coupon.hasUsageStartDate
                    )

                    VIEW_TYPE_COUPON_DETAILS_TITLE -> renderTitle(view, coupon.typeName)
                    VIEW_TYPE_COUPON_DETAILS_DESCRIPTION -> renderDescription(view, coupon.description)
                    VIEW_TYPE_COUPON_DETAILS_BUTTON -> renderButton(view, coupon.appliedConditions)
                    VIEW_TYPE_COUPON_DETAILS_QR -> renderQr(view, coupon.couponNumber)
                    else -> throw IllegalArgumentException("Posisiton: $position in size: $size")
                }
            }
        })
    }

    // Without an expiry date the whole row view is hidden. Otherwise the formatted date is passed
    // to the spannable helper, which builds the row text styled through the resolver.
    private fun renderValidUntilDate(view: View, endDate: Long, hasEndDate: Boolean) {
        if (hasEndDate) {
            view.show()
            // with(view) makes the synthetic property resolve against this row's view, and context
            // here is that view's context.
            with(view) {
                itemOfferDetailsValidDate.text = SpannableStringUtil.createDateValidUntilText(
                    dateFormatter.parseAndFormatDate(endDate),
                    context,
                    styleResolver
                )
            }
        } else {
            view.hide()
        }
    }

    // Works like renderValidUntilDate, but for the usage start date and with the from-text helper.
    private fun renderValidFromDate(view: View, fromDate: Long, hasFromDate: Boolean) {
        if (hasFromDate) {
            view.show()
            with(view) {
                itemOfferDetailsValidDate.text = SpannableStringUtil.createDateValidFromText(
                    dateFormatter.parseAndFormatDate(fromDate),
                    context,
                    styleResolver
                )
            }
        } else {
            view.hide()
        }
    }

    private fun renderTitle(view: View, name: String) {
        view.itemOfferDetailsTitle.text = name
    }

    private fun renderDescription(view: View, description: String) {
        view.itemOfferDetailsDescription.text = description
    }

    // Null or empty conditions hide only the button, not its row. isNullOrEmpty smart-casts
    // appliedConditions to a non-null String in the else branch for the presenter call.
    private fun renderButton(view: View, appliedConditions: String?) {
        if (appliedConditions.isNullOrEmpty()) {
            view.itemOfferDetailsButton.hide()
        } else {
            view.itemOfferDetailsButton.show()
            view.itemOfferDetailsButton.setOnDebouncedClickListener {
                presenter.onConditionsApplyPressed(appliedConditions)
            }
        }
    }

    // The same coupon number feeds both the generated QR image and the text beneath it, so the two
    // always match.
    private fun renderQr(view: View, couponNumber: String) {
        view.itemOfferDetailsQrCode.generateQr(couponNumber)
        view.itemOfferDetailsQrCodeNumber.text = couponNumber
    }
}
