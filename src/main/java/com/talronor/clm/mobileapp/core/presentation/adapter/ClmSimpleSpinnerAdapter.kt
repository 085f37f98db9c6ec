/*
 * A spinner adapter over key-value items that treats position 0 as an empty placeholder entry. The
 * closed view at position 0 shows only the emptySimpleHint label, filled from hint or hintString.
 * Other positions show the item's value, with the same hint text in the hint label, and the open
 * dropdown hides the text of row 0. Since views are recycled between positions, each branch sets
 * visibility in both directions rather than relying on the layout defaults.
 */
package com.talronor.clm.mobileapp.core.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

class ClmSimpleSpinnerAdapter(
    context: Context,
    resource: Int = R.layout.simple_spinner_item,
    idOfTexView: Int = R.id.spinnerText,
    val list: List<ClmCoreDataContract.KeyValueData>,
    val hint: Int = 0,
    val hintString: String = ""
) : ArrayAdapter<ClmCoreDataContract.KeyValueData>(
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

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.view_clm_dropdown, parent, false)
        }

        view?.apply {
            // Row 0 stays in the dropdown with its label gone, so the label takes no space; its
            // old text is not cleared, only hidden.
            if(position == 0) {
                findViewById<CLMLabel>(R.id.spinnerText).isVisible = false
            } else {
                findViewById<CLMLabel>(R.id.spinnerText).isVisible = true
                findViewById<CLMLabel>(R.id.spinnerText).text = list[position].value
            }
        }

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
            // isInvisible keeps the space of the value and hint labels, so the closed spinner
            // keeps its size while it shows the placeholder. Example: for [placeholder, A] with
            // hintString set, index 0 shows only that string, and index 1 shows A with that string
            // in the hint label.
            if(position == 0) {
                findViewById<CLMLabel>(R.id.emptySimpleHint).isVisible = true

                if(hint != 0) {
                    findViewById<CLMLabel>(R.id.emptySimpleHint).text = this@ClmSimpleSpinnerAdapter.context.getString(hint)

                }

                if(hintString.isNotBlank()) {
                    findViewById<CLMLabel>(R.id.emptySimpleHint).text = hintString
                }

                findViewById<CLMLabel>(R.id.spinnerText).isInvisible = true
                findViewById<CLMLabel>(R.id.hint).isInvisible = true
            } else {
                findViewById<CLMLabel>(R.id.emptySimpleHint).isVisible = false
                findViewById<CLMLabel>(R.id.spinnerText).isVisible = true
                findViewById<CLMLabel>(R.id.hint).isVisible = true

                findViewById<CLMLabel>(R.id.spinnerText).text = list[position].value

                // As in the placeholder branch, a non-blank hintString replaces the resource hint.
                if(hint != 0) {
                    findViewById<CLMLabel>(R.id.hint).text = this@ClmSimpleSpinnerAdapter.context.getString(hint)

                }

                if(hintString.isNotBlank()) {
                    findViewById<CLMLabel>(R.id.hint).text = hintString
                }
            }
        }

        if(view == null) {
            view = super.getView(position, convertView, parent)
        }
        return view!!
    }
}
