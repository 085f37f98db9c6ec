/*
 * Kotlin extension helpers for progress bars, text fields, strings, views and rewards. The
 * ProgressBar show and hide pair changes visibility and also blocks or unblocks touches on the
 * current activity's window, which it gets through the injected ActivityWrapper, so every show
 * needs a matching hide. View.show and View.hide collapse or expand the height instead of changing
 * visibility. The reward helper keeps only the price plans that are active right now.
 */
package com.talronor.clm.mobile.telmedex.util.extension

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.text.Html
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexPricePlan
import com.talronor.clm.mobile.telmedex.redemption.reward.data.model.TelmedexRewardDataContract.TelmedexReward
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import java.text.Normalizer

/**
 * FLAG_NOT_TOUCHABLE makes the window ignore touches while the spinner is visible. If the wrapper
 * has no activity, only the visibility changes.
 */
fun ProgressBar.show() {
    visibility = View.VISIBLE
    (injector(context).instance<ActivityWrapper>().activity)?.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    )
}

fun ProgressBar.hide() {
    (injector(context).instance<ActivityWrapper>().activity)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    visibility = View.GONE
}

fun ProgressBar.renderProgress(visible: Boolean) = when (visible) {
    true -> show()
    false -> hide()
}

/**
 * This replaces every existing input filter on the field, not only an earlier length filter.
 */
fun EditText.maxLength(max: Int) {
    filters = arrayOf(InputFilter.LengthFilter(max))
}

/**
 * Removing the transformation method shows password characters as plain text.
 */
fun EditText.removeStars() {
    transformationMethod = null
}

fun EditText.value(): String = text.toString()

fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * SHOW_FORCED keeps the keyboard open until it is hidden explicitly, unlike SHOW_IMPLICIT above.
 */
fun EditText.showKeyboardForce() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun EditText.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The window token is null when the field is not attached to a window. In that case only the
    // focus is cleared.
    val windowToken = windowToken
    if (windowToken != null) {
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
    this.clearFocus()
}

fun String.removeAccents(): String {
    // NFD splits "é" into "e" plus a combining acute accent, and the regex then removes the
    // accent, giving "e". Letters such as "ø" have no decomposition and stay unchanged.
    val unNormalizedText = Normalizer.normalize(this, Normalizer.Form.NFD)
    val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    return regex.replace(unNormalizedText, "")
}

fun ImageView.setColor(
    @ColorRes color: Int
) = setColorFilter(
        ContextCompat.getColor(this.context, color),
        PorterDuff.Mode.SRC_IN
)

/**
 * The result is a 36-character name-based version 3 UUID, built from the UTF-8 bytes of the
 * string.
 */
fun String.generateSuperSecureUUID(): String {
    // nameUUIDFromBytes hashes all of the string's bytes (MD5), so the same input always gives
    // the same UUID and different inputs practically never share one.
    return java.util.UUID.nameUUIDFromBytes(this.toByteArray()).toString()
}

fun String.fromHtml(flags: Int): String{
    // The flags are used only on API 24 and above. toString() drops any styling spans and returns
    // plain text with the entities decoded.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, flags).toString()
    } else {
        Html.fromHtml(this).toString()
    }
}

/**
 *  Set View height to wrap content (show)
 */
fun View.show(){
    this.layoutParams.apply{
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Inside apply, layoutParams refers to the View's property, so assigning it back requests
        // a new layout with the changed height.
        layoutParams = this
    }
}

/**
 *  Set View height to 0dp (hide)
 */
fun View.hide(){
    this.layoutParams.apply{
        // A height of 0 keeps the view in the layout and keeps its width, but it takes up no
        // vertical space.
        height = 0
        layoutParams = this
    }
}

fun View.createArrowAnimation(){
    this.apply {
        // The rotations are relative, so each call flips the view by a further 180 degrees over
        // 100 ms, and two calls bring it back to where it started.
        animate().rotationYBy(180f).rotationXBy(180f).setDuration(100).start()
    }
}

fun TelmedexReward.getCustomerAvailablePricePlans(): List<TelmedexPricePlan>{
    return this.pricePlans.filter { price ->
        val epochTimeLocal = System.currentTimeMillis()
        val elementStartDateLong = price.startDateLong
        val elementEndDateLong = price.endDateLong
        // Both bounds are strict. With start 1000 and end 2000, a plan is kept at now=1500 but
        // dropped at now=1000 or now=2000. The current time is read again for each plan.
        elementStartDateLong < epochTimeLocal && elementEndDateLong > epochTimeLocal
    }

}
