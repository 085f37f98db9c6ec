/*
 * Adapter for the colour grid. Each palette entry is drawn as a rounded left-to-right gradient
 * between its two colours, and the entry at selectedColor shows a marker. getView inflates a new
 * view on every call and never reuses convertView.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.color_dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.talronor.clm.mobile.telmedex.R

class CustomColorsAdapter(var context: Context, var colors : List<Pair<String, String?>>,
                          var selectedColor : Int) : BaseAdapter() {

    /**
     * Inflates with a null parent, so the item's root layout parameters are not applied against
     * the grid.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.item_card_color_choice_omv, null)
        val color : ArrayList<Int> = ArrayList()
        val drawableColor = colors[position]
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so any bad
        // palette entry fails here.
        color.add(Color.parseColor(drawableColor.first))
        // A blank second color gives a solid fill of the first one
        val second = drawableColor.second
        if (!second.isNullOrBlank()) color.add(Color.parseColor(second))
        else color.add(Color.parseColor(drawableColor.first))
        val colorView = view.findViewById<View>(R.id.item_card_view_color)
        val colorViewSelected = view.findViewById<View>(R.id.item_card_color_choice_omv_selected)
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color.toIntArray())
        // The radius is in pixels, not density-independent units.
        drawable.cornerRadius = 45F
        colorView.background = drawable
        // With selectedColor at -1 no position matches, so every marker is hidden.
        if (position == selectedColor) colorViewSelected.visibility = View.VISIBLE
        else colorViewSelected.visibility = View.GONE
        return view
    }

    override fun getItem(position: Int): Any {
        return colors[position]
    }

    override fun getItemId(position: Int): Long {
        // Every item reports id 0, so ids cannot tell entries apart.
        return 0
    }

    override fun getCount(): Int {
        return colors.size
    }
}
