/*
 * Builds the app's table of named text styles, pairing a Roboto font name with a size taken from
 * dimension resources. getBaseFonts first overwrites the shared size fields with resource values
 * converted to density-independent units. It then maps each style-name string resource to a
 * CLMFont built from those fields. The sizes are global mutable state on a singleton, so the map
 * and any reader of the fields reflect the context of the latest call. Before the first call, the
 * fields hold their declared defaults.
 */
package com.talronor.clm.mobile.telmedex.component.fonts

import android.content.Context
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.resources.CLMFont

object TelmedexBaseFonts {
    const val robotoBlack = "roboto_black"
    const val robotoBold = "roboto_bold"
    const val robotoLight = "roboto_light"
    const val robotoMedium = "roboto_medium"
    const val robotoRegular = "roboto_regular"

    /**
     * These defaults apply until getBaseFonts runs; each call replaces all of them except
     * font_toolbar with values from resources.
     */
    var font_very_large = 24
    var font_toolbar = 20
    var font_large = 18
    var font_medium = 16
    var font_normal = 14
    var font_small = 12
    var font_micro = 10

    fun getBaseFonts(context: Context): Map<String, CLMFont> {
        // getDimension returns pixels, so each value passes through dimenToDp before it is stored.
        font_very_large = dimenToDp(context.resources.getDimension(R.dimen.font_very_large), context)
        font_large = dimenToDp(context.resources.getDimension(R.dimen.font_large), context)
        font_medium = dimenToDp(context.resources.getDimension(R.dimen.font_medium), context)
        font_normal = dimenToDp(context.resources.getDimension(R.dimen.font_normal), context)
        font_small = dimenToDp(context.resources.getDimension(R.dimen.font_small), context)
        font_micro = dimenToDp(context.resources.getDimension(R.dimen.font_micro), context)

        // Keys are resolved string resources, and if two resolve to the same text, hashMapOf keeps
        // the later pair. Several styles share a font and size; for example, header_1 and body_1
        // both map to bold at font_large.
        return hashMapOf(

                context.getString(R.string.styles_font_toolbar) to CLMFont(robotoMedium, font_toolbar),

                context.getString(R.string.styles_font_header_custom) to CLMFont(robotoMedium, font_very_large),
                context.getString(R.string.styles_font_header_custom_bold) to CLMFont(robotoBold, font_very_large),
                context.getString(R.string.styles_font_header_custom_on_primary) to CLMFont(robotoMedium, font_very_large),

                context.getString(R.string.styles_font_header_1) to CLMFont(robotoBold, font_large),
                context.getString(R.string.styles_font_header_2) to CLMFont(robotoBold, font_medium),
                context.getString(R.string.styles_font_header_3) to CLMFont(robotoBold, font_normal),
                context.getString(R.string.styles_font_header_4) to CLMFont(robotoBold, font_small),
                context.getString(R.string.styles_font_header_5) to CLMFont(robotoBold, font_micro),

                context.getString(R.string.styles_font_body_1) to CLMFont(robotoBold, font_large),
                context.getString(R.string.styles_font_body_2) to CLMFont(robotoBold, font_medium),

                context.getString(R.string.styles_font_body_1_medium) to CLMFont(robotoMedium, font_large),
                context.getString(R.string.styles_font_body_2_medium) to CLMFont(robotoMedium, font_medium),
                context.getString(R.string.styles_font_body_3_medium) to CLMFont(robotoMedium, font_normal),
                context.getString(R.string.styles_font_body_4_medium) to CLMFont(robotoMedium, font_small),
                context.getString(R.string.styles_font_body_5_medium) to CLMFont(robotoMedium, font_micro),

                context.getString(R.string.styles_font_body_1_regular) to CLMFont(robotoRegular, font_large),
                context.getString(R.string.styles_font_body_2_regular) to CLMFont(robotoRegular, font_medium),
                context.getString(R.string.styles_font_body_3_regular) to CLMFont(robotoRegular, font_normal),
                context.getString(R.string.styles_font_body_4_regular) to CLMFont(robotoRegular, font_small),
                context.getString(R.string.styles_font_body_5_regular) to CLMFont(robotoRegular, font_micro),

                context.getString(R.string.styles_font_body_1_light) to CLMFont(robotoLight, font_large),
                context.getString(R.string.styles_font_body_2_light) to CLMFont(robotoLight, font_medium),
                context.getString(R.string.styles_font_body_3_light) to CLMFont(robotoLight, font_normal),
                context.getString(R.string.styles_font_body_4_light) to CLMFont(robotoLight, font_small),
                context.getString(R.string.styles_font_body_5_light) to CLMFont(robotoLight, font_micro),

                context.getString(R.string.styles_font_body_large) to CLMFont(robotoMedium, font_very_large),
                context.getString(R.string.styles_font_button_text) to CLMFont(robotoMedium, font_medium),
                context.getString(R.string.styles_font_button_text_bold_large) to CLMFont(robotoBold, font_large),
                context.getString(com.talronor.clm.mobileapp.core.R.string.styles_font_button_text_small) to CLMFont(robotoBold, font_normal),

                context.getString(com.talronor.clm.mobileapp.core.R.string.styles_font_input_text) to CLMFont(robotoRegular, font_medium),
                context.getString(com.talronor.clm.mobileapp.core.R.string.styles_font_input_text_bold) to CLMFont(robotoBold, font_medium),

                context.getString(com.talronor.clm.mobileapp.core.R.string.styles_font_text_field_label) to CLMFont(robotoMedium, font_normal),
                context.getString(com.talronor.clm.mobileapp.core.R.string.styles_font_tab_bar_text) to CLMFont(robotoBold, font_micro)
        )
    }

    /**
     * Divides pixels by screen density and truncates toward zero: 42 px at density 2.625 gives 16,
     * while a float result of 15.99 would give 15. If a dimension is declared in sp, getDimension
     * also applies the user's font scale, so at scale 1.3 the result exceeds the declared value.
     */
    private fun dimenToDp(dimen: Float, context: Context): Int {
        return (dimen / context.resources.displayMetrics.density).toInt()
    }

}
