/*
 * Assembles a TelmedexEditProfilePresenter from ten collaborators. Each one is fetched from Kodein
 * by an explicit TypeReference key instead of by reified generics.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.profile.presentation.edit.TelmedexEditProfilePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexEditProfilePresenterFactory : (BindingKodein, Pair<TelmedexProfileContract.TelmedexEditProfileView, Fragment>) -> TelmedexEditProfilePresenter {
    /**
     * view.second supplies the Fragment argument for the view model. view.first, cast to
     * CustomView, feeds both the UI event handler factory and the UI event resolver factory, and
     * the cast throws ClassCastException when the view lacks that interface.
     */
    override fun invoke(bind: BindingKodein, view: Pair<TelmedexProfileContract.TelmedexEditProfileView, Fragment>): TelmedexEditProfilePresenter {
        // The arguments are positional and must follow the presenter's constructor order. Every
        // lookup passes a null tag, so only untagged bindings match.
        return TelmedexEditProfilePresenter(
            bind.kodein.Instance(EditProfileNavigatorType(), null),
            view.first,
            bind.With(EditProfileFragmentType(), view.second).Instance(EditProfileViewModelType(), null),
            bind.kodein.Instance(EditProfileRouterType(), null),
            bind.kodein.Instance(EditProfileAnalyticsType(), null),
            bind.With(EditProfileCustomViewHandlerType(), view.first as Architecture.CustomView)
                .Instance(EditProfileUiEventHandlerType(), null),
            bind.With(EditProfileCustomViewResolverType(), view.first as Architecture.CustomView)
                .Instance(EditProfileUiEventResolverType(), null),
            bind.kodein.Instance(EditProfileMediaProviderType(), null),
            bind.kodein.Instance(EditProfileMediaControllerType(), null),
            bind.kodein.Instance(EditProfileCallbacksHandlerType(), null)
        )
    }
}
