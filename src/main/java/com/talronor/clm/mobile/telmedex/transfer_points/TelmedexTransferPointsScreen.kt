/*
 * A ConstraintLayout screen for sending points to a card number, acting as the view half of a
 * presenter contract. inject resolves the presenter from the Kodein injector, handing it this view
 * paired with the hosting fragment. User input leaves as Observables (card text, points text, send
 * clicks), and the presenter answers through render, invalidateForm and showDialog. showDialog
 * builds a confirmation text with bold spans and gives the dialog to the presenter, whose positive
 * action calls transferPoints. Because presenter is lateinit, inject must run before any method
 * that reads it.
 */
package com.talronor.clm.mobile.telmedex.transfer_points

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.method.DigitsKeyListener
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.component.dialog.TelmedexDialog
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.redmadrobot.inputmask.MaskedTextChangedListener
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_transafer_points_omv.view.*

class TelmedexTransferPointsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexTransferPointsContract.TelmedexTransferPointsView {

    companion object {
        /**
         * Navigation point that ties this screen to its layout resource.
         */
        val ENTRY =
            Architecture.Navigator.NavigationPoint(R.layout.screen_transafer_points_omv)
    }

    private var scannerPresenter: MediaContract.ScannerPresenter? = null

    // These overrides only forward to the contract interface's default implementations.
    override fun showSnackbar(resourceId: Int, object_: View) {
        super.showSnackbar(resourceId, object_)
    }

    override fun showSnackbar(message: String, object_: View) {
        super.showSnackbar(message, object_)
    }

    override fun showToast(message: String) {
        super.showToast(message)
    }

    override fun viewName(): String? {
        return super.viewName()
    }

    // Emits one item per click on the send button, for as long as the subscription lives.
    override fun transferPressed(): Observable<Any> {
        return RxView.clicks(screen_transfer_points_q8_send_button)

    }

