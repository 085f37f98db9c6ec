package com.talronor.clm.mobileapp.core.util.components

import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable

/**
 * Checks the text of a CLMEditText as it changes and shows errorMessage on the field while the text
 * is not valid.
 */
abstract class CLMValidator(open var errorMessage: String = "") {

    var clmEditText: CLMEditText? = null

    abstract fun validate(text: CharSequence): Boolean

    /**
     * How many text events to skip before validating: the value the field already holds is not
     * validated when skipInitialValue is set.
     */
    open fun skipInit(skipInitialValue: Boolean): Long = if (skipInitialValue) 1L else 0L

    open fun setNullError() {
        clmEditText?.error = null
    }

    open fun setError() {
        clmEditText?.error = errorMessage
    }

    /**
     * Validates editText whenever its text, or the text of one of the others, changes, and shows or
     * clears the error on editText. Emits whether the text is valid.
     */
    fun attachTo(editText: CLMEditText, vararg others: CLMEditText, skipInitialValue: Boolean = true): Observable<Boolean> {
        clmEditText = editText
        return changes(editText, *others)
            .skip(skipInit(skipInitialValue) * (others.size + 1))
            .map { validate(editText.text) }
            .doOnNext { valid -> if (valid) setNullError() else setError() }
    }

    /**
     * Validates editText whenever its text changes, without showing an error on it.
     */
    fun addTo(editText: CLMEditText): Observable<Boolean> {
        clmEditText = editText
        return changes(editText).map { validate(editText.text) }
    }

    private fun changes(vararg editTexts: CLMEditText): Observable<CharSequence> =
        Observable.merge(editTexts.map { RxTextView.textChanges(it.editInputText) })

    companion object {
        val ALL_REGEX = Regex(".*")
        val NUMBER_REGEX = Regex("^[0-9]*$")
        val DATE_REGEX = Regex("^[0-9]{2}/[0-9]{2}/[0-9]{4}$")
    }
}
