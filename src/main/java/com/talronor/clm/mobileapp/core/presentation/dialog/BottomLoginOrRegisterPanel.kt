package com.talronor.clm.mobileapp.core.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet offering login, register or cancel. Each button reports to the listener and then
 * closes the sheet.
 */
class BottomLoginOrRegisterPanel : BottomSheetDialogFragment() {

    private lateinit var dialogView: View
    private var listener: OnBottomLoginOrRegisterPanelListener? = null

    companion object {
        /**
         * The listener lives only in this field. An instance made any other way, including one the
         * system recreates with the no-arg constructor, has none, so it closes in onCreate.
         */
        fun getInstance(listener: OnBottomLoginOrRegisterPanelListener): BottomLoginOrRegisterPanel {
            val result = BottomLoginOrRegisterPanel()
            result.listener = listener
            return result
        }
    }

    interface OnBottomLoginOrRegisterPanelListener {
        fun onLoginButtonPressed()
        fun onRegisterButtonPressed()
        fun onCancelButtonPressed()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener login and register would only close the sheet and the choice
        // would be lost, so a recreated copy closes at once.
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogView = inflater.inflate(R.layout.dialog_bottom_login_or_register_panel, container, false)
        initButtons()
        return dialogView
    }

    private fun initButtons() {
        initLoginButton()
        initRegisterButton()
        initCancelButton()
    }

    private fun initLoginButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.loginOrRegisterPanelLoginButton)
        button.setOnDebouncedClickListener {
            // The listener is called before dismiss(), so it runs while the sheet is still
            // attached.
            listener?.onLoginButtonPressed()
            dismiss()
        }
    }

    private fun initRegisterButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.loginOrRegisterPanelRegisterButton)
        button.setOnDebouncedClickListener {
            listener?.onRegisterButtonPressed()
            dismiss()
        }
    }

    private fun initCancelButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.loginOrRegisterPanelCancelButton)
        button.setOnDebouncedClickListener {
            listener?.onCancelButtonPressed()
            dismiss()
        }
    }

}
