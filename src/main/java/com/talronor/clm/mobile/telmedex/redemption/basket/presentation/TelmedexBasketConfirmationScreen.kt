/*
 * Confirmation view built as a ConstraintLayout that implements the basket confirmation view
 * contract. inject takes the presenter and image renderer from the fragment's Kodein injector, and
 * init sets up the toolbar and the coupon list. doneClicks exposes clicks on the toolbar's close
 * icon, which the presenter subscribes to when it is built. render fills the list from the coupon
 * state and sends coupon and partner taps back to the presenter. inject must run before any
 * render, because render reads the lateinit presenter and imageRenderer, and reading either one
 * before it is set throws.
 */
package com.talronor.clm.mobile.telmedex.redemption.basket.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketConfirmationPresenter
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketConfirmationView
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract.TelmedexBasketSuccessfulTransactionState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexBasketConfirmationScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexBasketConfirmationView {

    companion object {
        /**
         * Navigation entry point tied to this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_basket_confirmation_bp)
    }

    override lateinit var presenter: TelmedexBasketConfirmationPresenter
    lateinit var imageRenderer: ImageRenderer
    /**
     * Resolved from the injector as soon as the view is constructed, using the named tag, so it is
     * ready before any render.
     */
    private val dateFormatter: ClmDateFormatter = injector(context).instance(tag = "TELMEDEX_DATE_FORMATTER_5")


    override fun init() {
        // Calls the view contract's own default init explicitly, before the toolbar and list are
        // set up.
        super<TelmedexBasketConfirmationView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.basketConfirmationToolbar).apply {
            setState(ToolbarContract.State.DEFAULT)
            // The left icon is hidden, and the close icon is placed in the second right slot,
            // which is the icon doneClicks listens to.
            iconLeft?.visibility = View.GONE
            setSecondRightCustomIcon(context withDrawable R.drawable.close_button_blue)
        }
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.basketConfirmationCouponsList).apply {
            setLayout(R.layout.view_basket_coupon_item)
        }
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        injector(context).apply {
            // The view and the fragment are passed together as the lookup argument, so the
            // presenter that is built is tied to this screen instance.
            presenter = with(Pair<TelmedexBasketConfirmationView, Fragment>(this@TelmedexBasketConfirmationScreen, fragment)).instance()
            imageRenderer = with<Fragment>(fragment).instance()
        }
    }

    override fun doneClicks(): Observable<Any> {
        // The !! throws if the toolbar has no second right icon. Each call makes a new click
        // observable.
        return RxView.clicks(findViewById<CLMToolbar>(R.id.basketConfirmationToolbar).iconRightSecond!!)
    }

    override fun render(state: TelmedexBasketSuccessfulTransactionState) {
        // The coupons heading is shown only when the state has at least one coupon.
        if (state.coupons.isEmpty()) findViewById<CLMLabel>(R.id.basketConfirmationCouponsDescriptionText).visibility = View.GONE
        else findViewById<CLMLabel>(R.id.basketConfirmationCouponsDescriptionText).visibility = View.VISIBLE

        findViewById<CLMListView>(R.id.basketConfirmationCouponsList).render(object: Architecture.CLMListView.Renderable {
            // The size is taken from this state when the object is created. A later state brings
            // its own renderable.
            override val size: Int = state.coupons.size

            override fun bindView(view: View, position: Int) {
                // Positions run from 0 to size minus 1, and each one indexes straight into this
                // state's coupon list.
                state.coupons[position].let { coupon ->
                    imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.basketItemCouponImage), coupon.imageId)
                    // A null expiry date sets the text to null, which clears any text left from an
                    // earlier bind.
                    view.findViewById<CLMLabel>(R.id.basketItemCouponEndTime).text = coupon.expiryDate?.let { dateFormatter.parseAndFormatDate(it) }
                    view.findViewById<CLMLabel>(R.id.basketItemCouponTitle).text = coupon.typeName
                    // A null or empty partner image id hides the whole card. Otherwise the card is
                    // shown and the image is loaded.
                    coupon.partnerImageId.let { imageId ->
                        if (!imageId.isNullOrEmpty()) {
                            view.findViewById<CardView>(R.id.basketItemPartnerImageRoot).visibility = View.VISIBLE
                            imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.basketItemPartnerImage), imageId)
                        } else {
                            view.findViewById<CardView>(R.id.basketItemPartnerImageRoot).visibility = View.GONE
                        }
                    }
                    // Clears the listener first, so a view bound earlier for another coupon does
                    // not keep that coupon's partner tap.
                    view.findViewById<CLMTintableImageView>(R.id.couponDetailsHeaderPartnerImage).setOnClickListener(null)
                    coupon.partnerCode?.let { partnerCode ->
                        if (partnerCode.isNotEmpty()) {
                            // A debounced listener is set only for a non-null, non-empty partner
                            // code. Otherwise the header image stays without a listener.
                            view.findViewById<CLMTintableImageView>(R.id.couponDetailsHeaderPartnerImage).setOnDebouncedClickListener { presenter.onPartnerClicked(partnerCode) }
                        }
                    }
                }
            }

            override fun onItemClick(item: View, position: Int) {
                // The whole coupon is handed to the presenter, which routes using only its id.
                presenter.onCouponClicked(state.coupons[position])
            }
        })
    }
}
