package com.talronor.clm.mobile.telmedex.profile.presentation.edit.avatar

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog

class TelmedexChangeAvatarDialog : CLMDialog() {

    private lateinit var dialogView : View
    private var listener: SelectedListener ?= null

    override val isRoundDialog: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without its listener camera, gallery and delete would only close the dialog and the
        // choice would be lost, so a recreated copy closes at once.
        if (listener == null) dismiss()
    }

    override fun getLayout(): View {

        activity?.layoutInflater?.inflate(R.layout.dialog_change_avatar, null)?.let {
            dialogView = it

            // Each option notifies the listener first, then closes the dialog.
            dialogView.findViewById<LinearLayout>(R.id.dialog_change_avatar_camera).setOnClickListener {
                listener?.onCameraClick()
                dismiss()
            }
            dialogView.findViewById<LinearLayout>(R.id.dialog_change_avatar_gallery).setOnClickListener {
                listener?.onGalleryClick()
                dismiss()
            }
            dialogView.findViewById<LinearLayout>(R.id.dialog_change_avatar_delete).setOnClickListener {
                listener?.onDeleteAvatarClick()
                dismiss()
            }
        }
        return dialogView
    }

    companion object {
        /**
         * The listener is set only here; an instance built any other way (the system recreating the
         * dialog) has none and closes in onCreate.
         */
        fun getInstance(listener: SelectedListener) : TelmedexChangeAvatarDialog {
            val changeAvatarDialog = TelmedexChangeAvatarDialog()
            changeAvatarDialog.listener = listener
            return changeAvatarDialog
        }
    }

    interface SelectedListener {
        fun onCameraClick()
        fun onGalleryClick()
        fun onDeleteAvatarClick()
    }
}
