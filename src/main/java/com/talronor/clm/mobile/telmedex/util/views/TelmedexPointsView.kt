/*
 * Renders a points amount as three CLMLabels, prefix, value and suffix, inflated side by side into
 * a LinearLayout. The style setters forward string-resource style keys to the matching label.
 * renderPrice writes only the value text and can reveal the prefix. Prefix and suffix text come
 * from the layout, not from this class.
 */
package com.talronor.clm.mobile.telmedex.util.views

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

class TelmedexPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle), TelmedexCustomView.TelmedexPointsView {

    private val prefix: CLMLabel
    private val value: CLMLabel
    private val suffix: CLMLabel

    init {
        inflate(context, R.layout.view_points, this)
        // The default transition animates the prefix appearing when renderPrice makes it visible.
        layoutTransition = LayoutTransition()

        prefix = findViewById(R.id.view_points_prefix)
        value = findViewById(R.id.view_points_value)
        suffix = findViewById(R.id.view_points_suffix)
    }

    override fun setPrefixStyle(@StringRes styleKey: Int) = prefix.setStyle(styleKey)
    override fun setPriceStyle(@StringRes styleKey: Int) = value.setStyle(styleKey)
    override fun setSuffixStyle(@StringRes styleKey: Int) = suffix.setStyle(styleKey)

    /**
     * Prefix and suffix share one style key, while the value gets its own.
     */
    override fun setStyles(@StringRes prefixAndSuffixStyleKey: Int, @StringRes priceStyleKey: Int) {
        prefix.setStyle(prefixAndSuffixStyleKey)
        value.setStyle(priceStyleKey)
        suffix.setStyle(prefixAndSuffixStyleKey)
    }

    /**
     * Converted with toString, so 1500 renders as "1500" with no grouping or formatting.
     */
    override fun renderPrice(value: Long, isPrefixEnabled: Boolean) =
        renderPrice(value.toString(), isPrefixEnabled)

    override fun renderPrice(value: String, isPrefixEnabled: Boolean) {
        // The prefix is only ever shown here, never hidden. Passing false leaves it in whatever
        // visibility it already had.
        if (isPrefixEnabled) prefix.visibility = View.VISIBLE
        this.value.text = value
    }
}