    // Reading this before inject assigns it throws UninitializedPropertyAccessException.
    override lateinit var presenter: TelmedexTransferPointsContract.TelmedexTransferPointsPresenter
    private var baseFragment: BaseFragment? = null

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Throws ClassCastException if the context's injector is not a KodeinAwareBase.
        val injector = (context.injector() as KodeinAwareBase)
        val arg =
            Pair<TelmedexTransferPointsContract.TelmedexTransferPointsView, Fragment>(
                this,
                fragment
            )
        // Resolved through a factory binding keyed by the (view, fragment) pair, so the presenter
        // receives both; the null tag selects the untagged binding.
        presenter = injector.With(
            object :
                TypeReference<Pair<TelmedexTransferPointsContract.TelmedexTransferPointsView, Fragment>>(
                ) {},
            arg
        ).Instance(
            object :
                TypeReference<TelmedexTransferPointsContract.TelmedexTransferPointsPresenter>(
                ) {},
            null
        )
        scannerPresenter =
            (context.injector() as KodeinAwareBase).kodein.Instance(object : TypeReference<MediaContract.ScannerPresenter>(){}, null)
        this.baseFragment = fragment
    }

    override fun init() {
        // The qualifier picks the contract interface's default init, since ConstraintLayout has no
        // init of its own.
        super<TelmedexTransferPointsContract.TelmedexTransferPointsView>.init()

        screen_transfer_points_q8_toolbar.setTitle(context.getString(R.string.transfer_points_title))
        screen_transfer_points_q8_toolbar.setState(ToolbarContract.State.BACK)

        screen_transfer_points_q8_card.apply {


            // Groups 13 digits as 2-3-3-3-2 with hyphens, e.g. typing 1234567890123 displays as
            // 12-345-678-901-23.
            val mask = "[00]-[000]-[000]-[000]-[00]"
            val listener = MaskedTextChangedListener(
                mask,
                editInputText,
                object : MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {

                    }
                }
            )

            editInputText.inputType = InputType.TYPE_CLASS_NUMBER
            // Only digits, space, hyphen and dot are accepted as key input; the hyphens in the
            // display are inserted by the mask listener.
            editInputText.keyListener = DigitsKeyListener.getInstance("0123456789 -.");
            editInputText.addTextChangedListener(listener)
            editInputText.onFocusChangeListener = listener
            val hintTextColor = editInputText.currentTextColor
            // Replaces the mask listener's focus handling with a no-op
            editInputText.setOnFocusChangeListener { _, _ -> }

        }

        screen_transfer_points_q8_points.apply {

        }
    }

    override fun render(state: TelmedexTransferPointsContract.TelmedexTransferPointsViewState) {
        // The progress bar is removed from layout (GONE) rather than hidden when not loading.
        if (state.showProgress) {
            q8_transfer_points_progress_bar.visibility = View.VISIBLE
        } else {
            q8_transfer_points_progress_bar.visibility = View.GONE
        }
        val cardView = screen_transfer_points_q8_card
        val pointsView = screen_transfer_points_q8_points

        // At most one error is set per render, in the order card, points, points value; when no
        // flag is set, render leaves whatever errors the fields already show.
        if (state.cardError) {
            cardView.error = state.error.toString()
        } else if (state.pointsError) {
            pointsView.error = state.error.toString()
        }else if(state.pointsValueError){
            pointsView.error = resources.getString(R.string.transfer_points_not_enough_points)
        }
    }

    // Uses the root view's window token, so it works whichever field holds focus; flag 0 requests
    // no special hide behaviour.
    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            this.rootView.windowToken,
            0
        )
    }

    override fun cardNumberChanged(): Observable<String> {
        // skipInitialValue drops the text present at subscription, so only later edits emit, each
        // converted from CharSequence to String.
        return RxTextView.textChanges(screen_transfer_points_q8_card.editInputText).skipInitialValue()
            .map { return@map it.toString() }
    }

    override fun pointsChanged(): Observable<String> {
        return RxTextView.textChanges(screen_transfer_points_q8_points.editInputText).skipInitialValue()
            .map { return@map it.toString() }
    }

    // Each check runs independently against the current field text, and a later check overwrites
    // an earlier error on the same field.
    override fun invalidateForm() {

        val cardView = screen_transfer_points_q8_card
        val pointsView = screen_transfer_points_q8_points

        if (cardView.editInputText.text.isNullOrEmpty()) cardView.error =
            resources.getString(R.string.transfer_points_card_error)
        if (pointsView.editInputText.text.isNullOrEmpty()) pointsView.error =
            resources.getString(R.string.transfer_points_smiles_error)
        // Empty text gives null from toLongOrNull and so keeps the empty-field error; "0" or "00"
        // parse to 0 and set the not-enough-points error.
        if (pointsView.editInputText.text.toString().toLongOrNull() == 0L)  pointsView.error =
            resources.getString(R.string.transfer_points_not_enough_points)
    }

    // Moving focus to the toolbar takes it away from the input fields.
    override fun requestToolbarFocus() {
        screen_transfer_points_q8_toolbar.requestFocus()
    }

    override fun showDialog(cardNumber: String, points: String) {
        val title = resources.getText(R.string.transfer_points_dialog_title).toString()
        // The singular string is used only when points is exactly "1"; "01" takes the plural form.
        val message = if (points == "1") resources.getString(
            R.string.transfer_points_dialog_one,
            points,
            cardNumber
        ).toString()
        else resources.getString(R.string.transfer_points_dialog, points, cardNumber).toString()
        val spannableString = SpannableString(message)

        // The bold span starts at the first occurrence of points and extends by the length of the
        // smiles string, e.g. points "250" at index 10 with a 6-character smiles string bolds 10
        // to 19.
        val start = message.indexOf(points)
        val end = start + points.length + resources.getString(R.string.transfer_points_dialog_smiles).length
        // The card number is bolded at its first occurrence in the message.
        val start2 = message.indexOf(cardNumber)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), start2, start2 + cardNumber.length, SPAN_INCLUSIVE_EXCLUSIVE)

        presenter.showConfirmDialog(
            TelmedexDialog.getInstance(
                title,
                spannableString,
                {
                    // Confirming triggers the transfer through the presenter; the empty negative
                    // listener adds no action of its own.
                    presenter.transferPoints()
                },
                negativeListener = {}
            )
        )
    }
}
