/*
 * Shows the outcome of adding a payment method. After inject, init draws the toolbar, and render
 * then redraws the card image, header, footer and button text from each view state the presenter
 * supplies. The presenter and image renderer come from the dependency injector in inject, so
 * inject must run before render, which uses the lateinit image renderer. The progress bar stays
 * visible until a state reports success or failure. Clicks on the finish button go back out as an
 * observable.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.confirmation

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentMethodConfirmationView
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentMethodConfirmationViewState
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexPaymentMethodConfirmationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexPaymentMethodConfirmationView {

    /**
     * Assigned only in inject; if render reaches renderCardImage before that, reading this
     * lateinit property throws.
     */
    private lateinit var imageRenderer: ImageRenderer
    override lateinit var presenter: TelmedexPaymentContract.TelmedexPaymentMethodConfirmationPresenter

    companion object {
        /**
         * Navigation target that inflates this screen's q8 layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_payment_method_confirmation_q8)
    }

    override fun inject(fragment: BaseFragment) {
        super<TelmedexPaymentMethodConfirmationView>.inject(fragment)

        // The presenter is resolved with this view and the host fragment paired as its argument,
        // so it is bound to both.
        this.presenter = injector(context)
            .with(Pair<TelmedexPaymentMethodConfirmationView, Fragment>(this, fragment))
            .instance()
        // The image renderer is resolved against the fragment alone.
        this.imageRenderer = injector(context).with(fragment).instance()
    }

    override fun init() {
        super<TelmedexPaymentMethodConfirmationView>.init()
        // Runs after the interface's default init, so the toolbar is configured once the base
        // setup has happened.
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screen_payment_method_confirmation_q8_toolbar).run {
            setState(ToolbarContract.State.DEFAULT)
            setTitle(resources.getString(R.string.menu_payment_methods))
        }
    }

    /**
     * Each call wraps a new click stream on the finish button, and every click emits one item.
     */
    override fun buttonFinishPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screen_payment_method_confirmation_q8_finish))

    /**
     * A nonzero mopId takes priority over transaction details: with mopId 5 and a failed status,
     * the screen still shows success. With mopId 0, only a finished or failed status changes the
     * screen. Any other status, or null details, leaves the progress bar showing.
     */
    override fun render(state: TelmedexPaymentMethodConfirmationViewState) {
        if(state.mopId != 0L) {
            renderSuccess()
        }else if (state.details != null) {
            when (state.details?.status) {
                TelmedexPaymentDataContract.STATUS_FINISHED -> {
                    renderSuccess()
                }
                TelmedexPaymentDataContract.STATUS_FAILED -> {
                    renderFailed()
                }
                else -> Unit
            }
        }
    }

    private fun renderSuccess() {
        // Hiding the spinner first means every settled outcome removes it before the result
        // content is drawn.
        hideProgressBar()
        renderCardImage(R.drawable.card_large_confirmation_success)
        renderTopLabel(R.string.labels_paymentMethods_confirmation_header_finished)
        renderBottomLabel(R.string.labels_paymentMethods_confirmation_footer_finished)
        renderButtonText(R.string.labels_paymentMethods_confirmation_button_finished)
    }

    private fun renderFailed() {
        hideProgressBar()
        renderCardImage(R.drawable.card_large_confirmation_failed)
        renderTopLabel(R.string.labels_paymentMethods_confirmation_header_failed)
        renderBottomLabel(R.string.labels_paymentMethods_confirmation_footer_failed)
        renderButtonText(R.string.labels_paymentMethods_confirmation_button_finished)
    }

    private fun renderButtonText(textRes: Int) {
        findViewById<CLMButton>(R.id.screen_payment_method_confirmation_q8_finish).setText(resources.getString(textRes))
    }

    private fun renderBottomLabel(textRes: Int) {
        findViewById<CLMLabel>(R.id.screen_payment_method_confirmation_q8_description).setText(resources.getString(textRes))
    }

    private fun renderTopLabel(textRes: Int) {
        findViewById<CLMLabel>(R.id.screen_payment_method_confirmation_q8_label).setText(resources.getString(textRes))
    }

    private fun hideProgressBar() {
        // GONE also frees the spinner's layout space, unlike INVISIBLE.
        findViewById<ProgressBar>(R.id.screen_payment_method_confirmation_q8_progress).visibility = GONE
    }

    /**
     * The drawable resource is sent through the renderer's placeholder argument, together with a
     * fixed source string.
     */
    private fun renderCardImage(placeholder: Int) {
        findViewById<CLMTintableImageView>(R.id.screen_payment_method_confirmation_q8_card_image).apply {
            imageRenderer.render(this, "", placeholder)
        }
    }
}
