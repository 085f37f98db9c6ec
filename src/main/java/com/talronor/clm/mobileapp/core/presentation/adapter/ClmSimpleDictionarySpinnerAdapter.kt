/*
 * A spinner adapter that shows each Dictionary item's value text, with an optional hint label in
 * the closed view. Both view methods reuse a recycled view when given one and otherwise inflate
 * their own layout. They then fill the spinnerText label from list at the same position, so a
 * recycled view must come from the same layout.
 */
package com.talronor.clm.mobileapp.core.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

class ClmSimpleDictionarySpinnerAdapter<T: Dictionary>(
    context: Context,
    resource: Int = R.layout.simple_spinner_item,
    idOfTexView: Int = R.id.spinnerText,
    val list: List<Dictionary>,
    val hint: Int = 0,
    val hintString: String = ""
) : ArrayAdapter<Dictionary>(
    context,
    resource,
    idOfTexView,
    list
) {

    init {
        setDropDownViewResource(R.layout.view_clm_dropdown)
    }

    override fun getCount(): Int {

        return list.size
    }

    /**
     * The dropdown row shows only the value; no hint is applied here.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.view_clm_dropdown, parent, false)
        }

        view?.findViewById<CLMLabel>(R.id.spinnerText)!!.text = list[position].value

        if(view == null) {
            view = super.getView(position, convertView, parent)
        }
        return view!!
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView

        if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.simple_spinner_item, parent, false)
        }

        view?.apply {
            findViewById<CLMLabel>(R.id.spinnerText).text = list[position].value


            // The resource hint is set first and hintString afterwards, so a non-blank hintString
            // wins when both are given; with neither, the hint label keeps whatever text the
            // layout or a recycled view already had.
            if(hint != 0) {
                findViewById<CLMLabel>(R.id.hint).text = this@ClmSimpleDictionarySpinnerAdapter.context.getString(hint)

            }
            if(hintString.isNotBlank()) {
                findViewById<CLMLabel>(R.id.hint).text = hintString

            }


        }

        if(view == null) {
            view = super.getView(position, convertView, parent)

        }
        return view!!
    }


}
