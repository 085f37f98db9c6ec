/*
 * Presenter for an offers list screen that passes each view state to the view, opens a bottom
 * authentication panel for login or registration, and turns the panel's button presses into routes
 * or view-model login and enroll calls. The private route field links these steps. onLoginClicked
 * or onRegisterClicked must set it before the panel's email, Facebook or Google callbacks run, and
 * each of those callbacks clears it again. The class also acts as the app-rating dialog's
 * listener: it logs each rating step through the view model and saves the outcome as customer
 * attributes. It logs screen show and hide analytics on lifecycle start and stop.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.list.offer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingDialog
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingHelper
import com.talronor.clm.mobile.telmedex.app_rating.AppRatingListener
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOfferViewState
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersListToLoginRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersListToRegisterRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToCouponDetailsRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToOfferDetailsRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersToResetPasswordRoute
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId.OffersListScreen
import com.talronor.clm.mobile.telmedex.util.style.TelmedexButtonStyles
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature

/**
 * Implements both panel listener interfaces and AppRatingListener, so it passes itself to the
 * dialogs it opens and then receives their button callbacks.
 */
class TelmedexOffersListPresenter constructor(
    val view: TelmedexOffersContract.TelmedexOffersListView,
    private val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    viewModel: TelmedexOffersContract.TelmedexOffersAndNewsListViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val socialMediaFeature: SocialMediaFeature
) : TelmedexOffersContract.TelmedexOffersListPresenter, BasePresenter<TelmedexOffersContract.TelmedexOfferViewState, TelmedexOffersContract.TelmedexOffersAndNewsListViewModel>(
    viewModel,
    uiEventHandler
), BottomAuthMethodPanel.OnBottomAuthPanelListener,
    BottomAuthMethodPanel.OnBottomAuthPanelInstoreListener, AppRatingListener {

    /**
     * Records which flow opened the panel: LOGIN from onLoginClicked, REGISTER from
     * onRegisterClicked. The email, Facebook, Google and cancel handlers reset it to null. Null
     * means no flow is pending.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    /**
     * Passes each state straight to the view, with no filtering or diffing.
     */
    override fun onViewStateChanged(state: TelmedexOffersContract.TelmedexOfferViewState) {
        view.render(state)
    }

    override fun onRegisterClicked() {
        // Builds the event name from the class's simple name, for example
        // "OffersListScreen.registerButton".
        analytics.logButtonClickEvent(
            OffersListScreen::class.simpleName + ".registerButton"
        )
        // Set before the panel is shown, so that a button press on the panel is handled as
        // registration rather than login.
        route = BottomAuthMethodPanel.Route.REGISTER
        // The register panel shows the in-store option and uses the inverse primary email button
        // style. Twitter is always hidden, while Facebook and Google follow the social media
        // feature flags. This presenter is passed both as the first and as the last argument.
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                    isTwitterVisible = false,
                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled,
                    emailOptionName = view.getContext().getString(R.string.labels_cma_core_email_phoneNumber),
                    isInstoreVisible = true,
                    emailButtonStyle = TelmedexButtonStyles.BUTTON_INVERSE_PRIMARY
                ),
                view.getContext().getString(R.string.labels_cma_menu_more_guest_register),
                this
            )
        )
    }

    override fun onEmailButtonPressed() {
        // A null route ends in the else branch and throws IllegalArgumentException, for example
        // when the button is pressed with no pending login or register flow.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                // The event name is three dot-joined parts, for example
                // "OffersListScreen.BottomAuthMethodPanel.loginEmailButton".
                analytics.logButtonClickEvent(
                    OffersListScreen::class.simpleName +
                            "." + BottomAuthMethodPanel::class.simpleName + ".loginEmailButton"
                )
                // The Firebase start event is logged before navigation, so the attempt is counted
                // even if the user then leaves the next screen.
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.EMAIL_MOBILE
                )

                router.nextScreen(TelmedexOffersListToLoginRoute)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    OffersListScreen::class.simpleName +
                            "." + BottomAuthMethodPanel::class.simpleName + ".registerEmailButton"
                )
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.EMAIL_MOBILE
                )

                router.nextScreen(TelmedexOffersListToRegisterRoute())
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        // Clearing the route means a later panel callback needs a fresh onLoginClicked or
        // onRegisterClicked first. Without one, it reaches the throwing else branch.
        route = null
    }

    /**
     * Same route handling as the email handler, but it hands off to the view model's Facebook
     * login or enroll instead of navigating.
     */
    override fun onFacebookButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    OffersListScreen::class.simpleName +
                            "." + BottomAuthMethodPanel::class.simpleName + ".loginFacebookButton"
                )
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.FACEBOOK
                )
                // Login and registration use separate view-model calls, performFacebookLogin and
                // performFacebookEnroll, chosen by the route.
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    OffersListScreen::class.simpleName +
                            "." + BottomAuthMethodPanel::class.simpleName + ".registerFacebookButton"
                )
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.FACEBOOK
                )
                viewModel.performFacebookEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * Does not read or clear route. Only the register panel config sets isInstoreVisible to true.
     * It always logs a SIGNUP_START event with the INSTORE option and then navigates to the
     * reset-password route.
     */
    override fun onInstoreButtonPressed() {
        analytics.logButtonClickEvent(
            OffersListScreen::class.simpleName +
                    "." + BottomAuthMethodPanel::class.simpleName + ".registerInstoreButton"
        )
        viewModel.logFirebaseAuthEvent(
            CLMFirebase.StandardEvents.SIGNUP_START,
            CLMFirebase.SignupOption.INSTORE
        )

        router.nextScreen(TelmedexOffersToResetPasswordRoute)
    }

    /**
     * Mirrors the Facebook handler, with performGoogleLogin or performGoogleEnroll chosen by the
     * route.
     */
    override fun onGoogleButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    OffersListScreen::class.simpleName +
                            "." + BottomAuthMethodPanel::class.simpleName + ".loginGoogleButton"
                )
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.GOOGLE
                )
                viewModel.performGoogleLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    OffersListScreen::class.simpleName +
                            "." + BottomAuthMethodPanel::class.simpleName + ".registerGoogleButton"
                )
                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.GOOGLE
                )
                viewModel.performGoogleEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }
        route = null
    }

    /**
     * Left empty. Both panel configs set isTwitterVisible to false.
     */
    override fun onTwitterButtonPressed() {}

    /**
     * Unlike the other panel handlers, a null route is ignored here rather than thrown on. It only
     * logs which panel was closed, then clears the route.
     */
    override fun onCancelButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    OffersListScreen::class.simpleName +
                            "." + BottomAuthMethodPanel::class.simpleName + ".loginCloseButton"
                )
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    OffersListScreen::class.simpleName +
                            "." + BottomAuthMethodPanel::class.simpleName + ".registerCloseButton"
                )
            }
            else -> Unit
        }
        route = null
    }

    override fun onLoginClicked() {
        analytics.logButtonClickEvent(
            OffersListScreen::class.simpleName + ".loginButton"
        )
        // Login flow marker, read by the panel callbacks that follow.
        route = BottomAuthMethodPanel.Route.LOGIN
        // The login panel hides the in-store option and passes no emailButtonStyle, so the panel's
        // own default applies. The title uses the guest login label.
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                    isTwitterVisible = false,
                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled,
                    emailOptionName = view.getContext().getString(R.string.labels_cma_core_email_phoneNumber),
                    isInstoreVisible = false
                ),
                view.getContext().getString(R.string.labels_cma_menu_more_guest_login),
                this
            )
        )
    }

    /**
     * Offer ids are strings and coupon ids are longs. Each handler logs its select-item event with
     * the id before pushing the matching details route.
     */
    override fun toOfferDetails(id: String) {
        viewModel.logFirebaseSelectItemOfferEvent(id)
        router.nextScreen(TelmedexOffersToOfferDetailsRoute(id))
    }

    override fun toCouponDetails(id: Long) {
        viewModel.logFirebaseSelectItemCouponEvent(id)
        router.nextScreen(TelmedexOffersToCouponDetailsRoute(id))
    }

    override fun showAppRatingDialog() {
        // Both inputs come from the view model's current state at call time. Nothing here waits
        // for a refresh.
        val attributes = viewModel.state.attributes
        val remoteConfigData = viewModel.state.ratingPopupFrequency

        // AppRatingHelper decides from the stored attributes and the remote frequency setting.
        // When it returns false, nothing is logged or shown.
        if (AppRatingHelper.shouldShowAppRatingDialog(attributes, remoteConfigData)) {
            viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_REQUEST)
            navigator.showCLMDialog(AppRatingDialog.getInstance(this))
            // Stores the last-displayed date as an attribute right after showing the dialog, so
            // later frequency checks can use it.
            viewModel.editAttribute(AppRatingHelper.setLastTimeDisplayedDateAttribute())
        }
    }

    /**
     * Confirm and cancel both mark the soft rating as sent. They differ only in the happiness
     * profile value (true or false) and in the logged event (OK or KO).
     */
    override fun onFirstDialogConfirmButtonClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_OK)
        viewModel.editAttribute(AppRatingHelper.setHappinessProfileAttribute(true))
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(true))
    }

    override fun onFirstDialogCancelButtonClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_KO)
        viewModel.editAttribute(AppRatingHelper.setHappinessProfileAttribute(false))
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(true))
    }

    /**
     * Dismissing the first dialog without choosing stores the soft rating as not sent.
     */
    override fun onFirstDialogDismissed() {
        viewModel.editAttribute(AppRatingHelper.setSoftInAppRatingSentAttribute(false))
    }

    override fun onSecondDialogDisplayed() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE)
    }

    /**
     * Disables further rating suggestions through an attribute before opening the store with the
     * view's context.
     */
    override fun onRateInStoreClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE_REDIRECT)
        viewModel.editAttribute(AppRatingHelper.setRatingSuggestionDisabledAttribute())
        AppRatingHelper.rateAppOnStore(view.getContext())
    }

    /**
     * Only logs the cancel event. No attribute is changed.
     */
    override fun onCancelRatingClicked() {
        viewModel.logFirebaseRatingPopupEvents(CLMFirebase.StandardEvents.RATINGS_POPUP_APPSTORE_CANCEL)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The show event is logged on every ON_START, and the hide event on every ON_STOP.
        analytics.logScreenShowEvent(OffersListScreen::class.simpleName)
        // Calls updateCustomer(true) on every ON_START, so returning to the screen triggers it
        // again.
        viewModel.updateCustomer(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Pairs with the show event in onStart and uses the same screen name.
        analytics.logScreenHideEvent(OffersListScreen::class.simpleName)
    }
}
