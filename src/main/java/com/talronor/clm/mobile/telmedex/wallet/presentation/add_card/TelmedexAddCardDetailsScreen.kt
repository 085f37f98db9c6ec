/*
 * Acts as the add-card-details screen as a ConstraintLayout: it sets up the toolbar and field
 * limits, exposes user input to the presenter as Rx streams, and draws presenter state back into
 * the fields. Field edits become trimmed string streams, and button and colour-row taps become
 * click streams. The presenter answers through render, the error show and hide calls and
 * setNewCardNumber. inject must run before the scan icon is tapped, because that tap calls the
 * presenter.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.add_card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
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
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

/**
 * Child views are looked up by id on every call rather than cached, so each id must exist in the
 * inflated layout.
 */
class TelmedexAddCardDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexWalletContract.TelmedexAddCardDetailsView {

    /**
     * Assigned only in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexWalletContract.TelmedexAddCardDetailsPresenter

    override fun init() {
        // Runs the view interface's default init before the screen-specific setup.
        super<TelmedexWalletContract.TelmedexAddCardDetailsView>.init()
        findViewById<CLMToolbar>(R.id.toolbar).apply {
            setTitle(this@TelmedexAddCardDetailsScreen.resources.getString(R.string.add_card_details_title))
            setState(ToolbarContract.State.BACK)
        }
        findViewById<TelmedexEditText>(R.id.edit_card_id)
            .onIconClick = { presenter.startScanner() }
        // Both length caps come from the shared contract, so the presenter and view agree on them.
        findViewById<TelmedexEditText>(R.id.edit_card_name).setMaxLength(TelmedexWalletContract.CARD_NAME_MAX_LENGTH)
        findViewById<TelmedexEditText>(R.id.edit_card_id).setMaxLength(TelmedexWalletContract.CARD_ID_MAX_LENGTH)
    }

    override fun render(state: TelmedexWalletContract.TelmedexAddCardDetailsViewState) {
        val cardNumberEditText = findViewById<TelmedexEditText>(R.id.edit_card_id)
        // A render writes the state's value into the card number field only when the field's
        // trimmed text differs from it.
        val currentCardNumber = (cardNumberEditText.editText.editInputText as TextView).text.toString().trim()
        // Both sides are trimmed, so a field holding "1234 " against a state of "1234" is left as
        // is and keeps the user's trailing space.
        if (currentCardNumber != state.cardNumber) cardNumberEditText.setValue(state.cardNumber)

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // state colours must be valid colour strings.
        val colors = intArrayOf(
            Color.parseColor(state.selectedCardColor1),
            Color.parseColor(state.selectedCardColor2)
        )
        val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
            // GradientDrawable takes the radius in pixels, so the visible rounding differs across
            // screen densities.
            cornerRadius = 25.4f
        }

        val cardColor = findViewById<CLMTintableImageView>(R.id.card_color_item)
        // A new drawable is built on every render, even if the colours have not changed.
        cardColor.background = gd
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Kodein resolves the presenter from a factory keyed by the view and fragment pair, giving
        // it access to both.
        presenter = injector(context)
            .with(Pair<TelmedexWalletContract.TelmedexAddCardDetailsView, Fragment>(this, fragment))
            .instance()
    }

    override fun cardNameChanged(): Observable<String> {
        val cardNameEditText = findViewById<TelmedexEditText>(R.id.edit_card_name)
        val editText = cardNameEditText.editText.editInputText as TextView
        // skipInitialValue drops the text present at subscription, so only later changes emit.
        // Each value is trimmed, so "  ab " arrives as "ab".
        return RxTextView.textChanges(editText)
            .skipInitialValue()
            .map { it.toString().trim() }
    }

    override fun cardNumberChanged(): Observable<String> {
        val cardNumberEditText = findViewById<TelmedexEditText>(R.id.edit_card_id)
        val editText = cardNumberEditText.editText.editInputText as TextView
        return RxTextView.textChanges(editText)
            .skipInitialValue()
            .map { it.toString().trim() }
    }

    /**
     * Emits once per tap for as long as it is subscribed; it does not read the field contents.
     */
    override fun onAddCardPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screen_edit_card_details_omv_save_button))

    override fun onCancelPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screen_edit_card_details_omv_cancel_button))

    override fun onCardColorPressed(): Observable<Any> =
        RxView.clicks(findViewById<LinearLayout>(R.id.edit_card_color))

    override fun showEmptyCardNameError() {
        val cardNameEditText = findViewById<TelmedexEditText>(R.id.edit_card_name)
        // Shows the message on the inner edit text. hideEmptyCardNameError clears it by passing
        // null.
        cardNameEditText.editText.setError(context.getString(R.string.add_card_details_empty_name_error))
    }

    override fun showEmptyCardNumberError() {
        val cardNumberEditText = findViewById<TelmedexEditText>(R.id.edit_card_id)
        cardNumberEditText.editText.setError(context.getString(R.string.add_card_details_empty_number_error))
    }

    override fun hideEmptyCardNameError() {
        val cardNameEditText = findViewById<TelmedexEditText>(R.id.edit_card_name)
        cardNameEditText.editText.setError(null)
    }

    override fun hideEmptyCardNumberError() {
        val cardNumberEditText = findViewById<TelmedexEditText>(R.id.edit_card_id)
        cardNumberEditText.editText.setError(null)
    }

    override fun setNewCardNumber(value: String) {
        val cardNumberEditText = findViewById<TelmedexEditText>(R.id.edit_card_id)
        // Unlike render, this writes the value even when it matches the current text.
        cardNumberEditText.setValue(value)
    }

    companion object {
        /**
         * Binds navigation to the layout that must contain every id this class looks up.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_add_card_details_omv
        )
    }
}
