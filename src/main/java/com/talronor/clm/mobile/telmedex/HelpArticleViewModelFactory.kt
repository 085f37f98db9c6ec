/*
 * Builds the help-article view model for a fragment from the object id string in the fragment's
 * arguments, and hands both to viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.web_component.presentation.TelmedexHelpArticleViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object HelpArticleViewModelFactory : Function2<BindingKodein, Fragment, TelmedexHelpArticleViewModel> {
    /**
     * A missing arguments bundle and a missing key both become an empty id through orEmpty, so
     * viewModelOf never receives null.
     */
    override fun invoke(factory: BindingKodein, fragment: Fragment) = fragment
            .arguments
            ?.getString(BaseFragment.OBJECT_ID)
            .orEmpty()
            .let { viewModelOf(fragment, TelmedexHelpArticleViewModel::class.java, it) }
}
