/*
 * Shows the details of one wallet card as a custom ConstraintLayout that the presenter drives
 * through render. inject must run first so that presenter and imageRenderer exist. init then sets
 * the toolbar title and back state. Each render call sets the progress bar, then either fills the
 * card panel with a gradient, name, number and barcode, or swaps in an empty-state panel. Clicks
 * on the edit and delete buttons are exposed as Rx observables for the presenter to subscribe to.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.card_details

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.generateBarcode
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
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

class TelmedexCardDetailsScreen
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), TelmedexWalletContract.TelmedexCardDetailsView {

    // Set only in inject, so reading it before inject runs throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexWalletContract.TelmedexCardDetailsPresenter

    lateinit var imageRenderer : ImageRenderer

    companion object {
        /**
         * Navigation target tied to the screen_card_details_omv layout, which must contain every
         * view id this class looks up.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_card_details_omv)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)

        // The presenter factory takes this view together with the hosting fragment; the explicit
        // Pair type arguments fix the argument type used to look up the binding.
        presenter = injector(context).with(Pair<TelmedexWalletContract.TelmedexCardDetailsView, Fragment>(this, fragment)).instance()
        imageRenderer = injector(context).with<Fragment>(fragment).instance()
    }

    override fun init() {
        // Qualified super call that runs the contract interface's own init before the toolbar is
        // configured.
        super<TelmedexWalletContract.TelmedexCardDetailsView>.init()
        val toolbar = findViewById<View>(R.id.toolbar) as CLMToolbar
        toolbar.setTitle(resources.getString(R.string.card_details_title))
        toolbar.setState(ToolbarContract.State.BACK)
    }

    // Every call sets progress visibility from the state, then renders either the card or the
    // empty panel, so the screen follows whatever state arrives last.
    override fun render(state: TelmedexWalletContract.TelmedexCardDetailsViewState) {
        if (state.showProgress)
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        else
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        if (state.card != null) {
            findViewById<LinearLayout>(R.id.card_no_data_view).visibility = View.GONE
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // color1, and color2 when not blank, must be valid colour strings such as #RRGGBB.
            val color2 = state.card.color2
            // Without a second colour the gradient uses color1 at both ends
            val gradientColors = if (color2.isNullOrBlank()) intArrayOf(Color.parseColor(state.card.color1), Color.parseColor(state.card.color1)) else intArrayOf(Color.parseColor(state.card.color1), Color.parseColor(color2))
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
            // GradientDrawable takes its corner radius in pixels.
            gradientDrawable.cornerRadius = 45f
            findViewById<View>(R.id.screen_card_details_omv_card).findViewById<CardView>(R.id.card_view).background = gradientDrawable
            findViewById<ScrollView>(R.id.card_details_view).visibility = View.VISIBLE
            findViewById<View>(R.id.screen_card_details_omv_card).visibility = View.VISIBLE

            // A null name or number leaves that label's existing text unchanged.
            if(state.card.name != null)
                findViewById<View>(R.id.screen_card_details_omv_card).findViewById<CLMLabel>(R.id.card_name).setText(state.card.name)
            if(state.card.number != null)
                findViewById<View>(R.id.screen_card_details_omv_card).findViewById<CLMLabel>(R.id.card_number).setText(state.card.number)

            findViewById<View>(R.id.screen_card_details_omv_card).findViewById<CardView>(R.id.card_view).findViewById<CLMTintableImageView>(R.id.screen_card_details_barcode).visibility = View.VISIBLE
            // The barcode encodes the card number's string form using the card's barcodeFormat.
            findViewById<View>(R.id.screen_card_details_omv_card).findViewById<CardView>(R.id.card_view).findViewById<CLMTintableImageView>(R.id.screen_card_details_barcode).generateBarcode(
                    state.card.number.toString(),
                    state.card.barcodeFormat)
        } else {
            // A null card shows the empty panel, while the progress bar keeps whatever visibility
            // was set above.
            renderNoDataView()
        }
    }

    // Hides the details scroll view and fills the shared empty-view widgets with the no-cards
    // image, title and description.
    private fun renderNoDataView() {
        findViewById<ScrollView>(R.id.card_details_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.card_no_data_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.card_no_data_view).findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.il_no_cards)
        findViewById<LinearLayout>(R.id.card_no_data_view).findViewById<CLMLabel>(R.id.screen_empty_view_title).text = this.context.getString(R.string.card_details_no_data_title)
        findViewById<LinearLayout>(R.id.card_no_data_view).findViewById<CLMLabel>(R.id.screen_empty_view_description).text = this.context.getString(R.string.card_details_no_data_description)
    }

    // RxView.clicks installs the button's single OnClickListener, so a second subscription
    // replaces the listener of the first.
    override fun onEditPressed(): Observable<Any> =
            RxView.clicks(findViewById<CLMButton>(R.id.screen_card_details_omv_edit))


    // Same single-listener behaviour as the edit button, here on the delete button.
    override fun onDeletePressed(): Observable<Any> =
            RxView.clicks(findViewById<CLMButton>(R.id.screen_card_details_omv_delete))
}
