/*
 * Shows a bottom sheet with camera, gallery, remove and cancel buttons and forwards each tap to an
 * OnBottomPanelListener. getInstance stores the listener and an AvatarConfig in fields, and
 * onCreate closes the sheet when the listener is absent. onCreateView inflates the layout before
 * initButtons wires the buttons, because every button lookup reads dialogView. Each button calls
 * its listener method first and then dismisses the sheet.
 */
package com.talronor.clm.mobileapp.media.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.media.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Create through getInstance. Listener and config are held only in fields, so an instance the
 * system recreates without them has both null and closes in onCreate.
 */
class BottomAvatarPanelDialog: BottomSheetDialogFragment() {
    companion object {
        /**
         * Sets both fields right after construction, before the fragment is shown, so onCreate and
         * initRemoveAvatarButton can read them.
         */
        fun getInstance(listener: OnBottomPanelListener, config: AvatarConfig): BottomAvatarPanelDialog {
            return BottomAvatarPanelDialog().apply {
                this.listener = listener
                this.config = config
            }
        }
    }

    /**
     * Assigned only in onCreateView; reading it before inflation throws, so the init helpers must
     * run after it.
     */
    private lateinit var dialogView: View

    private var listener: OnBottomPanelListener? = null
    private var config:AvatarConfig? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener camera, gallery and remove would only close the panel and the
        // choice would be lost, so a recreated copy closes at once.
        if (listener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        dialogView = inflater.inflate(R.layout.dialog_bottom_avatar_panel, container, false)
        initButtons()
        return dialogView
    }

    private fun initButtons() {
        initCameraButton()
        initGalleryButton()
        initRemoveAvatarButton()
        initCancelButton()
    }

    private fun initCameraButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.bottomAvatarPanelCameraButton)
        button.setOnDebouncedClickListener {
            listener?.onCameraButtonPressed()
            dismiss()
        }
    }

    private fun initGalleryButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.bottomAvatarPanelGalleryButton)
        button.setOnDebouncedClickListener {
            listener?.onGalleryButtonPressed()
            dismiss()
        }
    }

    private fun initRemoveAvatarButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.bottomAvatarPanelRemoveButton)
        // Only a non-null config with showRemoveButton true shows the button; a null config or the
        // default false hides it with GONE, so it takes no space.
        button.visibility = if (config?.showRemoveButton == true) View.VISIBLE else View.GONE
        button.setOnDebouncedClickListener {
            listener?.onRemoveButtonPressed()
            dismiss()
        }
    }

    private fun initCancelButton() {
        val button = dialogView.findViewById<CLMButton>(R.id.bottomAvatarPanelCancelButton)
        button.setOnDebouncedClickListener {
            listener?.onCancelButtonPressed()
            dismiss()
        }
    }

    /**
     * The default is false, so a caller must pass showRemoveButton = true to offer removal.
     */
    data class AvatarConfig(val showRemoveButton: Boolean = false)

    /**
     * The shown code calls these methods only from the button clicks, so closing the sheet any
     * other way reports nothing to the listener.
     */
    interface OnBottomPanelListener {
        fun onGalleryButtonPressed()
        fun onCameraButtonPressed()

        fun onRemoveButtonPressed()

        fun onCancelButtonPressed()
    }
}
