/*
 * Declares the delete-account contract: the screen shows title and message resource ids through
 * initScreen, and its presenter exposes close for dismissing it.
 */
package com.talronor.clm.mobileapp.core.presentation.settings.delete

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView

interface DeleteAccountContract {

    interface Screen : Architecture.Screen<Presenter>, BaseView {
        fun initScreen(titleResId: Int, messageResId: Int)
    }

    interface Presenter : Architecture.Presenter {
        fun close()
    }

    enum class ScreenType {
        Anonymize, Delete
    }

    interface ViewModel : Architecture.ViewModel<AccountViewState>
    /**
     * Equality compares the default Any by identity, so separately built states are never equal.
     */
    data class AccountViewState(val any: Any = Any())

}
