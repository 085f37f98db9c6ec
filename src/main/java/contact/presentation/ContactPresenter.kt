/*
 * Presenter built on BasePresenter with a ContactViewModel, forwarding each view state it is
 * notified of to the contact view.
 */
package contact.presentation

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

import contact.ContactContract

class ContactPresenter(val view: ContactContract.ContactView,
                       val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
                       viewModel: ContactViewModel,
                       uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<ContactContract.ContactViewState, ContactViewModel>(viewModel, uiEventHandler), ContactContract.ContactPresenter{

    /**
     * Base handling runs before the view redraws with the same state.
     */
    override fun onViewStateChanged(state: ContactContract.ContactViewState) {
        super.onViewStateChanged(state)
        view.render(state)
    }
}
