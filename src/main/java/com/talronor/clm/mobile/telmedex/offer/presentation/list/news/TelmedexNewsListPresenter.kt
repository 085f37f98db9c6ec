/*
 * Presents a news list screen: it renders view states from the shared view model, logs screen show
 * and hide events and button clicks, and opens item details. The login and register buttons open a
 * bottom auth panel with this presenter as its listener. The chosen flow is kept in `route`, so a
 * later email, Facebook or Google press from the panel starts either a login or a signup. The
 * register or login button must therefore be pressed before a provider button, and the email,
 * Facebook, Google and cancel callbacks clear `route` once they have handled it.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.list.news

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature

/**
 * `viewModel` and `uiEventHandler` are handed to BasePresenter, and the methods below reach the
 * view model through the inherited `viewModel` member.
 */
class TelmedexNewsListPresenter(
    val view: TelmedexOffersContract.TelmedexNewsListView,
    private val router: Architecture.Router,
    val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val analytics: ClmAnalytics,
    viewModel: TelmedexOffersContract.TelmedexOffersAndNewsListViewModel,
    uiEventHandler: Architecture.UiEventHandler,
    private val socialMediaFeature: SocialMediaFeature
) : BasePresenter<TelmedexOffersContract.TelmedexOfferViewState, TelmedexOffersContract.TelmedexOffersAndNewsListViewModel>(
    viewModel,
    uiEventHandler
), TelmedexOffersContract.TelmedexNewsListPresenter, BottomAuthMethodPanel.OnBottomAuthPanelListener {

    /**
     * Written by onRegisterClicked and onLoginClicked and read by the panel callbacks. Null means
     * no panel was opened from here, or its choice was already handled.
     */
    private var route: BottomAuthMethodPanel.Route? = null

    /**
     * Runs on ON_START only if this presenter is registered as an observer of the screen's
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The screen name is the nested class's simple name, "NewsListScreen", which the button
        // event names below also use as their prefix.
        analytics.logScreenShowEvent(TelmedexAnalyticsItemId.NewsListScreen::class.simpleName)
        viewModel.updateCustomer(true)
    }

    override fun onViewStateChanged(state: TelmedexOffersContract.TelmedexOfferViewState) {
        view.render(state)
    }

    override fun onRegisterClicked() {
        // This logs, for example, "NewsListScreen.registerButton".
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}.registerButton")

        // Set before the panel is shown, so the provider callbacks choose the signup branch.
        route = BottomAuthMethodPanel.Route.REGISTER

        // The Twitter option is always hidden, while Facebook and Google follow the social media
        // feature flags. The panel title comes from a string resource.
        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                    isTwitterVisible = false,
                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
                ),
                view.getContext().getString(R.string.labels_cma_menu_more_guest_register)
            )
        )
    }

    override fun onLoginClicked() {
        analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}.loginButton")

        // Set before the panel is shown, so the provider callbacks choose the login branch.
        route = BottomAuthMethodPanel.Route.LOGIN

        navigator.showCLMDialog(
            BottomAuthMethodPanel.getInstance(
                this,
                BottomAuthMethodPanel.BottomAuthPanelConfig(
                    isFacebookVisible = socialMediaFeature.isFacebookSocialMediaEnabled,
                    isTwitterVisible = false,
                    isGoogleVisible = socialMediaFeature.isGoogleSocialMediaEnabled
                ),
                view.getContext().getString(R.string.labels_cma_menu_more_guest_login)
            )
        )
    }

    /**
     * The same id is sent to the analytics log and to the details route.
     */
    override fun toDetails(id: String) {
        viewModel.logFirebaseSelectItemNewsEvent(id)

        router.nextScreen(
            TelmedexOffersContract.TelmedexOffersRoutes.TelmedexNewsToOfferDetailsRoute(id)
        )
    }

    /**
     * Pairs with onStart, so each show event is matched by a hide event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        analytics.logScreenHideEvent(TelmedexAnalyticsItemId.NewsListScreen::class.simpleName)
    }

    override fun onEmailButtonPressed() {
        // A null route throws IllegalArgumentException, and in that case route is not cleared.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                // This logs "NewsListScreen.BottomAuthMethodPanel.loginEmailButton".
                analytics.logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}" +
                        ".${BottomAuthMethodPanel::class.simpleName}" +
                        ".loginEmailButton"
                )

                viewModel.logFirebaseAuthEvent(
                        CLMFirebase.StandardEvents.LOGIN_START,
                        CLMFirebase.SignupOption.EMAIL_MOBILE
                    )

                // Email login moves to a separate screen through the router, whereas the social
                // providers are handled in the view model.
                router.nextScreen(TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersListToLoginRoute)
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}" +
                        ".${BottomAuthMethodPanel::class.simpleName}" +
                        ".registerEmailButton"
                )

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.EMAIL_MOBILE
                )

                router.nextScreen(
                    TelmedexOffersContract.TelmedexOffersRoutes.TelmedexOffersListToRegisterRoute()
                )
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }

        // Clearing route here means a second press without reopening the panel throws.
        route = null
    }

    override fun onFacebookButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}" +
                        ".${BottomAuthMethodPanel::class.simpleName}" +
                        ".loginFacebookButton"
                )

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.FACEBOOK
                )

                // The Facebook login itself is left to the view model, and its result is not
                // handled here.
                viewModel.performFacebookLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}" +
                        ".${BottomAuthMethodPanel::class.simpleName}" +
                        ".registerFacebookButton"
                )

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.FACEBOOK
                )

                // The view model performs the Facebook signup.
                viewModel.performFacebookEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }

        // Reset so each panel choice is handled at most once.
        route = null
    }

    override fun onGoogleButtonPressed() {
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}" +
                        ".${BottomAuthMethodPanel::class.simpleName}" +
                        ".loginGoogleButton"
                )

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.LOGIN_START,
                    CLMFirebase.SignupOption.GOOGLE
                )

                // The view model performs the Google login.
                viewModel.performGoogleLogin()
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}" +
                        ".${BottomAuthMethodPanel::class.simpleName}" +
                        ".registerGoogleButton"
                )

                viewModel.logFirebaseAuthEvent(
                    CLMFirebase.StandardEvents.SIGNUP_START,
                    CLMFirebase.SignupOption.GOOGLE
                )

                // The view model performs the Google signup.
                viewModel.performGoogleEnroll()
            }
            else -> throw IllegalArgumentException("Route is not defined")
        }

        // Reset so each panel choice is handled at most once.
        route = null
    }

    /**
     * Does nothing and leaves route set. The panel config above passes isTwitterVisible = false.
     */
    override fun onTwitterButtonPressed() {}

    override fun onCancelButtonPressed() {
        // Unlike the provider callbacks, cancel never throws. With a null route it logs nothing
        // and only clears the route.
        when (route) {
            BottomAuthMethodPanel.Route.LOGIN -> {
                analytics.logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}" +
                        ".${BottomAuthMethodPanel::class.simpleName}" +
                        ".loginCloseButton"
                )
            }
            BottomAuthMethodPanel.Route.REGISTER -> {
                analytics.logButtonClickEvent(
                    "${TelmedexAnalyticsItemId.NewsListScreen::class.simpleName}" +
                        ".${BottomAuthMethodPanel::class.simpleName}" +
                        ".registerCloseButton"
                )
            }
            else -> { }
        }

        // Cleared so a later provider callback cannot act on a panel that was dismissed.
        route = null
    }
}
