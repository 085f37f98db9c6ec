/*
 * Small independent helpers for the UI layer: they format coordinates, limit and read text fields,
 * show or hide the soft keyboard, upload a picked image as a JPEG multipart part, draw barcodes
 * and QR codes into image views, throttle event streams, and read layout direction and screen
 * width. They share no state. The only file they touch is the reused avatar file in the cache
 * directory.
 */
package com.talronor.clm.mobile.telmedex.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.FragmentActivity
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.realm.TelmedexCustomerDetails
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.google.android.gms.maps.model.LatLng
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import io.reactivex.Observable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Joins latitude and longitude with a comma and no space, so 32.1 and 34.8 give "32.1,34.8".
 */
fun LatLng.getCoordsString() = "${latitude},${longitude}"

fun EditText.maxLength(max: Int) {
    // Replaces the whole filter array, so any filters set earlier on this field are dropped.
    filters = arrayOf(InputFilter.LengthFilter(max))
}

fun EditText.value() = text.toString()

fun EditText.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun EditText.showKeyboardForce() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun EditText.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .apply {
            // A view that is not attached to a window has no token, so hiding is skipped, but
            // focus is still cleared below.
            this@hideKeyboard.windowToken?.let { this.hideSoftInputFromWindow(it, 0) }
        }
    clearFocus()
}

fun Uri.createAvatar(context: Context): MultipartBody.Part =
    MediaStore.Images.Media.getBitmap(context.contentResolver, this).let { bitmap ->
        val file = File(context.cacheDir, "avatar")
        // The name in the cache directory is fixed, so each call overwrites the previous avatar.
        // createNewFile returns false when the file already exists.
        file.createNewFile()

        ByteArrayOutputStream().apply {
            // Quality 100 keeps the most detail. The bytes are buffered in memory and then written
            // to the file in one piece.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            val bitmapData = this.toByteArray()
            FileOutputStream(file).apply {
                write(bitmapData)
                flush()
                close()
            }
        }
        // The part is declared as JPEG, matching the re-encoded bytes, whatever the source type.
        val requestFile =
            RequestBody.create(
                "image/jpeg".toMediaTypeOrNull(),
                file
            )

        MultipartBody.Part.createFormData("file", file.name, requestFile)
    }

/**
 * Returns "" unless this is the realm TelmedexCustomerDetails and still valid. For example, "Ann"
 * and "Lee" give "AL", and a null last name gives "A".
 */
fun TelmedexMemberDataContract.TelmedexCustomerDetails.getCustomerInitials(): String {
    var result = ""
    (this as? TelmedexCustomerDetails)?.let {
        if (it.isValid) {
            // Any exception while reading the names is swallowed and leaves the result empty.
            try {
                result =
                    it.firstName.getOrNull(0)?.toString().orEmpty() + it.lastName?.getOrNull(0)
                        ?.toString().orEmpty()
            } catch (exception: Exception) {

            }
        }}
    return result
}

fun ImageView.generateBarcode(value: String, barcodeFormatName: String?) {
    if (value.isEmpty()) {
        return
    }

    // Any exception from format lookup, encoding or bitmap creation is logged, and the image is
    // left unchanged.
    try {
        val barcodeFormat = BarcodeUtils.getBarcodeFormat(barcodeFormatName)
        // 1400 by 300 is the requested size. The pixel loop below uses the matrix's own width and
        // height.
        val matrix = MultiFormatWriter().encode(
            value,
            barcodeFormat,
            1400,
            300,
            null
        )

        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)

        for (y in 0 until height) {
            val offset = y * width

            for (x in 0 until width) {
                // The index is row-major: with width 1400, the module at x 3, y 2 lands at 2803.
                // Set modules become opaque black and the others fully transparent.
                pixels[offset + x] = if (matrix[x, y]) {
                    0xFF000000.toInt()
                } else {
                    0
                }
            }
        }
        Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        ).also {
            it.setPixels(
                pixels,
                0,
                width,
                0,
                0,
                width,
                height
            )
            setImageBitmap(it)
        }
    } catch (e: Exception) {
        (ClmLogger.log(e.toString()))
    }
}

fun ImageView.generateQr(value: String) {
    // Uses the same pixel mapping as the barcode helper at 512 by 512, but has no empty check and
    // no catch, so encoding exceptions reach the caller.
    val matrix =
        MultiFormatWriter().encode(
            value,
            BarcodeFormat.QR_CODE,
            512,
            512,
            null
        )

    val width = matrix.width
    val height = matrix.height
    val pixels = IntArray(width * height)

    for (y in 0 until height) {
        val offset = y * width

        for (x in 0 until width) {
            pixels[offset + x] = if (matrix[x, y]) {
                0xFF000000.toInt()
            } else {
                0
            }
        }
    }
    val bitmap =
        Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )

    bitmap.setPixels(
        pixels,
        0,
        width,
        0,
        0,
        width,
        height
    )

    setImageBitmap(bitmap)
}

/**
 * Lets the first event through, then drops the rest for 500 ms. Taps at 0, 200 and 600 ms pass at
 * 0 and 600.
 */
fun Observable<Any>.throttle(): Observable<Any> =
    this.throttleFirst(500, TimeUnit.MILLISECONDS)

fun AppCompatRadioButton.updateLayoutDirection() {
    // Sets the opposite of the configuration direction: an LTR configuration gives RTL, and any
    // other gives LTR.
    layoutDirection = if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
        View.LAYOUT_DIRECTION_RTL
    } else {
        View.LAYOUT_DIRECTION_LTR
    }
}

fun Context.isRtl(): Boolean {
    return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

fun CharSequence.filterNonDigitsChars(): CharSequence {
    // Keeps only digit characters, so "a1-2b" gives "12". The result is a StringBuilder.
    return this.filterIndexedTo(StringBuilder()) { _, char -> char.isDigit() }
}

fun CharSequence.containsLetters(): Boolean {
    var found = false
    // Scans every character without stopping early. An empty sequence gives false.
    indices.forEach { found = found or get(it).isLetter() }
    return found
}

fun BaseFragment.getFragmentActivity(): FragmentActivity {
    return requireActivity()
}

val Activity.screenWidthPixels: Int
    get() {
        val width: Int
        // API 30 and later read the current window bounds. Earlier versions read the default
        // display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            width = windowMetrics.bounds.width()
        } else {
            val displayMetrics = DisplayMetrics()
            (windowManager).defaultDisplay.getMetrics(displayMetrics)
            width = displayMetrics.widthPixels
        }
        return width
    }
