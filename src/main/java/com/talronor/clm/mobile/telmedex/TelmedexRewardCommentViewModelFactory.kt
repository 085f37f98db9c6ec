/*
 * Builds the comment-screen view model by calling viewModelOf on the fragment itself, passing the
 * item id read from that fragment's arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.reward.presentation.comment.TelmedexRewardCommentViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexRewardCommentViewModelFactory : (BindingKodein, Fragment) -> TelmedexRewardCommentViewModel {
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexRewardCommentViewModel {
        // A missing arguments bundle or a missing OBJECT_ID key both become an empty string, so
        // viewModelOf never receives null.
        val itemId = fragment.arguments?.getString(BaseFragment.OBJECT_ID).orEmpty()
        return fragment.viewModelOf(TelmedexRewardCommentViewModel::class.java, itemId)
    }
}
