/*
 * Declares the parts of the More screen: a menu provider, a view model tied to
 * TelmedexMoreViewState, a presenter for navigation and the login and register dialogs, and a view
 * bound to that presenter. The view model is typed by the state and the view's render takes that
 * same state, so both sides agree on what is shown; routes name the destinations.
 */
package com.talronor.clm.mobile.telmedex.more

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.balance.domain.model.TelmedexExpirationPointsDomainModel
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexTierDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.MenuParameter
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import java.io.Serializable

interface TelmedexMoreContract {

    interface TelmedexMoreMenu {
        fun getMoreMenu(): Array<MenuContract.MenuPosition>
    }

    interface TelmedexMoreViewModel : Architecture.ViewModel<TelmedexMoreViewState> {
        fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
        /**
         * The result is nullable, so callers must handle a missing language.
         */
        fun getCustomerLanguage(): String?
        fun getNextTier()
        fun refreshOnViewStart()
        fun performFacebookEnroll()
        fun performFacebookLogin()
        fun performGoogleEnroll()
        fun performGoogleLogin()
    }

    interface TelmedexMorePresenter : Architecture.Presenter {
        fun toMyAccountDetails()
        fun openLoginDialog()
        fun openRegisterDialog()
        fun getDeviceLanguageCode(): String?
        fun showTransactionsWithoutInternet()
        fun showVirtualCards()

    }

    interface TelmedexMoreView : Architecture.Screen<TelmedexMorePresenter>, BaseView {
        fun render(state: TelmedexMoreViewState)
        /**
         * Takes the whole state and returns nothing, so any use of prizeDrawsEnabled happens
         * inside the view itself.
         */
        fun getPrizeDrawsEnabledParameter(state: TelmedexMoreViewState)
    }

    /**
     * Every field has a default, so TelmedexMoreViewState() gives a logged-out state with no
     * customer, empty lists, zero points and money, and empty network and sync strings; as a data
     * class, copy changes single fields.
     */
    data class TelmedexMoreViewState(
        val customer: TelmedexMemberDataContract.TelmedexCustomerDetails?= null,
        val countries: List<ClmCoreDataContract.ClmCountry> = listOf(),
        val moneyValue: Double = 0.0,
        val progressTruckers: List<TelmedexBalanceDataContract.TelmedexProgressTracker> = listOf(),
        val pendingPoints: List<TelmedexExpirationPointsDomainModel> = listOf(),
        val expirationPoints: List<TelmedexExpirationPointsDomainModel> = listOf(),
        val tier: TelmedexTierDataContract.TelmedexTier? = null,
        val totalPoints: Long = 0,
        val nextTier: TelmedexTierDataContract.TelmedexTier? = null,
        val tierEndDate: Long = 0,
        var logouted: Boolean = false,
        val isLogged: Boolean = false,
        val prizeDrawsEnabled: String? = null,
        val menuParameters: List<MenuParameter> = listOf(),
        override val stateNetwork: String = "",
        override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Being Serializable lets a route be written out with Java serialization; only the register
     * route carries data.
     */
    sealed class TelmedexMoreRoutes : Serializable {

        object TelmedexMoreLoginRoute : TelmedexMoreRoutes()
        /**
         * transfer defaults to null, so this route can be built with no transfer data.
         */
        data class TelmedexMoreRegisterRoute(val transfer: WalkthroughContract.RegisterTransferData? = null) : TelmedexMoreRoutes()
        object TelmedexMoreLogoutRoute : TelmedexMoreRoutes()
        object TelmedexMoreVirtualCardRoute : TelmedexMoreRoutes()

        object TelmedexMyAccountRoute : TelmedexMoreRoutes()
        object TelmedexMoreResetPasswordRoute : TelmedexMoreRoutes()
        object TelmedexMoreToTransactionsRoute : TelmedexMoreRoutes()
    }

    /**
     * Has no fields, so it differs from other SuccessResult subtypes by its type alone.
     */
    class GetTierSuccessResult() : SuccessResult()
}
