/*
 * Implements the edit-card screen as a ConstraintLayout that plays the view role of the wallet
 * contract, showing a card's name, number and colour swatch. Call inject first: it builds the
 * presenter from Kodein using this view and the hosting fragment. Then init sets up the toolbar,
 * the scanner icon and the field length limits. User input leaves as Observables of trimmed text
 * changes and button clicks. State comes back in through render, the error show/hide methods and
 * setNewCardNumber.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.edit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexEditText
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable

class TelmedexEditCardDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexWalletContract.TelmedexEditCardDetailsView {

    /**
     * The presenter is lateinit, so anything that reads it before this call throws
     * UninitializedPropertyAccessException. The Pair of this view and the fragment is the argument
     * Kodein uses to build it.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        presenter = (context.injector() as KodeinAwareBase)
            .with(Pair<TelmedexWalletContract.TelmedexEditCardDetailsView, Fragment>(this, fragment))
            .instance()
    }

    override lateinit var presenter: TelmedexWalletContract.TelmedexEditCardDetailsPresenter

    override fun init() {
        // The qualifier makes the call run the contract interface's default init.
        super<TelmedexWalletContract.TelmedexEditCardDetailsView>.init()
        findViewById<CLMToolbar>(R.id.toolbar).apply {
            setTitle(resources.getString(R.string.edit_card_title))
            setState(ToolbarContract.State.BACK)
        }

        findViewById<TelmedexEditText>(R.id.edit_card_id).apply {
            // The lambda reads the presenter only when the icon is tapped, so it relies on inject
            // having run by then.
            onIconClick = { presenter.startScanner() }
        }

        findViewById<TelmedexEditText>(R.id.edit_card_name).apply {
            setMaxLength(TelmedexWalletContract.CARD_NAME_MAX_LENGTH)
        }

        findViewById<TelmedexEditText>(R.id.edit_card_id).apply {
            setMaxLength(TelmedexWalletContract.CARD_ID_MAX_LENGTH)
        }
    }

    override fun render(state: TelmedexWalletContract.TelmedexEditCardDetailsViewState) {
        state.card?.let { card ->
            val color1 = Color.parseColor(card.color1)
            // If color2 is null or "", both gradient stops are color1, which gives a flat fill.
            // For example, color1 "#FF0000" with no color2 gives red to red. Color.parseColor
            // throws IllegalArgumentException for a colour string it cannot parse.
            val color2 = if (card.color2.isNullOrEmpty()) color1 else Color.parseColor(card.color2 ?: card.color1)

            val gd = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(color1, color2)
            )

            // GradientDrawable.cornerRadius is in pixels, so this radius does not scale with
            // screen density.
            gd.cornerRadius = CORNER_RADIUS

            findViewById<CLMTintableImageView>(R.id.card_color_item).background = gd

            card.name?.let {
                findViewById<TelmedexEditText>(R.id.edit_card_name).setValue(it)
            }

            card.number?.let {
                val cardNumberEditText = findViewById<TelmedexEditText>(R.id.edit_card_id)
                // The field is rewritten only when its trimmed text differs from the card number,
                // so a number that already matches is left untouched. The name field above is
                // always overwritten.
                if (cardNumberEditText.editText.editInputText.text.toString().trim() != it) cardNumberEditText.setValue(it)
            }
        }
    }

    /**
     * skipInitialValue drops the text that is emitted on subscribe, so only later changes come
     * through. Each value is trimmed: "  AB " is sent as "AB".
     */
    override fun cardNameChanged(): Observable<String> = RxTextView.textChanges(findViewById<TelmedexEditText>(R.id.edit_card_name).editText.editInputText)
        .skipInitialValue()
        .map { it.toString().trim() }

    /**
     * Works like cardNameChanged. A setValue from render or setNewCardNumber that changes the text
     * also emits here.
     */
    override fun cardNumberChanged(): Observable<String> = RxTextView.textChanges(findViewById<TelmedexEditText>(R.id.edit_card_id).editText.editInputText)
        .skipInitialValue()
        .map { it.toString().trim() }

    /**
     * Emits one item per tap on the save button.
     */
    override fun onSavePressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_edit_card_details_omv_save_button))

    override fun onDiscardChangesPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_edit_card_details_omv_discard_changes_button))

    override fun onCardColorPressed(): Observable<Any> = RxView.clicks(findViewById<LinearLayout>(R.id.edit_card_color))

    /**
     * The error is set on the inner editText of the name field.
     */
    override fun showEmptyCardNameError() {
        findViewById<TelmedexEditText>(R.id.edit_card_name).editText.error =  context.getString(R.string.edit_card_empty_name_error)
    }

    override fun showEmptyCardNumberError() {
        findViewById<TelmedexEditText>(R.id.edit_card_id).editText.error =  context.getString(R.string.edit_card_empty_number_error)
    }

    /**
     * Setting error to null removes the message shown by showEmptyCardNameError.
     */
    override fun hideEmptyCardNameError() {
        findViewById<TelmedexEditText>(R.id.edit_card_name).editText.error = null
    }

    override fun hideEmptyCardNumberError() {
        findViewById<TelmedexEditText>(R.id.edit_card_id).editText.error = null
    }

    /**
     * Unlike render, this writes the value without comparing it to the current text first.
     */
    override fun setNewCardNumber(value: String) {
        findViewById<TelmedexEditText>(R.id.edit_card_id).setValue(value)
    }


    companion object {
        private const val CORNER_RADIUS = 25.4f
        /**
         * The navigation point that opens this screen through its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_edit_card_details_omv)
    }
}
