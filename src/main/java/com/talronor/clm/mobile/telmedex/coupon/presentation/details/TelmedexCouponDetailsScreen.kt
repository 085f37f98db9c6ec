/*
 * A ConstraintLayout that draws the coupon details state. inject supplies the presenter and image
 * renderer. init sets up the toolbar. Each render call sets the progress spinner and then shows
 * either the coupon card or the empty view. For a coupon with status "I", render starts two
 * asynchronous barcode image loads. Each load callback records whether its image finished and
 * whether it succeeded in four shared flags, then calls renderBarcodeView. renderBarcodeView acts
 * only after both loads report back.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsPresenter
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsView
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponDetailsViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.VisualUrlCouponWithParams
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_coupon_details.view.*

class TelmedexCouponDetailsScreen  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                            defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle),
    TelmedexCouponDetailsView {

    // presenter and imageRenderer stay unset until inject runs. render uses imageRenderer for "I"
    // coupons, so inject must come before such a render, or Kotlin throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexCouponDetailsPresenter
    lateinit var imageRenderer: ImageRenderer
    // This is resolved once, at construction, as a tagged instance from the injector. It formats
    // only the expiry date of "I" coupons.
    private val dateFormatter: ClmDateFormatter = context.injector().kodein.instance("TELMEDEX_DATE_FORMATTER_5")

    // The Rendered flags mean a barcode load has finished, whether it failed or succeeded. The
    // Available flags mean it succeeded. render resets all four before it starts new loads.
    private var couponTypeCodeRendered: Boolean = false
    private var couponTypeCodeAvailable: Boolean = false
    private var couponTypeNumberRendered: Boolean = false
    private var couponTypeNumberAvailable: Boolean = false

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_coupon_details)
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter is resolved with this view and the host fragment passed together as a
        // Pair.
        presenter = context.injector().with<Pair<TelmedexCouponDetailsView, Fragment>>(Pair(this, fragment)).instance()
        imageRenderer = context.injector().with<Fragment>(fragment).instance()
    }

    override fun init() {
        // The super call names the TelmedexCouponDetailsView interface so that its init body runs
        // before the toolbar is set to a title and a back button.
        super<TelmedexCouponDetailsView>.init()
        toolbar.setTitle(resources.getString(R.string.coupon_details_title))
        toolbar.setState(ToolbarContract.State.BACK)
    }

    override fun render(state: TelmedexCouponDetailsViewState) {

        // Progress visibility is set apart from the coupon branch, so the spinner can show on top
        // of either the coupon card or the empty view.
        if(state.showProgress)
            progress.visibility = View.VISIBLE
        else
            progress.visibility = View.GONE
            
        when {
            state.coupon != null -> {
                couponCardView.visibility = View.VISIBLE
                coupon_no_data_view.visibility = View.GONE

                // The date text changes only when the expiry string is non-empty and the status is
                // "I" or "E". Any other case leaves couponDate as an earlier render set it. "I"
                // shows the valid prefix with expiryDateLong formatted, and "E" shows the expired
                // text.
                if (state.coupon.expiryDate!!.isNotEmpty()) {
                    when (state.coupon.status) {
                        "I" -> {
                            val dateDescription = resources.getString(
                                R.string.coupon_date_prefix_valid,
                                dateFormatter.parseAndFormatDate(state.coupon.expiryDateLong)
                            )
                            couponDate.text = dateDescription
                        }
                        "E" -> {
                            couponDate.text = resources.getString(R.string.coupon_date_prefix_expired)
                        }
                    }
                }

                // An empty description keeps whatever text the label already had.
                if (state.coupon.description.isNotEmpty())
                    couponDescription.text = state.coupon.description

                // The barcode panel exists only for status "I". For every other status it is
                // hidden, and no image is requested.
                if (state.coupon.status != "I") {
                    couponBarcodeView.visibility = View.GONE
                } else {
                    couponBarcodeView.visibility = View.VISIBLE
                    // The flags are cleared so that renderBarcodeView waits for both new loads. If
                    // true values from an earlier render were left in place, the first new
                    // callback could decide the panel layout alone.
                    couponTypeCodeRendered = false
                    couponTypeCodeAvailable = false
                    couponTypeNumberRendered = false
                    couponTypeNumberAvailable = false

                    // This requests the coupon-type-code image for this coupon id at 600 by 300.
                    // On failure the image and its label are hidden, on success they are shown.
                    // Both paths then mark the load finished and call renderBarcodeView.
                    imageRenderer.renderVisualCouponWithParams(couponBarcodeTypeCodeImage, VisualUrlCouponWithParams(state.coupon.id, couponTypeCode = "couponTypeCode", width = "600", height = "300"),
                        onLoadFailedListener = {
                            couponTypeCodeAvailable = false
                            couponTypeCodeRendered = true

                            couponBarcodeTypeCodeImage.visibility = View.GONE
                            couponBarcodeTypeCodeLabel.visibility = View.GONE

                            renderBarcodeView()
                        },
                        onResourceReadyListener = {
                            couponTypeCodeAvailable = true
                            couponTypeCodeRendered = true

                            couponBarcodeTypeCodeImage.visibility = View.VISIBLE
                            couponBarcodeTypeCodeLabel.visibility = View.VISIBLE
                            renderBarcodeView()
                        }
                    )

                    // This works like the type-code request, but for the coupon-number image and
                    // its label and flags.
                    imageRenderer.renderVisualCouponWithParams(couponBarcodeTypeNumberImage, VisualUrlCouponWithParams(state.coupon.id, couponNumber = "couponNumber", width = "600", height = "300"),
                        onLoadFailedListener = {
                            couponTypeNumberAvailable = false
                            couponTypeNumberRendered = true

                            couponBarcodeTypeNumberImage.visibility = View.GONE
                            couponBarcodeTypeNumberLabel.visibility = View.GONE

                            renderBarcodeView()
                        },
                        onResourceReadyListener = {
                            couponTypeNumberAvailable = true
                            couponTypeNumberRendered = true

                            couponBarcodeTypeNumberImage.visibility = View.VISIBLE
                            couponBarcodeTypeNumberLabel.visibility = View.VISIBLE
                            renderBarcodeView()
                        }
                    )
                }
            }
            else -> {
                // A null coupon shows the empty view. Progress has already been set above.
                renderNoDataView()
            }
        }
    }

    // Shows the barcode panel once both barcode images have finished loading
    private fun renderBarcodeView(){
        // Until both loads report back, nothing changes, and the panel stays visible as render set
        // it. For example, if the code image loads and the number image fails, the else branch
        // shows the panel with background_coupon. If both load, it uses background_coupon_large.
        // If both fail, the panel is hidden.
        if(couponTypeCodeRendered && couponTypeNumberRendered){
            when {
                couponTypeCodeAvailable && couponTypeNumberAvailable -> {
                    couponBarcodeView.visibility = View.VISIBLE
                    couponBarcodeView.background = context.getDrawable(R.drawable.background_coupon_large)
                }
                !couponTypeCodeAvailable && !couponTypeNumberAvailable -> {
                    couponBarcodeView.visibility = View.GONE
                }
                else -> {
                    couponBarcodeView.visibility = View.VISIBLE
                    couponBarcodeView.background = context.getDrawable(R.drawable.background_coupon)
                }
            }
        }
    }

    // The empty view's image, title and description are found by id and filled in again on every
    // call.
    private fun renderNoDataView() {
        couponCardView.visibility = View.GONE

        coupon_no_data_view.visibility = View.VISIBLE
        coupon_no_data_view.findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.il_no_data)
        coupon_no_data_view.findViewById<CLMLabel>(R.id.screen_empty_view_title).text = context.getString(R.string.coupons_no_data_title)
        coupon_no_data_view.findViewById<CLMLabel>(R.id.screen_empty_view_description).text = context.getString(R.string.coupons_no_data_description)
    }

}
