/*
 * Drives the card fulfillment screen: it logs screen and button analytics, sends user actions to
 * the view model, and turns the view model's success and error results into navigation and a chain
 * of one-time-password dialogs. Login and register share one bottom auth panel, and the `route`
 * field remembers which of them opened it until the panel's button callbacks consume it. The OTP
 * flow keeps references to the dialogs it opens, so later results can close, replace or update
 * them. Each result type is handled here first, and anything unmatched falls through to
 * `BasePresenter`.
 */
package com.talronor.clm.mobile.telmedex.fulfillment.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.fulfillment.TelmedexFulfillmentContract
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpConfirmVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpInsertCodeDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpSuccessfullyVerifiedDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpTooManyVerificationDialog
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.dialog.TelmedexOtpWrongCodeDialog
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel.Route.LOGIN
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel.Route.REGISTER
import com.talronor.clm.mobileapp.core.presentation.feature.SocialMediaFeature
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract

class TelmedexCardPresenter(
	val view: TelmedexFulfillmentContract.TelmedexCardView,
	viewModel: TelmedexFulfillmentContract.TelmedexCardViewModel,
	private val router: Architecture.Router,
	private val analytics: ClmAnalytics,
	uiEventHandler: Architecture.UiEventHandler,
	val uiEventResolver: Architecture.UiEventResolver,
	private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
	private val socialMediaFeature: SocialMediaFeature
) : BasePresenter<TelmedexFulfillmentContract.TelmedexCardViewState, TelmedexFulfillmentContract.TelmedexCardViewModel>(viewModel, uiEventHandler),
	TelmedexFulfillmentContract.TelmedexCardPresenter,
	BottomAuthMethodPanel.OnBottomAuthPanelListener,
	TelmedexOneTimePasswordContract.TelmedexOneTimePasswordListener {

	/**
	 * Set by onLoginPressed or onRegisterPressed and read by the panel's email, Facebook and
	 * Google callbacks, which reset it to null after use; a button press that arrives while it is
	 * null throws IllegalArgumentException.
	 */
	private var route: BottomAuthMethodPanel.Route? = null
	/**
	 * Held so that OTP error results can be forwarded to the open insert-code dialog; it is nulled
	 * each time the dialog is closed by a verification outcome.
	 */
	private var insertCodeDialog: TelmedexOtpInsertCodeDialog? = null
	/**
	 * Kept so that onGenerateNewCodeClicked can show progress on it and later steps can close it;
	 * nothing shown here resets it to null.
	 */
	private var wrongCodeDialog: TelmedexOtpWrongCodeDialog? = null
	/**
	 * Dismissed before a new success dialog is shown and again when Done is pressed, so at most
	 * one tracked instance stays open.
	 */
	private var sucessfullyVerifiedDialog: TelmedexOtpSuccessfullyVerifiedDialog? = null

	/**
	 * Pairs with onStop, and both use the simple name of the FulfillmentScreen class as the screen
	 * id.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onStart() {
		analytics.logScreenShowEvent(TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName)
	}

	/**
	 * Each new view state is passed straight to the view for rendering.
	 */
	override fun onViewStateChanged(state: TelmedexFulfillmentContract.TelmedexCardViewState) {
		view.render(state)
	}

	override fun handleSuccessEvent(successResult: SuccessResult) {
		when (successResult) {
			is SocialResultContract.SocialLoginResult.SocialLoginSuccess -> {
				viewModel.refreshAfterSocialLogin()
			}
			is SocialResultContract.SocialEnrollResult.SocialEnrollIncompleteData -> {
				// An enrollment that returns incomplete social data sends the partial response to
				// the register route so the user can finish it there.
				router.nextScreen(TelmedexFulfillmentContract.TelmedexCardRoutes.TelmedexCardRegisterRoute(
					WalkthroughContract.RegisterTransferData(
						successResult.incompleteSocialResponse
					)
				))
			}
			is TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithoutOtp -> {/* nothing to do */}
			is TelmedexOneTimePasswordContract.TelmedexOtpSuccessVerificationWithOtp -> {
				// close already opened dialogs first, then show the success dialog
				insertCodeDialog?.closeDialog()
				insertCodeDialog = null
				sucessfullyVerifiedDialog?.dismiss()
				val verifiedDialog = TelmedexOtpSuccessfullyVerifiedDialog.getInstance(
					this,
					TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.FULFILLMENT_ACTIVATE_CARD
				)
				sucessfullyVerifiedDialog = verifiedDialog
				verifiedDialog?.also {
					navigator.showCLMDialog(it)
				}
			}
			is TelmedexFulfillmentContract.TelmedexCardActivateSuccessResult -> {
				// After a successful card activation, the presenter leaves the screen by going
				// back.
				router.previousScreen()
			}
			is TelmedexFulfillmentContract.TelmedexSuccessLogoutResult -> {
				router.nextScreen(TelmedexFulfillmentContract.TelmedexCardRoutes.TelmedexCardToWalkthroughtRoute)
			}
			else -> super.handleSuccessEvent(successResult)
		}
	}

	override fun handleErrorEvent(errorResult: ErrorResult) {
		when (errorResult) {
			is TelmedexOneTimePasswordContract.TelmedexOtpErrorResult -> {
				// OTP errors go to the open insert-code dialog. If none is open, the wrong-code
				// dialog is closed and the error is handled by the base presenter.
				val codeDialog = insertCodeDialog
				if (codeDialog != null) {
					codeDialog.onError(errorResult.cause)
				} else {
					wrongCodeDialog?.closeDialog()
					super.handleErrorEvent(errorResult)
				}
			}
			else -> {
				// Errors that are not OTP result types are dispatched on the type of their cause.
				when (errorResult.cause) {
					is TelmedexOneTimePasswordContract.TelmedexOtpVerificationNeededException -> {
						insertCodeDialog?.closeDialog()
						insertCodeDialog = null
						// A null message gives null, and null != false is true, so the insert-code
						// dialog opens. A message of "true" (in any case) also opens it. Any other
						// message, such as "false" or "x", leads to the confirm dialog instead.
						if (errorResult.cause.message?.toBoolean() != false) {
							showInsertOtpTokenDialog(true)
						} else {
							// The confirm dialog needs the customer's mobile number, so a missing
							// customer or address is a hard failure. A null mobile prefix is
							// replaced by an empty string.
							val customer = viewModel.state.customer ?: throw IllegalArgumentException("Customer is null")
							val customerAddress = customer.address ?: throw IllegalArgumentException("CustomerAddress is null")
							// Blanks the screen behind the confirm dialog; onCloseDialogClicked
							// undoes this.
							view.showBlankScreen(true)
							navigator.showCLMDialog(
								TelmedexOtpConfirmVerificationDialog.getInstance(
									this,
									TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.FULFILLMENT_ACTIVATE_CARD,
									customerAddress.mobilePrefix ?: "",
									customerAddress.mobile,
									true
								)
							)
						}
					}
					is TelmedexOneTimePasswordContract.TelmedexOtpTooManyValidationsException -> {
						insertCodeDialog?.closeDialog()
						insertCodeDialog = null
						// Too many attempts ends the flow; the OK button on this dialog triggers
						// logout in onOkClicked.
						navigator.showCLMDialog(TelmedexOtpTooManyVerificationDialog.getInstance(this))
					}
					is TelmedexOneTimePasswordContract.TelmedexOtpWrongValidationCodeException -> {
						insertCodeDialog?.closeDialog()
						insertCodeDialog = null
						// This local shadows the field, which is assigned on the next line so
						// later callbacks can reach the dialog.
						val wrongCodeDialog = TelmedexOtpWrongCodeDialog.getInstance(this);
						this.wrongCodeDialog = wrongCodeDialog
						wrongCodeDialog?.also {
							navigator.showCLMDialog(it)
						}
					}
					else -> {
						// Causes not matched above get the base presenter's default error
						// handling.
						super.handleErrorEvent(errorResult)
					}
				}
			}
		}
	}

	/**
	 * Replaces any insert-code dialog with a fresh one and closes the wrong-code dialog. The
	 * sent-again flag is true only on the verification-needed path; the Continue and Try again
	 * buttons use the default false.
	 */
	private fun showInsertOtpTokenDialog(showSentAgainDialog: Boolean = false) {
		insertCodeDialog?.dismiss()
		wrongCodeDialog?.closeDialog()
		insertCodeDialog = TelmedexOtpInsertCodeDialog.getInstance(this)
		insertCodeDialog?.also {
			it.isShowSentAgainDialog = showSentAgainDialog
			navigator.showCLMDialog(it)
		}
	}

	/**
	 * Logs the close tap and then goes back without touching the view model.
	 */
	override fun onClosePressed() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.closeButton")
		router.previousScreen()
	}

	/**
	 * Only the route value separates this from onLoginPressed; both show the same panel, with the
	 * Facebook and Google flags taken from the social media feature.
	 */
	override fun onRegisterPressed() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.registerButton")
		route = BottomAuthMethodPanel.Route.REGISTER
		navigator.showCLMDialog(
			BottomAuthMethodPanel.getInstance(
				this,
				BottomAuthMethodPanel.BottomAuthPanelConfig(
					false,
					socialMediaFeature.isFacebookSocialMediaEnabled,
					false,
					socialMediaFeature.isGoogleSocialMediaEnabled,
					false,
					"",
					false,
					null
				)
			)
		)
	}

	override fun onLoginPressed() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.loginButton")
		route = BottomAuthMethodPanel.Route.LOGIN
		navigator.showCLMDialog(
			BottomAuthMethodPanel.getInstance(
				this,
				BottomAuthMethodPanel.BottomAuthPanelConfig(
					false,
					socialMediaFeature.isFacebookSocialMediaEnabled,
					false,
					socialMediaFeature.isGoogleSocialMediaEnabled,
					false,
					"",
					false,
					null
				)
			)
		)
	}

	/**
	 * Email login and registration open their own screens in this presenter's router rather than
	 * calling the view model; the Firebase start event is logged before navigation.
	 */
	override fun onEmailButtonPressed() {
		when (route) {
			LOGIN -> {
				analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginEmailButton")
				viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
				router.nextScreen(TelmedexFulfillmentContract.TelmedexCardRoutes.TelmedexCardLoginRoute)
			}
			REGISTER -> {
				analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerEmailButton")
				viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.EMAIL_MOBILE)
				router.nextScreen(TelmedexFulfillmentContract.TelmedexCardRoutes.TelmedexCardRegisterRoute())
			}
			else -> {
				throw IllegalArgumentException("Route is not defined")
			}
		}
		route = null
	}

	/**
	 * Facebook login and enroll are run by the view model, and their results return through
	 * handleSuccessEvent.
	 */
	override fun onFacebookButtonPressed() {
		when (route) {
			LOGIN -> {
				analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginFacebookButton")
				viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.FACEBOOK)
				viewModel.performFacebookLogin()
			}
			REGISTER -> {
				analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerFacebookButton")
				viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.FACEBOOK)
				viewModel.performFacebookEnroll()
			}
			else -> {
				throw IllegalArgumentException("Route is not defined")
			}
		}
		route = null
	}

	/**
	 * Google follows the same path as Facebook. The route is cleared only when LOGIN or REGISTER
	 * matched, because the else branch throws first.
	 */
	override fun onGoogleButtonPressed() {
		when (route) {
			LOGIN -> {
				analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginGoogleButton")
				viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.LOGIN_START, CLMFirebase.SignupOption.GOOGLE)
				viewModel.performGoogleLogin()
			}
			REGISTER -> {
				analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerGoogleButton")
				viewModel.logFirebaseAuthEvent(CLMFirebase.StandardEvents.SIGNUP_START, CLMFirebase.SignupOption.GOOGLE)
				viewModel.performGoogleEnroll()
			}
			else -> {
				throw IllegalArgumentException("Route is not defined")
			}
		}
		route = null
	}

	/**
	 * Twitter presses do nothing, and the route stays set.
	 */
	override fun onTwitterButtonPressed() {
		/*not supported*/
	}

	/**
	 * Cancel never throws: with no route it logs nothing, and the route is always cleared.
	 */
	override fun onCancelButtonPressed() {
		when(route) {
			LOGIN -> {
				analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.loginCloseButton")
			}
			REGISTER -> {
				analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${BottomAuthMethodPanel::class.simpleName}.registerCloseButton")
			}
			else -> {}
		}
		route = null
	}

	/**
	 * The identifier is written into the shared state before activation starts, so the view model
	 * reads it from there.
	 */
	override fun onActivateCard(identifierNo: String) {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.activateButton")
		viewModel.state.identifierNo = identifierNo
		// only the third argument is given, the first two keep their defaults
		viewModel.activateCard(checkOtpVerification = true)
	}

	/**
	 * The Send button in the confirm-verification dialog.
	 */
	override fun onSendClicked() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName}.sendButton")
		viewModel.onSendClicked()
	}

	/**
	 * Continue in the confirm dialog opens the insert-code dialog without the sent-again flag.
	 */
	override fun onContinueClicked() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpConfirmVerificationDialog::class.simpleName}.continueButton")
		showInsertOtpTokenDialog()
	}

	/**
	 * Called for each code change, so no analytics event is logged here, unlike the button
	 * handlers.
	 */
	override fun onSmsCodeChanged(smsCode: String) {
		viewModel.onSmsCodeChanged(smsCode)
	}

	override fun onVerifyClicked() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName}.verifyButton")
		viewModel.onVerifyClicked()
	}

	override fun onSendAgainClicked() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpInsertCodeDialog::class.simpleName}.sendAgainButton")
		viewModel.onSendAgainClicked()
	}

	/**
	 * Try again replaces the wrong-code dialog with a new insert-code dialog.
	 */
	override fun onTryAgainClicked() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName}.tryAgainButton")
		showInsertOtpTokenDialog()
	}

	/**
	 * Progress is shown on the wrong-code dialog only if one is held; the request goes to the view
	 * model either way.
	 */
	override fun onGenerateNewCodeClicked() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpWrongCodeDialog::class.simpleName}.generateNewCodeButton")
		wrongCodeDialog?.showProgress()
		viewModel.onGenerateNewCodeClicked()
	}

	/**
	 * Navigates back first and then dismisses the success dialog.
	 */
	override fun onDoneClicked() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpSuccessfullyVerifiedDialog::class.simpleName}.doneButton")
		router.previousScreen()
		sucessfullyVerifiedDialog?.dismiss()
	}

	override fun onOkClicked() {
		analytics.logButtonClickEvent("${TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName}.${TelmedexAnalyticsItemId.OtpTooManyVerificationDialog::class.simpleName}.okButton")
		// An TelmedexSuccessLogoutResult is routed to the walkthrough in handleSuccessEvent.
		viewModel.logout()
	}

	/**
	 * Undoes the blank screen set before the confirm dialog and clears the stored OTP token from
	 * the shared state.
	 */
	override fun onCloseDialogClicked() {
		view.showBlankScreen(false)
		viewModel.state.otpToken = null
	}

	/**
	 * A back press on a dialog is treated the same as closing it.
	 */
	override fun onDialogBackPressed() {
		onCloseDialogClicked()
	}

	/**
	 * Logs the hide event under the same screen id as onStart.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onStop() {
		analytics.logScreenHideEvent(TelmedexAnalyticsItemId.FulfillmentScreen::class.simpleName)
	}

	/**
	 * Only the insert-code dialog reference is cleared here; the wrong-code and success dialog
	 * references keep their values.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	fun onDestroy() {
		insertCodeDialog = null
	}

}
