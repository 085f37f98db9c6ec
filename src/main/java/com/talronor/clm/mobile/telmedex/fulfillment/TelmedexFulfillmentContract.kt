/*
 * Declares the contract of the card screen: the view renders a TelmedexCardViewState and forwards
 * taps to the presenter, while the view model holds that state and runs login, enrollment, card
 * activation and OTP steps. Routes name the screens the presenter may leave to, and two success
 * results mark an activated card and a logout. Below these, two repository and use case pairs
 * expose data as Rx streams, one for virtual-card identifiers and one for customer cards.
 */
package com.talronor.clm.mobile.telmedex.fulfillment

import com.talronor.clm.mobile.telmedex.fulfillment.data.model.TelmedexFulfillmentDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.fulfillment.data.model.Identifier
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexFulfillmentContract {

    interface TelmedexCardView : Architecture.Screen<TelmedexCardPresenter>, BaseView {
        fun render(state: TelmedexCardViewState)
        fun showBlankScreen(show: Boolean)
    }

    interface TelmedexCardPresenter : Architecture.Presenter {
        fun onClosePressed()
        fun onRegisterPressed()
        fun onLoginPressed()
        fun onActivateCard(identifierNo: String)
    }

    interface TelmedexCardViewModel : Architecture.ViewModel<TelmedexCardViewState> {
        fun updateCustomerCards(forced: Boolean)
        fun performFacebookLogin()
        fun performFacebookEnroll()
        fun performGoogleLogin()
        fun performGoogleEnroll()
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
        fun onSendClicked()
        /**
         * All three parameters have defaults, so activateCard() can be called with no arguments at
         * all.
         */
        fun activateCard(token: String? = null, isAgain: Boolean = false, checkOtpVerification: Boolean = false)
        fun onSmsCodeChanged(smsCode: String)
        fun onVerifyClicked()
        fun onSendAgainClicked()
        fun onGenerateNewCodeClicked()
        fun logout()
        fun refreshAfterSocialLogin()
    }

    /**
     * Most fields are val and change only through copies, but identifierNo and otpToken are var
     * and can be altered in place on an existing state object.
     */
    data class TelmedexCardViewState(
        val isLogged: Boolean = false,
        val customer: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
        val customerName: String = "",
        val tier: TelmedexTierDataContract.TelmedexTier? = null,
        val virtualCards: List<Identifier> = listOf(),
        val isLoading: Boolean = false,
        var identifierNo: String? = null,
        var otpToken: String? = null,
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Routes are Serializable, so a route can be carried wherever Serializable data is required;
     * only the register route holds data, an optional transfer object that defaults to null.
     */
    sealed class TelmedexCardRoutes : Serializable {
        object TelmedexCardLoginRoute : TelmedexCardRoutes()
        class TelmedexCardRegisterRoute(val transfer: WalkthroughContract.RegisterTransferData? = null) : TelmedexCardRoutes()
        object TelmedexCardToWalkthroughtRoute : TelmedexCardRoutes()
    }

    class TelmedexCardActivateSuccessResult : SuccessResult()

    class TelmedexSuccessLogoutResult : SuccessResult()

    interface TelmedexFulfillmentRepository : Architecture.Repository {
        fun getIdentifiers(): Observable<List<Identifier>>
        /**
         * Returns a Completable, so callers learn only success or failure and must read the
         * identifiers through getIdentifiers.
         */
        fun updateIdentifiers(): Completable
    }

    interface TelmedexFulfillmentUseCase : Architecture.UseCase {
        fun updateVirtualCards(forced: Boolean): Completable
        fun getVirtualCards(): Observable<List<Identifier>>
    }

    interface TelmedexCardRepository : Architecture.Repository {
        fun getCustomerCards(): Observable<List<TelmedexFulfillmentDataContract.TelmedexCustomerCard>>
        /**
         * Unlike updateIdentifiers, this refresh emits the card list itself.
         */
        fun updateCustomerCards(): Observable<List<TelmedexFulfillmentDataContract.TelmedexCustomerCard>>
    }

    interface TelmedexCardUseCase : Architecture.UseCase {
        fun getCustomerCards(): Observable<List<TelmedexFulfillmentDataContract.TelmedexCustomerCard>>
        fun updateCustomerCards(): Observable<List<TelmedexFulfillmentDataContract.TelmedexCustomerCard>>
    }
}
