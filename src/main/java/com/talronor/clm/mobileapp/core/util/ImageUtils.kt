/*
 * Loads a drawable resource and tints it with a color resource via ContextCompat.
 */
package com.talronor.clm.mobileapp.core.util

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object ImageUtils {

    fun setTint(context: Context, @DrawableRes drawable: Int, @ColorRes color: Int): Drawable? {
        val tintedDrawable = ContextCompat.getDrawable(context, drawable)
        // When the drawable can't be loaded, tinting is skipped and null is returned.
        tintedDrawable?.setTint(ContextCompat.getColor(context, color))
        return tintedDrawable
    }

}
