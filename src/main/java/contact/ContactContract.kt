package contact

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView

/**
 * The contact screen's contract: the call-centre number to dial, read from the CALLCENTER_PHONE_NUMBER parameter.
 */
interface ContactContract {

    interface ContactView : Architecture.Screen<ContactPresenter>, BaseView {
        fun render(state: ContactViewState)
    }

    interface ContactPresenter : Architecture.Presenter

    interface ContactViewModel : Architecture.ViewModel<ContactViewState>

    interface ContactUseCase : Architecture.UseCase

    data class ContactViewState(val phoneNumber: String = "0")
}
