/*
 * Inflates a filter-and-search bar into this frame and exposes its filter label, search button and
 * count badge for callers to drive. setAmount shows or removes the badge depending on the count,
 * while the hide methods use INVISIBLE so the hidden parts keep their space in the layout.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talronor.clm.mobileapp.core.R

class CLMFilterSearchView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var filter: CLMLabel
    var searchButton: View
    var filterAmount: CLMLabel

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated layout directly to this frame.
        val view = inflater.inflate(R.layout.view_clm_filter_search_component, this, true)

        filter = view.findViewById(R.id.filter)
        searchButton = view.findViewById(R.id.searchButton)
        filterAmount = view.findViewById(R.id.filterAmount)
    }

    fun setAmount(amount: Int) {
        // Zero or negative counts remove the badge, while setAmount(3) shows "3".
        if (amount <= 0){
            filterAmount.visibility = View.GONE
        } else {
            filterAmount.visibility = View.VISIBLE
            filterAmount.text = amount.toString()
        }
    }

    fun hideSearchButton(){
        searchButton.visibility = View.INVISIBLE
    }

    fun hideFilter(){
        filter.visibility = View.INVISIBLE
        filterAmount.visibility = View.INVISIBLE
    }
}
