/*
 * Builds the home-screen presenter for a Kodein factory binding whose argument pairs the view with
 * its fragment. The fragment picks the view model through the Fragment-keyed factory binding. The
 * view is passed as the argument for the UI event handler and resolver bindings. Every other
 * collaborator is a plain lookup on the underlying container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.talronor.clm.mobile.telmedex.home.presentation.TelmedexHomePresenter
import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Kodein calls this with the binding context and the argument given at the injection site, and
 * each call builds a new presenter.
 */
internal object TelmedexHomePresenterFactory : Function2<BindingKodein, Pair<TelmedexHomeContract.TelmedexHomeView, Fragment>, TelmedexHomePresenter> {

    /**
     * The view must also implement Architecture.CustomView. It is cast twice, once for each event
     * binding, and a view that is not one fails with ClassCastException before the presenter
     * exists.
     */
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexHomeContract.TelmedexHomeView, Fragment>): TelmedexHomePresenter =
        TelmedexHomePresenter(
            view = dependency.first,
            viewModel = kodein.With(object : TypeReference<Fragment>() {}, dependency.second)
                .Instance(object : TypeReference<TelmedexHomeContract.TelmedexHomeViewModel>() {}),
            router = kodein.kodein.Instance(object : TypeReference<Architecture.Router>() {}),
            navigator = kodein.kodein.Instance(object : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>() {}),
            uiEventHandler = kodein.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                .Instance(object : TypeReference<Architecture.UiEventHandler>() {}),
            uiEventResolver = kodein.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                .Instance(object : TypeReference<Architecture.UiEventResolver>() {}),
            analytics = kodein.kodein.Instance(object : TypeReference<ClmAnalytics>() {}),
            socialMediaFeature = kodein.kodein.Instance(object : TypeReference<SocialMediaFeature>() {}),
            notificationPermissionProvider = kodein.kodein.Instance(object : TypeReference<TelmedexNotificationContract.NotificationPermissionProvider>() {}),
            callbacksHandler = kodein.kodein.Instance(object : TypeReference<Architecture.CLMCallbacksHandler>() {})
        )
}
