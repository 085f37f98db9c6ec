/*
 * Presents the FAQ part of the contact form. On construction it asks the shared contact view model
 * to refresh and then load the FAQ, passes each state it is given to the view's render, and logs
 * screen show and hide analytics on lifecycle start and stop.
 */
package com.talronor.clm.mobile.telmedex.contact_form.presentation.faq

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexContactFaqPresenter(
    private val view: TelmedexContactFormContract.TelmedexContactFaqView,
    viewModel: TelmedexContactFormContract.TelmedexContactViewModel,
    private val router: Architecture.Router,
    uiEventHandler: Architecture.UiEventHandler,
    val analytics: ClmAnalytics
) : BasePresenter<TelmedexContactFormContract.TelmedexContactViewState, TelmedexContactFormContract.TelmedexContactViewModel>(viewModel, uiEventHandler),
    TelmedexContactFormContract.TelmedexContactFaqPresenter {

    /**
     * Runs once per presenter instance, and updateFaq is called before getFaq, so the refresh is
     * requested before the read.
     */
    init {
        viewModel.updateFaq()
        viewModel.getFaq()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The show and hide events both use the simple class name of the FaqScreen item id, so
        // each pair carries the same screen name.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FaqScreen::class.java.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexContactFormContract.TelmedexContactViewState) = view.render(state)

    override fun setFaqSelectedText(text: String) {
        viewModel.setFaqSelectedText(text)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FaqScreen::class.java.simpleName)
    }
}
