/*
 * Kodein factory that obtains the failed-sent-email-confirmation view model by calling viewModelOf
 * on the given fragment, with no extra values.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexFailedSentEmailConfirmationViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexFailedSentEmailConfirmationViewModelFactory :
        (BindingKodein, Fragment) -> TelmedexFailedSentEmailConfirmationViewModel {
    override fun invoke(bindingKodein: BindingKodein, f: Fragment): TelmedexFailedSentEmailConfirmationViewModel{
        // Nothing is read from the fragment arguments here, so this view model gets no object id,
        // unlike the search-result view models.
        return f.viewModelOf(TelmedexFailedSentEmailConfirmationViewModel::class.java)
    }
}
