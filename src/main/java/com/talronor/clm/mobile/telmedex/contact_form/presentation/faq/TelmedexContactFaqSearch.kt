/*
 * Custom search bar view that inflates its own layout and shows a cancel button and icon only
 * while the text field holds non-blank text. The cancel controls react to clicks only after
 * addTextWatcher runs, because that call installs both the visibility-toggling watcher and the
 * click listeners.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.faq

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.constraintlayout.widget.ConstraintLayout

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import kotlinx.android.synthetic.main.view_contact_faq_search.view.*

class TelmedexContactFaqSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    init {
        inflate(context, R.layout.view_contact_faq_search, this)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        // The caller's watcher receives only afterTextChanged; the before and on callbacks are
        // left empty and are not passed on.
        viewContactFaqSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                textWatcher.afterTextChanged(p0)
                // Null text or blank text, for example three spaces, hides the cancel controls,
                // while any other character shows them.
                p0?.let {
                    if (it.isNotBlank()) showCancelButton() else hideCancelButton()
                } ?: hideCancelButton()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        setOnCancelClick()
    }

    private fun showCancelButton() {
        viewContactFaqSearchCancelButton.visibility = View.VISIBLE
        viewContactFaqSearchCancelIcon.visibility = View.VISIBLE
    }

    private fun hideCancelButton() {
        viewContactFaqSearchCancelButton.visibility = View.GONE
        viewContactFaqSearchCancelIcon.visibility = View.GONE
    }

    private fun setOnCancelClick() {
        viewContactFaqSearchCancelButton.setOnDebouncedClickListener {
            // Clearing the text fires afterTextChanged, which hides the cancel controls and hands
            // the caller's watcher an empty query.
            viewContactFaqSearchEditText.setText("")
            hideKeyboard()
            // Focus moves from the edit text to the container view after the keyboard is closed.
            viewContactFaqSearch.requestFocus()
        }
        // Unlike the button, the icon only clears the text and leaves the keyboard and focus as
        // they are.
        viewContactFaqSearchCancelIcon.setOnDebouncedClickListener {
            viewContactFaqSearchEditText.setText("")
        }
    }

    fun hideKeyboard() {
        val inputMethodManager = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

}
