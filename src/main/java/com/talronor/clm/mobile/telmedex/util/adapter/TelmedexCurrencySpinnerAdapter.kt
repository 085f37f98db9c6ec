/*
 * Shows a list of CurrencyData in a spinner where index 0 is a placeholder rather than a real
 * choice. For index 0 the closed spinner shows only the hint text. For any other index it shows
 * the selected value, with the hint as a small label. The drop-down hides index 0 and lists the
 * value of every other entry. Both views reuse convertView, so each branch sets every visibility
 * it depends on.
 */
package com.talronor.clm.mobile.telmedex.util.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

/**
 * resource and idOfTexView are passed only to ArrayAdapter, because getView inflates
 * R.layout.simple_spinner_item itself. hint is a string resource id where 0 means none, and a
 * non-blank hintString takes precedence over it.
 */
class TelmedexCurrencySpinnerAdapter(context: Context,
                             resource: Int = R.layout.simple_spinner_item,
                             idOfTexView: Int = R.id.spinnerText,
                             val list: List<ClmCoreDataContract.CurrencyData>,
                             val hint: Int = 0,
                             val hintString: String = "") : ArrayAdapter<ClmCoreDataContract.CurrencyData> (context, resource, idOfTexView, list) {

    init {
        setDropDownViewResource(R.layout.view_clm_dropdown)
    }

    /**
     * The count includes the placeholder, so a list of 3 gives index 0 plus two selectable
     * currencies.
     */
    override fun getCount(): Int = list.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.view_clm_dropdown, parent, false)

        view?.let {
            // GONE collapses the placeholder row so it takes no space in the open list.
            if (position == 0) {
                it.findViewById<CLMLabel>(R.id.spinnerText).visibility = View.GONE
            } else {
                it.findViewById<CLMLabel>(R.id.spinnerText).visibility = View.VISIBLE
                // Visibility is restored first because a recycled view may come from index 0,
                // where the text was hidden.
                it.findViewById<CLMLabel>(R.id.spinnerText).text = list.get(position).value
            }
        }

        return view ?: super.getView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.simple_spinner_item, parent, false)

        view?.let {
            if(position==0) {
                it.findViewById<CLMLabel>(R.id.emptySimpleHint).visibility = View.VISIBLE
                if(hint != 0){
                    it.findViewById<CLMLabel>(R.id.emptySimpleHint).text = context.getString(hint)
                }
                // This runs after the resource text, so with hint set and hintString "Currency"
                // the label reads "Currency".
                if(!hintString.isBlank()){
                    it.findViewById<CLMLabel>(R.id.emptySimpleHint).text = hintString
                }
                // INVISIBLE, unlike GONE, keeps these labels' space, so the closed spinner does
                // not change height between the placeholder and a selection.
                it.findViewById<CLMLabel>(R.id.spinnerText).visibility= View.INVISIBLE
                it.findViewById<CLMLabel>(R.id.hint).visibility = View.INVISIBLE
            } else {
                // Every label is set explicitly because a recycled view may still carry the index
                // 0 state.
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
