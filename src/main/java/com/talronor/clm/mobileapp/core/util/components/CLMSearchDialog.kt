/*
 * A CLMDialog subclass whose companion getInstance returns a newly built instance on every call.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.view.View
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog

class CLMSearchDialog : CLMDialog() {
    companion object {
        fun getInstance() : CLMSearchDialog {
            return CLMSearchDialog()
        }
    }
    override fun getLayout(): View {
        TODO("not implemented")
    }
}
