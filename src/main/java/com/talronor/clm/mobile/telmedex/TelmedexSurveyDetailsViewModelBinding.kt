/*
 * Kodein factory that builds the survey details view model for a fragment through viewModelOf,
 * passing along the id stored under BaseFragment.OBJECT_ID.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.survey.presentatnion.details.TelmedexSurveyDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSurveyDetailsViewModelBinding :
    (BindingKodein, Fragment) -> TelmedexSurveyDetailsViewModel {
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexSurveyDetailsViewModel =
        viewModelOf(fragment, TelmedexSurveyDetailsViewModel::class.java, fragment.arguments?.getString(BaseFragment.OBJECT_ID) ?: "")
}
