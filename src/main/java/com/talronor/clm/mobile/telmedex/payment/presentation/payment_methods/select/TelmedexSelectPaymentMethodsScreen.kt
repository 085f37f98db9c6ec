/*
 * Shows the user's saved payment cards as a list and reports which card they tap, acting as the
 * view half of the select-payment-methods presenter. inject must run before anything else, because
 * it fills the lateinit presenter and image renderer from the injector. It passes this view and
 * its fragment to the injector to build the presenter. init sets up the toolbar and the list row
 * layout. render keeps only the available enrolled cards from the state and binds them to rows.
 * Tapping a row sends that card's mopId back to the presenter.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.select

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexSelectPaymentMethodsView
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexSelectPaymentMethodsViewState
import com.talronor.clm.mobile.telmedex.payment.data.model.TelmedexPaymentDataContract
import com.talronor.clm.mobile.telmedex.util.PaymentUtils
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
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

class TelmedexSelectPaymentMethodsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexSelectPaymentMethodsView {

    companion object {
        /**
         * ENTRY links this screen to its layout resource so that navigation can open it.
         */
        val ENTRY = NavigationPoint(R.layout.screen_select_payment_methods_q8)
    }

    /**
     * Both lateinit fields are set only in inject. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageRenderer : ImageRenderer
    override lateinit var presenter: TelmedexPaymentContract.TelmedexSelectPaymentMethodsPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is looked up with the pair of this view and the fragment as its argument,
        // so it is bound to this exact screen instance.
        presenter = injector(context).with<Pair<TelmedexSelectPaymentMethodsView, Fragment>>(this to fragment).instance()
        imageRenderer = injector(context).with(fragment).instance()
    }

    override fun init() {
        // The qualified super call runs the init from TelmedexSelectPaymentMethodsView before the
        // toolbar and list are set up.
        super<TelmedexSelectPaymentMethodsView>.init()
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screen_select_payment_methods_q8_toolbar)
            .apply {
                setTitle(resources.getString(R.string.menu_payment_methods))
                setState(ToolbarContract.State.BACK)
            }
    }

    private fun initList() {
        findViewById<CLMListView>(R.id.screen_select_payment_methods_q8_list)
            .apply {
                setLayout(R.layout.item_payment_method_q8)
                // The spacing is 24 dp turned into pixels by the screen density; for example, a
                // density of 2.0 gives 48 px between rows.
                addItemDecorator(SpacingItemDecoration(SpacingItemDecoration.SpacingType.VERTICAL, 24 * resources.displayMetrics.density))
            }
    }

    /**
     * Every click on the add button emits one item, and the presenter subscribes to these in its
     * init.
     */
    override fun addPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_select_payment_methods_q8_button))

    override fun showProgressBar() = findViewById<ProgressBar>(R.id.screen_select_payment_methods_q8_progress_bar).show()

    override fun hideProgressBar() = findViewById<ProgressBar>(R.id.screen_select_payment_methods_q8_progress_bar).hide()

    override fun render(state: TelmedexSelectPaymentMethodsViewState) {
        // Entries that are not enrolled cards are dropped, and so are unavailable cards. For
        // example, three enrolled cards with one unavailable give two rows.
        val cards = state.paymentMethods
            .filterIsInstance<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>()
            .filter { it.available }
        renderList(cards)
    }

    private fun renderList(paymentMethods: List<TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard>) {
        findViewById<CLMListView>(R.id.screen_select_payment_methods_q8_list)
            .render(object : Architecture.CLMListView.Renderable {

                // size, bindView and onItemClick all read the same filtered list, so each row
                // position maps to the card that is shown in it.
                override val size: Int = paymentMethods.size

                override fun bindView(view: View, position: Int) {
                    val card = paymentMethods[position]
                    renderEnrolledCard(view, card)
                }

                override fun onItemClick(item: View, position: Int) {
                    // The tapped card's mopId goes to the presenter, which hands it on to the view
                    // model.
                    presenter.selectPaymentMethod(paymentMethods[position].mopId)
                }
            })
    }

    private fun renderEnrolledCard(view: View, enrolled: TelmedexPaymentDataContract.TelmedexPaymentEnrolledCard) {
        // The renderer gets null as its second argument and the brand's small card image from
        // PaymentUtils as its third.
        imageRenderer.render(view.findViewById<CLMTintableImageView>(R.id.item_payment_method_q8_image), null, PaymentUtils.getSmallCardImageForBrand(enrolled.brand))
        view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_name)
            .text = resources.getString(PaymentUtils.getBrandNameForBrand(enrolled.brand))
        // Cards whose brand is "bcmc" show a fixed label in place of the masked card number. Their
        // validity line is made INVISIBLE, so it still takes up its space in the row.
        if(enrolled.brand == "bcmc") {
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_number)
                .text = resources.getString(R.string.labels_paymentMethods_card_bancontact_label)
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_valid)
                .visibility = View.INVISIBLE
        } else {
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_number)
                .text = enrolled.maskedPAN
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_valid)
                .text =
                resources.getString(R.string.screen_payment_details_payment_card_valid_until, enrolled.expiryDate)
            // Visibility is set in both branches, so every row ends up with a definite state for
            // the validity line.
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_card_valid)
                .visibility = View.VISIBLE
        }
        view.findViewById<CLMLabel>(R.id.item_payment_method_q8_default)
            .visibility = if(enrolled.defaultFlag) View.VISIBLE else View.GONE
        if(!enrolled.available)
            view.findViewById<CLMLabel>(R.id.item_payment_method_q8_status)
                .visibility = View.VISIBLE
    }

}
