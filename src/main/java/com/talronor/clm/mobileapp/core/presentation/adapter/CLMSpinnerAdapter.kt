/*
 * An array-backed spinner adapter over any item type that uses the shared spinner item layout and
 * text view by default and a shared dropdown layout for the open list.
 */
package com.talronor.clm.mobileapp.core.presentation.adapter

import android.content.Context
import android.widget.ArrayAdapter

import com.talronor.clm.mobileapp.core.R

class CLMSpinnerAdapter<T>(
    context: Context,
    resource: Int = R.layout.view_clm_spinner_item,
    idOfTexView: Int = R.id.spinnerText,
    var list: List<T>
) : ArrayAdapter<T>(
    context,
    resource,
    idOfTexView,
    list
) {

    init {
        setDropDownViewResource(R.layout.view_clm_dropdown)
    }
}
