/*
 * Shows the palette as a grid in a bottom sheet, keeps the tapped position, and passes it to a
 * listener on save before dismissing. getInstance sets the starting position and listener as plain
 * fields, not arguments, so a system-recreated instance has neither, and onCreate closes it. Each
 * tap rebuilds the grid's adapter with the new position, which moves the selection marker.
 */
package com.talronor.clm.mobile.telmedex.wallet.presentation.color_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ColorBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Held only in memory and not written to any Bundle.
     */
    private var listener: ColorDialogListener? = null
    /**
     * Index into TelmedexWalletContract.colors; stays 0 unless set through getInstance
     */
    private var selectedPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system without a listener, nothing would receive the chosen color.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.item_edit_card_details_bottom_sheet_omv, container, false)
        view.findViewById<CLMTintableImageView>(R.id.item_card_color_choice_omv_close).setOnClickListener { dismiss() }
        view.findViewById<CLMLabel>(R.id.card_color_label).text = context!!.getString(R.string.add_card_details_color)

        renderColorsGridView(view, selectedPosition)

        view.findViewById<CLMButton>(R.id.edit_card_color_save).setOnClickListener {
            // Passes the palette index, not colour values. The receiver looks up the colours
            // itself, as the view model's onSave does.
            listener?.onSave(selectedPosition)
            dismiss()
        }
        return view
    }

    /**
     * Builds a new adapter on every call instead of updating the existing one.
     */
    private fun renderColorsGridView(view: View, selectedColor: Int) {
        val adapter = CustomColorsAdapter(context!!, TelmedexWalletContract.colors, selectedColor)
        view.findViewById<GridView>(R.id.item_card_color_choice_omv_grid).adapter = adapter
        view.findViewById<GridView>(R.id.item_card_color_choice_omv_grid).setOnItemClickListener { _, _, position, _ ->
            if (listener != null) {
                selectedPosition = position
                // Recreates the adapter and click listener with the tapped position, which redraws
                // the selection marker.
                renderColorsGridView(view, position)
            }
        }
    }

    companion object {
        /**
         * The fields are set right after construction, before the fragment is attached.
         */
        fun getInstance(positionChecked: Int, listener: ColorDialogListener): ColorBottomSheetDialog {
            return ColorBottomSheetDialog().apply {
                selectedPosition = positionChecked
                this.listener = listener
            }
        }
    }

    interface ColorDialogListener {
        fun onSave(colorNumber: Int)
    }
}
