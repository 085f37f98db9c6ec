/*
 * Kodein factory that obtains the survey list view model for the given fragment through
 * viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.survey.presentatnion.TelmedexSurveyListViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexSurveyListViewModelBinding :
    (BindingKodein, Fragment) -> TelmedexSurveyListViewModel {
    /**
     * Unlike the details binding, this reads no id from the fragment's arguments.
     */
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment) =
        viewModelOf(fragment, TelmedexSurveyListViewModel::class.java)
}
