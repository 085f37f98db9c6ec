package com.talronor.clm.mobileapp.core.presentation.settings.agreement

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.BaseFragment

/**
 * Gives the agreement screen the texts of the consent it was opened for. The screen type is the
 * navigation argument; only Program and Marketing lead here, as TnC and GDPR open as dialogs.
 */
class AgreementPresenter(view: AgreementContract.Screen, fragment: BaseFragment?) : AgreementContract.Presenter {
    init {
        when (fragment?.arguments?.getSerializable(BaseFragment.OBJECT_ID)) {
            AgreementContract.ScreenType.Program -> view.initText(
                R.string.labels_cma_settings_consents_programInformation,
                R.string.labels_cma_settings_consents_programInformation_text,
                R.string.labels_cma_settings_consents_receiving
            )
            AgreementContract.ScreenType.Marketing -> view.initText(
                R.string.labels_cma_settings_consents_marketingInformation,
                R.string.labels_cma_settings_consents_marketingInformation_text,
                R.string.labels_cma_settings_consents_receiving
            )
        }
    }
}
