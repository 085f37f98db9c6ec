/*
 * Implements the card-details view as a ConstraintLayout. inject resolves the presenter and the
 * image renderer. init sets up a back toolbar. Each button exposes its clicks as an Observable.
 * render draws a view state by filling the card labels and switching the visibility of buttons and
 * labels. inject must run before render, because renderCard uses the lateinit imageRenderer.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexPaymentCardDetailsScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexPaymentCardDetailsView {

    companion object {
        /**
         * Navigation point built from this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_payment_card_details_q8)
    }

    /**
     * Assigned in inject. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var imageRenderer: ImageRenderer
    override lateinit var presenter: TelmedexPaymentContract.TelmedexPaymentCardDetailsPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with a pair of this view and the host fragment as the
        // injection argument. The image renderer is resolved with the fragment alone.
        presenter = context.injector().with(Pair<TelmedexPaymentContract.TelmedexPaymentCardDetailsView, Fragment>(this, fragment)).instance()
        imageRenderer = context.injector().with(fragment).instance()
    }

    override fun init() {
        // The qualified super call runs the init from the view contract before the toolbar is
        // configured.
        super<TelmedexPaymentContract.TelmedexPaymentCardDetailsView>.init()
        initToolbar()
    }

    private fun initToolbar() {

       findViewById<CLMToolbar>(R.id.screen_payment_card_details_q8_toolbar).apply {
           (this as ToolbarContract.View).setTitle(resources.getString(R.string.menu_payment_methods))
           setState(ToolbarContract.State.BACK)
       }

    }

    /**
     * Each call builds a new click stream for the button found in the layout at that moment.
     */
    override fun buttonSetAsDefaultPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_payment_card_details_q8_default_button))

    override fun buttonRemovePressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_payment_card_details_q8_remove_button))

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.screen_payment_card_details_q8_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE keeps the spinner's space in the layout, unlike GONE.
        findViewById<ProgressBar>(R.id.screen_payment_card_details_q8_progress).visibility = View.INVISIBLE
    }

    override fun render(state: TelmedexPaymentContract.TelmedexPaymentCardDetailsViewState) {
        // The spinner is only hidden here, never shown; showing it goes through showProgressBar.
        if (!state.showProgressBar) hideProgressBar()

        // When details is null, only the spinner visibility can change and the card views keep
        // their previous content.
        state.details?.let {
            renderCard(it.brand, it.maskedPAN, it.expiryDate)
            renderDefault(it.defaultFlag)
            renderDescription(it.available)
            renderRemoveButton(it.removable)
        }
    }

    private fun renderCard(brand:String?,maskedPan:String?,expiryDate: String?) {

        // A null brand is looked up as an empty string. The second render argument is also an
        // empty string.
        imageRenderer.render(findViewById<CLMTintableImageView>(R.id.screen_payment_card_details_q8_card_image), "", PaymentUtils.getLargeCardImageForBrand(brand ?: ""))
        // "bcmc" cards show no number or expiry date
        if(brand != "bcmc"){
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_card_number).text = maskedPan
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_card_expiration_date).text = expiryDate
        } else {
            // This branch only changes visibility. The expiry label is hidden along with the
            // number and date.
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_card_number).visibility = View.GONE
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_card_expiration_date_label).visibility = View.GONE
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_card_expiration_date).visibility = View.GONE
        }

    }

    private fun renderDefault(isDefault: Boolean) {
        // Keeps exactly one of the default button and the default label visible. For example, a
        // default card shows the label and hides the button.
        if (isDefault) {
            findViewById<CLMButton>(R.id.screen_payment_card_details_q8_default_button).visibility = View.GONE
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_default_label).visibility = View.VISIBLE
        } else {
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_default_label).visibility = View.GONE
            findViewById<CLMButton>(R.id.screen_payment_card_details_q8_default_button).visibility = View.VISIBLE
        }
    }

    private fun renderDescription(isAvailable: Boolean) {
        // The status and description views are only ever made visible here. An available card
        // leaves them as the layout or an earlier render set them.
        if (!isAvailable) {
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_status).visibility = View.VISIBLE
            findViewById<CLMLabel>(R.id.screen_payment_card_details_q8_description).visibility = View.VISIBLE
        }
    }

    private fun renderRemoveButton(isRemovable: Boolean) {
        // The remove button is only ever shown here. A non-removable card leaves it as it already
        // was.
        if (isRemovable) {
            findViewById<CLMButton>(R.id.screen_payment_card_details_q8_remove_button).visibility =
                    View.VISIBLE
        }
    }
}
