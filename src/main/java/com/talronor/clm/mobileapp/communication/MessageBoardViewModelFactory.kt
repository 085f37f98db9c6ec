/*
 * Supplies the MessageBoardViewModel by calling the viewModelOf helper on the given Fragment. The
 * BindingKodein argument is not used, so the container plays no part in building it.
 */
package com.talronor.clm.mobileapp.communication

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.communication.presentation.MessageBoardViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object MessageBoardViewModelFactory : (BindingKodein, Fragment) -> MessageBoardViewModel {
    override fun invoke(factory: BindingKodein, fragment: Fragment): MessageBoardViewModel =
        fragment.viewModelOf(MessageBoardViewModel::class.java)
}
