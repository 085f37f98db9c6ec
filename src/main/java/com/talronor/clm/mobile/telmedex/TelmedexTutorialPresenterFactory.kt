/*
 * Builds a TelmedexTutorialPresenter for a Kodein factory binding keyed by a pair of a view and a
 * Fragment. The view model, router and analytics come from untagged bindings. The UI event handler
 * comes from a factory binding that takes the view itself as its CustomView argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.tutorial.TelmedexTutorialContract
import com.talronor.clm.mobile.telmedex.tutorial.TelmedexTutorialPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTutorialPresenterFactory : (BindingKodein, Pair<TelmedexTutorialContract.TelmedexTutorialView, Fragment>) -> TelmedexTutorialPresenter {
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexTutorialContract.TelmedexTutorialView, Fragment>): TelmedexTutorialPresenter =
        TelmedexTutorialPresenter(
            dependency.first,
            kodein.kodein.Instance(object : TypeReference<Architecture.ViewModel<Any>>() {}, null),
            kodein.kodein.Instance(object : TypeReference<Architecture.Router>() {}, null),
            kodein.kodein.Instance(object : TypeReference<ClmAnalytics>() {}, null),
            kodein.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null)
        )
}
