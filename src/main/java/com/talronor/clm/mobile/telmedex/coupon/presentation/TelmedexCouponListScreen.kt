/*
 * Shows one of three coupon tabs (active, used or expired) as a list, choosing the tab from the
 * adapter position stored in the hosting fragment's arguments. inject must run before render,
 * because it obtains the presenter, the image renderer and the tab position. Each render picks
 * that tab's list from the view state and toggles the progress bar and the empty placeholder. It
 * then hands the list to the list view with a binder that styles rows by coupon status and sends
 * taps to the presenter.
 */
package com.talronor.clm.mobile.telmedex.coupon.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.data.model.TelmedexCouponDataContract
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexCouponListScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexCouponContract.TelmedexCouponListView {

    /**
     * Tab index from the fragment arguments: 0 selects active coupons, 1 used ones, and any other
     * value expired ones; it stays 0 until inject runs.
     */
    private var fragmentPosition = 0
    private lateinit var imageRenderer: ImageRenderer
    override lateinit var presenter: TelmedexCouponContract.TelmedexCouponListPresenter
    /**
     * Resolved while the view is being constructed, so the injector must already be reachable from
     * this context; it formats only active coupons' expiry dates.
     */
    private val dateFormatter: ClmDateFormatter = injector(context).instance("TELMEDEX_DATE_FORMATTER_5")

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = injector(context).with(Pair<TelmedexCouponContract.TelmedexCouponListView, Fragment>(this, fragment)).instance()
        imageRenderer = injector(context).with(fragment as Fragment).instance()
        // The argument must be present and must be an Int; a missing value makes the cast throw,
        // since null cannot be cast to the non-null Int.
        fragmentPosition = fragment.arguments?.get(BaseFragment.ARG_ADAPTER) as Int
    }

    override fun init() {
        // The interface's default init is called explicitly before the list is set up.
        super<TelmedexCouponContract.TelmedexCouponListView>.init()

        findViewById<CLMListView>(R.id.couponsList).setLayout(R.layout.coupon_list_item)
        // Spacing is 10 density-independent units converted to pixels; for example, density 2.0
        // gives 20 pixels between rows.
        findViewById<CLMListView>(R.id.couponsList).addItemDecorator(
            SpacingItemDecoration(
                SpacingItemDecoration.SpacingType.VERTICAL,
                resources.displayMetrics.density * 10
            )
        )
    }

    override fun render(state: TelmedexCouponContract.TelmedexCouponViewState) {

        // Example: fragmentPosition 2, or any value other than 0 and 1, takes couponsExpiredList.
        val coupons = when (fragmentPosition) {
            0 -> state.couponsActiveList
            1 -> state.couponsUsedList
            else -> state.couponsExpiredList
        }

        // The progress bar is set independently of the list and the empty view, so it can show on
        // top of existing coupons while loading.
        if (state.showProgress) {
            findViewById<ProgressBar>(R.id.screen_coupons_progress_bar).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.screen_coupons_progress_bar).visibility = View.GONE
        }

        // Only the texts differ between tabs: every branch sets the same placeholder image, and a
        // non-empty list just hides the placeholder.
        if (coupons.isEmpty()) {
            findViewById<LinearLayout>(R.id.screen_coupons_empty_view).visibility = View.VISIBLE
            when (fragmentPosition) {
                0 -> {
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(
                        R.drawable.il_no_data
                    )
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMLabel>(R.id.screen_empty_view_title).text =
                        context.getString(R.string.coupons_no_active_coupon)
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMLabel>(R.id.screen_empty_view_description).text =
                        context.getString(R.string.coupons_no_active_coupon_description)
                }

                1 -> {
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(
                        R.drawable.il_no_data
                    )
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMLabel>(R.id.screen_empty_view_title).text =
                        context.getString(R.string.coupons_no_used_coupon)
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMLabel>(R.id.screen_empty_view_description).text =
                        context.getString(R.string.coupons_no_used_coupon_description)
                }

                else -> {
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(
                        R.drawable.il_no_data
                    )
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMLabel>(R.id.screen_empty_view_title).text =
                        context.getString(R.string.coupons_no_expired_coupon)
                    findViewById<LinearLayout>(R.id.screen_coupons_empty_view).findViewById<CLMLabel>(R.id.screen_empty_view_description).text =
                        context.getString(R.string.coupons_no_expired_coupon_description)
                }
            }

        } else {
            findViewById<LinearLayout>(R.id.screen_coupons_empty_view).visibility = View.GONE
        }

        // The binder captures this render's coupons list, so size, binding and clicks all index
        // the same snapshot until the next render replaces it.
        findViewById<CLMListView>(R.id.couponsList).render(object : Architecture.CLMListView.Renderable {
            override val size: Int = coupons.size

            override fun bindView(view: View, position: Int) {
                renderCouponItem(view, coupons[position])
            }

            override fun onItemClick(item: View, position: Int) {
                presenter.toDetails(coupons[position].id)
            }
        })
    }

    private fun renderCouponItem(view: View, coupon: TelmedexCouponDataContract.TelmedexCoupon) {
        // Used and expired coupons are drawn at half opacity; no branch sets alpha back to 1, so
        // other statuses keep whatever alpha the row view already has.
        when (coupon.status) {
            "U", "E" -> {
                view.findViewById<ConstraintLayout>(R.id.couponRootView).alpha = 0.5f
            }
        }

        // Visibility depends on the expiryDate string, while the date shown for valid coupons is
        // formatted from expiryDateLong.
        if (coupon.expiryDate.isNullOrEmpty()) {
            view.findViewById<CLMLabel>(R.id.couponDate).visibility = View.GONE
        } else {
            view.findViewById<CLMLabel>(R.id.couponDate).visibility = View.VISIBLE
            // For "U", or any status not listed, the label stays visible but its text is not
            // changed here.
            when (coupon.status) {
                "I" -> {
                    val expiryDate = dateFormatter.parseAndFormatDate(coupon.expiryDateLong)
                    view.findViewById<CLMLabel>(R.id.couponDate).text =
                        resources.getString(R.string.coupon_date_prefix_valid, expiryDate)
                }
                "E" -> view.findViewById<CLMLabel>(R.id.couponDate).text =
                    resources.getString(R.string.coupon_date_prefix_expired)
                "U" -> {}
            }
        }
    }
}
