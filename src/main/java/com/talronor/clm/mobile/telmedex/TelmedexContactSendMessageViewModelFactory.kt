/*
 * A Kodein factory binding that gets the send-message view model for a given fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.contact_form.presentation.send_message.TelmedexContactSendMessageViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexContactSendMessageViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexContactSendMessageViewModel {
    /**
     * No container lookup happens here. The view model comes from viewModelOf, keyed on the
     * fragment and the view model class.
     */
    override fun invoke(
        factory: BindingKodein,
        fragment: Fragment
    ): TelmedexContactSendMessageViewModel =
        viewModelOf(fragment, TelmedexContactSendMessageViewModel::class.java)
}
