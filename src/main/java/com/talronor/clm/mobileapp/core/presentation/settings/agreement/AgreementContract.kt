/*
 * Declares the agreement screen's presenter, screen and view model types. The screen takes three
 * string resource ids: the title, the agreement text and the label.
 */
package com.talronor.clm.mobileapp.core.presentation.settings.agreement

import androidx.annotation.StringRes
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView

interface AgreementContract {

    interface Presenter: Architecture.Presenter { }

    interface Screen: Architecture.Screen<Presenter>, BaseView {
        fun initText(@StringRes titleText: Int, @StringRes textToAgree: Int, @StringRes label: Int)
    }

    interface ViewModel: Architecture.ViewModel<AgreementViewState> { }

    /**
     * The state carries no real data; the default Any() only gives the data class its required
     * property.
     */
    data class AgreementViewState(val any: Any = Any())

    enum class ScreenType {
        GDPR,
        TnC,
        Marketing,
        Program
    }

}
