/*
 * Adapts KeyValueData entries for a spinner whose index 0 acts as a placeholder. The closed view
 * shows the hint alone at index 0, and for other indices it shows the entry's value under a hint
 * label. The drop-down can optionally show index 0's own value, controlled by
 * showFirstElementLabel. Views are recycled, so every branch resets the labels it uses.
 */
package com.talronor.clm.mobile.telmedex.util.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.R as CoreR
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

/**
 * hint is a string resource id, where 0 means unset, and a non-blank hintString overrides it.
 * showFirstElementLabel lets a non-blank first entry appear in the drop-down.
 */
class TelmedexKeyValueSpinnerAdapter(context: Context,
                             resource: Int = CoreR.layout.simple_spinner_item,
                             idOfTexView: Int = CoreR.id.spinnerText,
                             val list: List<ClmCoreDataContract.KeyValueData>,
                             val hint: Int = 0,
                             val hintString: String = "",
                             val showFirstElementLabel: Boolean = false) : ArrayAdapter<ClmCoreDataContract.KeyValueData> (context, resource, idOfTexView, list) {

    init {
        setDropDownViewResource(CoreR.layout.view_clm_dropdown)
    }

    /**
     * Index 0 is counted as well, so list.size items are offered, including the placeholder.
     */
    override fun getCount(): Int = list.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(CoreR.layout.view_clm_dropdown, parent, false)

        view?.let {
            // The text is set before branching, so index 0 already carries its value if it stays
            // visible.
            it.findViewById<CLMLabel>(R.id.spinnerText).setText(list[position].value)
            if (position == 0) {
                // With showFirstElementLabel false, index 0 is always GONE. With it true and a
                // value of "Any", the row keeps its current visibility and shows "Any".
                if(!showFirstElementLabel || list[0].value.isBlank()) {
                    it.findViewById<CLMLabel>(R.id.spinnerText).visibility = View.GONE
                }
            } else {
                it.findViewById<CLMLabel>(R.id.spinnerText).visibility = View.VISIBLE
            }
        }

        return view ?: super.getView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // This inflates this module's R.layout.simple_spinner_item, not the CoreR default passed
        // as resource.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.simple_spinner_item, parent, false)

        view?.let {
            // At index 0 only emptySimpleHint is shown. INVISIBLE keeps the space of the value and
            // hint labels.
            if(position==0) {
                it.findViewById<CLMLabel>(R.id.emptySimpleHint).visibility = View.VISIBLE
                if(hint != 0){
                    it.findViewById<CLMLabel>(R.id.emptySimpleHint).text = context.getString(hint)
                }
                // Because this runs after the resource hint, a non-blank hintString wins when both
                // are given.
                if(!hintString.isBlank()){
                    it.findViewById<CLMLabel>(R.id.emptySimpleHint).text = hintString
                }
                it.findViewById<CLMLabel>(R.id.spinnerText).visibility= View.INVISIBLE
                it.findViewById<CLMLabel>(R.id.hint).visibility = View.INVISIBLE
            } else {
                // All three labels are reset because a recycled view may come from index 0.
                it.findViewById<CLMLabel>(R.id.emptySimpleHint).visibility = View.GONE
                it.findViewById<CLMLabel>(R.id.spinnerText).visibility= View.VISIBLE
                it.findViewById<CLMLabel>(R.id.hint).visibility = View.VISIBLE
                it.findViewById<CLMLabel>(R.id.spinnerText).text = list.get(position).value

                if(hint != 0){
                    it.findViewById<CLMLabel>(R.id.hint).text = context.getString(hint)
                }
                if(!hintString.isBlank()){
                    it.findViewById<CLMLabel>(R.id.hint).text = hintString
                }
            }
        }

        return view ?: super.getView(position, convertView, parent)
    }
}
