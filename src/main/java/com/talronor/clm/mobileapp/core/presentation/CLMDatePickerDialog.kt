/*
 * Extends the platform date picker dialog with reflection-based adjustments. On API 24 the
 * constructors swap the picker's internal delegate for the spinner delegate, and the themed
 * constructor also applies a rounded window background. setStyle looks up a Style by key in the
 * injected container and passes its divider color key to setAllDividerColor. setAllDividerColor
 * finds the day, month and year NumberPickers by their framework ids and, on API 28 and below,
 * replaces each picker's selection divider drawable with a color resolved from that key.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import android.widget.NumberPicker
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.withDrawable
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance
import java.lang.reflect.Field

class CLMDatePickerDialog : DatePickerDialog {

    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    private val styleContainer: CLMStyleContainer<Style> = context.injector().instance()

    constructor(context: Context, listener: DatePickerDialog.OnDateSetListener,
                year: Int, month: Int, dayOfMonth: Int) : super(context, listener, year, month, dayOfMonth){
        fixSpinner(context, year, month, dayOfMonth)
    }

    constructor(context: Context, themeResId: Int, listener: DatePickerDialog.OnDateSetListener,
                year: Int, month: Int, dayOfMonth: Int) : super(context, themeResId, listener, year,
        month, dayOfMonth) {
        fixSpinner(context, year, month, dayOfMonth)
        // The rounded background is applied only when a theme resource is passed, not in the
        // four-argument constructor.
        window?.setBackgroundDrawable(context.withDrawable(R.drawable.dialog_rounded))
    }

    /**
     * colorDivider is a style key that resourcesResolver turns into a color, not a color value
     * itself.
     */
    fun setAllDividerColor(colorDivider : Int = R.string.styles_color_surface) {

        val system = Resources.getSystem()
        // The ids are looked up by name in the "android" package at runtime. If any picker is not
        // found, the non-null NumberPicker cast below throws.
        val dayPickerId = system.getIdentifier("day", "id", "android")
        val monthPickerId = system.getIdentifier("month", "id", "android")
        val yearPickerId = system.getIdentifier("year", "id", "android")

        val dayPicker = datePicker.findViewById<View>(dayPickerId) as NumberPicker
        val monthPicker = datePicker.findViewById<View>(monthPickerId) as NumberPicker
        val yearPicker = datePicker.findViewById<View>(yearPickerId) as NumberPicker

        // The divider field is changed only on API 28 and below; on newer versions the call does
        // nothing.
        if (SDK_INT <= 28) {
            setDividerColor(dayPicker, colorDivider)
            setDividerColor(monthPicker, colorDivider)
            setDividerColor(yearPicker, colorDivider)
        }
    }

    fun setStyle(styleKey: Int) {
        // The key selects a Style from the container, and the style's dividerColor key is what
        // gets resolved to a color.
        setAllDividerColor(styleContainer.fromKey(styleKey).dividerColor)
    }

    /**
     * Pairs a style key with the resource key of the divider color used by setStyle.
     */
    class Style(key: Int, val dividerColor: Int) : CLMBaseStyle(key)

    // On Android 7.0 the date picker delegate is replaced with the spinner one through reflection
    @SuppressLint("PrivateApi")
    private fun fixSpinner(context: Context, year: Int, month: Int, dayOfMonth: Int) {
        if (SDK_INT == Build.VERSION_CODES.N) {
            try {
                val daStyleable = Class.forName("com.android.internal.R\$styleable")
                val hz = daStyleable.getField("DatePicker").get(null) as IntArray
                val dpStyle = context.obtainStyledAttributes(null, hz, android.R.attr.datePickerStyle, 0)
                daStyleable.getField("DatePicker_datePickerMode").getInt(null)
                dpStyle.recycle()
                // findField falls back to matching the field by type, so a differently named
                // DatePicker field is still found.
                val mDatePickerField = findField(DatePickerDialog::class.java, DatePicker::class.java, "mDatePicker")
                val mDatePicker = mDatePickerField!!.get(this) as DatePicker
                val delegate = Class.forName("android.widget.DatePicker\$DatePickerDelegate")
                val mDelegateField = findField(DatePicker::class.java, delegate, "mDelegate")
                val mDelegate = mDelegateField!!.get(mDatePicker)
                val spinnerDelegate = Class.forName("android.widget.DatePickerSpinnerDelegate")

                // The delegate is replaced only if it is not already the spinner delegate, so a
                // picker that is already in spinner mode is left untouched.
                if (mDelegate.javaClass != spinnerDelegate) {
                    // The old delegate is cleared and its views are removed before the new one is
                    // built, so the spinner delegate's views become the picker's only children.
                    mDelegateField.set(mDatePicker, null)
                    mDatePicker.removeAllViews()
                    val spinnerDelegateConstructor = spinnerDelegate.getDeclaredConstructor(DatePicker::class.java, Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    spinnerDelegateConstructor.isAccessible = true

                    mDelegateField.set(mDatePicker, spinnerDelegateConstructor.newInstance(mDatePicker, context, null, android.R.attr.datePickerStyle, 0))
                    // The new delegate starts without the requested date, so the date from the
                    // constructor is applied again here.
                    mDatePicker.updateDate(year, month, dayOfMonth)
                }
            } catch (ex: Exception) {
                // Any reflection failure is rethrown unchecked, which makes the dialog's
                // constructor fail.
                throw RuntimeException(ex)
            }
        }
    }

    /**
     * Tries the exact field name first and, if it is missing, falls back to the first declared
     * field whose type equals fieldClass. It returns null when neither matches, and any field it
     * returns has already been made accessible.
     */
    private fun findField(objectClass: Class<*>, fieldClass: Class<*>, expectedName: String): Field? {
        try {
            val field = objectClass.getDeclaredField(expectedName)
            field.isAccessible = true
            return field
        } catch (ignored: NoSuchFieldException) { }
        val declaredFields = objectClass.declaredFields
        for (field in declaredFields) {
            if (field.type == fieldClass) {
                field.isAccessible = true
                return field
            }
        }
        return null
    }

    /**
     * A null picker is ignored. Each pass writes a new ColorDrawable of the resolved color into
     * the private mSelectionDivider field and invalidates the picker so it redraws.
     */
    private fun setDividerColor(picker: NumberPicker?, colorStyle : Int = R.string.styles_color_surface)
    {
        if (picker == null)
            return
        val numberPickerChildCount = picker.childCount
        for (i in 0..numberPickerChildCount)
        {
            val selectionDivider = picker.javaClass.getDeclaredField("mSelectionDivider")
            selectionDivider.isAccessible = true
            selectionDivider.set(picker, ColorDrawable(resourcesResolver.resolveColor(colorStyle)))
            picker.invalidate()
        }
    }

}
