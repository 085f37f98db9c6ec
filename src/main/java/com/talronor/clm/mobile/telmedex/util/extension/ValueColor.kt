package com.talronor.clm.mobile.telmedex.util.extension

import android.content.Context
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R

/** Text colour of a points value: red when negative. */
fun Context.getColorForValue(value: Long): Int =
    ContextCompat.getColor(this, if (value < 0) R.color.on_surface_red_color else R.color.on_surface_black_color)
