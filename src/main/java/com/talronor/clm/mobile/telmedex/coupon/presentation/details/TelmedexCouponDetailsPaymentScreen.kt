/*
 * Renders one coupon's payment details in a constraint layout: the coupon number, the formatted
 * expiry date, a status label, and a progress or no-data area. inject must run with the hosting
 * fragment before the presenter or image renderer is used, because both are lateinit and are
 * resolved from Kodein with that fragment. render either fills the scroll view from state.coupon
 * or, when there is no coupon, hides the scroll view and shows the no-data message.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_coupon_payment_details.view.*
import kotlin.jvm.JvmOverloads

class TelmedexCouponDetailsPaymentScreen : ConstraintLayout, TelmedexCouponContract.TelmedexCouponDetailsPaymentView {

    override lateinit var presenter: TelmedexCouponContract.TelmedexCouponDetailsPaymentPresenter
    lateinit var imageRenderer: ImageRenderer
    private val COUPON_STATUS_ISSUED = "I"
    /**
     * Resolved from the context's injector under a named binding while the view is being
     * constructed.
     */
    private val dateFormatter: ClmDateFormatter = context.injector.instance("TELMEDEX_DATE_FORMATTER_5")

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    companion object {
        // Navigation point keyed by this screen's layout resource.
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_coupon_payment_details)
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter is looked up with this view and the fragment together as the binding's
        // argument.
        presenter = context.injector.with(Pair<TelmedexCouponContract.TelmedexCouponDetailsPaymentView, Fragment>(this, fragment)).instance()
        imageRenderer = context.injector.with<Fragment>(fragment).instance()
    }


    override fun setToolbarTitle(title: String) {
        screen_coupon_payment_details_toolbar.setTitle(title)
    }

    override fun render(state: TelmedexCouponContract.TelmedexCouponDetailsViewState) {

        // The status layout follows the progress flag. The no-coupon branch below can make it
        // visible again.
        if (state.showProgress) {
            screen_coupon_payment_details_statusLayout.visibility = View.VISIBLE
        } else {
            screen_coupon_payment_details_statusLayout.visibility = View.GONE
        }
        if (state.coupon != null) {
            screen_coupon_payment_details_scrollView.visibility = View.VISIBLE
            screen_coupon_payment_details_couponNumber.text = state.coupon.couponNumber
            // The date text is set only when the expiry string is non-empty; otherwise the earlier
            // text stays. Formatting reads expiryDateLong, not the string.
            if (state.coupon.expiryDate!!.isNotEmpty()) {
                val expiryDate = dateFormatter.parseAndFormatDate(state.coupon.expiryDateLong)
                screen_coupon_payment_details_couponDate.text = resources.getString(R.string.offer_date_prefix, expiryDate)
            }

            // Finds the display text for the coupon's status code. If several entries share a
            // code, the last match wins. With no match, the label keeps its earlier text.
            for(couponStatus in state.couponStatusList) {
                if (state.coupon.status == couponStatus.code) {
                    screen_coupon_payment_details_couponStatus.text = resources.getString(R.string.transactions_details_voucher_status, couponStatus.value)
                }
            }

            if(COUPON_STATUS_ISSUED.equals(state.coupon.status)) {
                screen_coupon_payment_details_couponStatus.setStyle(R.string.styles_label_body3_medium_onSurface_dark)
            } else {
                screen_coupon_payment_details_couponStatus.setStyle(R.string.styles_label_body3_medium_onSurface_dark)
            }

        } else {
            // With no coupon, the status layout is shown whatever showProgress says, but with the
            // spinner hidden and the no-data message visible.
            screen_coupon_payment_details_statusLayout.visibility = View.VISIBLE
            screen_coupon_payment_details_progress.visibility = View.GONE
            screen_coupon_payment_details_noDataAvailable.visibility = View.VISIBLE
            screen_coupon_payment_details_scrollView.visibility = View.GONE
        }
    }



}
