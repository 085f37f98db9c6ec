/*
 * Drives the My Account screen: it renders each view state the view model emits, sends taps either
 * to the router as screen routes or to view model actions, and maps success and error results to
 * follow-up screens or a customer reload. The avatar flow goes from the bottom panel dialog
 * through a permission check, then camera capture or gallery pick, then cropping, and ends in an
 * upload through the view model. Each media step hands `this` as its listener, so results come
 * back into the callbacks of this same class. The media provider is registered with the callbacks
 * handler on create and removed on destroy. The `isFailedLoadAvatar` flag in the view model state
 * is written by the image load callbacks and read when the avatar dialog is built.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.myaccount

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexEditCustomerAvatarSuccessResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexErrorSentEmailConfirmationExceededResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexErrorSentEmailConfirmationResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.TelmedexMyAccountToErrorSentEmailConfirmationRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.TelmedexMyAccountToErrorSentEmailExceededConfirmationRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.TelmedexMyAccountToSuccessSentEmailConfirmationRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes.TelmedexMyAccountToWalkthroughRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountView
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountViewState
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexRemoveCustomerAvatarSuccessResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexSuccessLogoutResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationResult
import com.talronor.clm.mobile.telmedex.util.TelmedexAnalyticsItemId
import com.talronor.clm.mobileapp.core.Architecture.CLMCallbacksHandler
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.Architecture.Router
import com.talronor.clm.mobileapp.core.Architecture.UiEventHandler
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.media.MediaContract.ClmCameraCaptureExceprion
import com.talronor.clm.mobileapp.media.MediaContract.ClmImageCropperExceprion
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmCameraCaptureListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmCroppedImageListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmImageDocumentProviderListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ClmWriteExternalAndCameraPermissionListener
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider.ReadExternalPermissionListener
import com.talronor.clm.mobileapp.media.presentation.BottomAvatarPanelDialog
import com.talronor.clm.mobileapp.member.presentation.HeaderMyAccountImageBehavior

/**
 * Acts as its own listener for the avatar dialog, camera capture, cropping, gallery pick and both
 * permission requests, so each asynchronous media result returns to one of the override methods
 * below.
 */
class TelmedexMyAccountPresenter(
    private val view: TelmedexMyAccountView,
    viewModel: TelmedexMyAccountViewModel,
    private val navigator: Navigator<NavigationScreen>,
    private val router: Router,
    private val uiEventHandler: UiEventHandler,
    private val callbacksHandler: CLMCallbacksHandler,
    private val mediaProvider: MediaProvider,
    private val uiEventResolver: UiEventResolver,
    val analytics: ClmAnalytics

) : BasePresenter<TelmedexMyAccountViewState, TelmedexMyAccountViewModel>(viewModel, uiEventHandler),
    TelmedexMemberContract.TelmedexMyAccountPresenter,
    BottomAvatarPanelDialog.OnBottomPanelListener,
    ClmCameraCaptureListener,
    ClmWriteExternalAndCameraPermissionListener,
    ClmCroppedImageListener,
    ClmImageDocumentProviderListener,
    ReadExternalPermissionListener {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Paired with `removeCallback` in `onDestroy`, so the handler holds the media provider
        // only while this screen exists.
        callbacksHandler.addCallback(mediaProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Runs on every ON_START, not just the first, so the customer is reloaded each time the
        // screen becomes visible again.
        viewModel.updateAndGetCustomer()
        // The screen name comes from the nested class's `simpleName`, which is "MyAccountScreen";
        // the matching hide event is logged in `onStop`.
        analytics?.logScreenShowEvent(TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName)
    }

    override fun onViewStateChanged(state: TelmedexMyAccountViewState) {
        view?.render(state)
    }

    /**
     * Avatar edits and avatar removals both lead to a customer reload so the new avatar is shown;
     * any result not matched here goes to the `BasePresenter` handling.
     */
    override fun handleSuccessEvent(successResult: SuccessResult) {
        when (successResult) {
            is TelmedexSuccessLogoutResult -> router.nextScreen(TelmedexMyAccountToWalkthroughRoute)
            is TelmedexSuccessSentEmailConfirmationResult -> router.nextScreen(
                TelmedexMyAccountToSuccessSentEmailConfirmationRoute
            )
            is TelmedexEditCustomerAvatarSuccessResult,is TelmedexRemoveCustomerAvatarSuccessResult ->
                viewModel.updateAndGetCustomer()
            else -> super.handleSuccessEvent(successResult)
        }
    }

    /**
     * The general confirmation-email failure and the "exceeded" failure lead to two separate
     * routes; all other errors fall through to the base handling.
     */
    override fun handleErrorEvent(errorResult: ErrorResult) {
        when (errorResult) {
            is TelmedexErrorSentEmailConfirmationResult -> router.nextScreen(
                TelmedexMyAccountToErrorSentEmailConfirmationRoute
            )
            is TelmedexErrorSentEmailConfirmationExceededResult -> router.nextScreen(
                TelmedexMyAccountToErrorSentEmailExceededConfirmationRoute
            )
            else -> super.handleErrorEvent(errorResult)
        }
    }

    override fun onSettingPressed() {
        // Logs the label "MyAccountScreen.settingButton".
        analytics?.logButtonClickEvent(TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName + ".settingButton")
        router.nextScreen(TelmedexMyAccountRoute.SETTINGS_ROUTE)
    }

    override fun onFailedLoadImage() {
        // Set when the avatar image fails to load; `showOrHideRemoveAvatarButton` reads it the
        // next time the dialog opens.
        viewModel.state.isFailedLoadAvatar = true
    }

    override fun onSuccessLoadImage() {
        viewModel.state.isFailedLoadAvatar = false
    }

    /**
     * The dialog takes this presenter as its listener, so its camera, gallery, remove and cancel
     * buttons call the `on...Pressed` methods below.
     */
    override fun onEditAvatarClicked() {
        navigator.showCLMDialog(
            BottomAvatarPanelDialog.getInstance(
                this,
                BottomAvatarPanelDialog.AvatarConfig(showOrHideRemoveAvatarButton())
            )
        )
    }

    /**
     * Returns false after a failed avatar load and true after a successful one.
     */
    private fun showOrHideRemoveAvatarButton() = !viewModel.state.isFailedLoadAvatar


    override fun onCameraButtonPressed() {
        // Logs the label "MyAccountScreen.BottomAvatarPanelDialog.cameraButton"; the gallery,
        // remove and cancel buttons follow the same pattern.
        analytics?.logButtonClickEvent(
            TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName + "." +
                    TelmedexAnalyticsItemId.BottomAvatarPanelDialog::class.simpleName + ".cameraButton"
        )
        // If permission is already granted the camera starts directly; otherwise the request's
        // grant callback calls `startCamera`, so both paths reach the same capture step.
        if (mediaProvider.isWriteExternalAndCameraPermissionGranted()) {
            startCamera()

        } else {
            mediaProvider.requestWriteExternalAndCameraPermission(this)
        }
    }
    private fun startCamera(){
        // The capture file settings come from the view model; the outcome arrives at
        // `onCameraCaptureUri` or `onCameraCaptureError`.
        mediaProvider.startCamera(viewModel.getCameraCaptureFileConfig(), this)
    }

    override fun onCameraCaptureUri(imageUri: Uri) {
        // A captured photo goes to cropping before upload, as a gallery pick does in `onImageUri`.
        cropImage(imageUri)
    }

    private fun cropImage(imageUri: Uri) {
        // The crop outcome arrives at `onCroppedImageUri` or `onCroppedImageError`.
        mediaProvider.startCropImage(imageUri, this)
    }

    override fun onCroppedImageUri(imageUri: Uri) {
        // Starts the upload; success comes back as `TelmedexEditCustomerAvatarSuccessResult` in
        // `handleSuccessEvent`, which reloads the customer.
        viewModel.editCustomerAvatar(imageUri)
    }

    override fun onCroppedImageError(error: ClmImageCropperExceprion) {
        showError(error)
    }

    /**
     * Shows a popup with no title in error style; the text is the message if there is one, else
     * the localized message, else the exception's own `toString`.
     */
    private fun showError(error: RuntimeException) {
        uiEventResolver.showPopup(
            null,
            (error.message ?: error.localizedMessage ?: error).toString(), UiEventResolver.Style.ERROR
        )
    }

    override fun onCameraCaptureError(error: ClmCameraCaptureExceprion) {
        showError(error)
    }

    /**
     * Called once permission is granted after the request made in `onCameraButtonPressed`.
     */
    override fun onWriteExternalAndCameraPermissionGranted() {
        startCamera()
    }

    override fun onWriteExternalAndCameraPermissionDenied() {
        // On denial the flow stops and only a log line is written; the user can tap the camera
        // button again to retry.
        ClmLogger.log("onWriteExternalAndCameraPermissionDenied")

    }

    override fun onGalleryButtonPressed() {
        analytics?.logButtonClickEvent(
            TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName + "." +
                    TelmedexAnalyticsItemId.BottomAvatarPanelDialog::class.simpleName + ".galleryButton"
        )
        // Same check-or-request pattern as the camera, but it needs only read permission.
        if (mediaProvider.isReadExternalPermissionGranted()) {
            openGallery()
        } else {
            mediaProvider.requestReadExternalPermission(this)
        }
    }

    private fun openGallery() {
        // The chosen image arrives at `onImageUri`.
        mediaProvider.openAndSelectImageFile(this)
    }

    override fun onImageUri(imageUri: Uri) {
        cropImage(imageUri)
    }

    override fun onReadExternalPermissionGranted() {
       // Called once permission is granted after the request made in `onGalleryButtonPressed`.
       openGallery()
    }

    override fun onReadExternalPermissionDenied() {
        // On denial the gallery flow stops with only a log line.
        ClmLogger.log("onReadExternalPermissionDenied")
    }

    override fun onRemoveButtonPressed() {
        analytics?.logButtonClickEvent(
            TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName + "." +
                    TelmedexAnalyticsItemId.BottomAvatarPanelDialog::class.simpleName + ".removeButton"
        )
        // A successful removal returns as `TelmedexRemoveCustomerAvatarSuccessResult` and reloads
        // the customer.
        viewModel.removeCustomerAvatar()
    }

    override fun onCancelButtonPressed() {
        // Cancel only records the analytics event; the presenter takes no other action.
        analytics?.logButtonClickEvent(
            TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName + "." +
                    TelmedexAnalyticsItemId.BottomAvatarPanelDialog::class.simpleName + ".cancelButton"
        )
    }

    override fun onTitleClicked() {
        router.nextScreen(TelmedexMyAccountRoute.SALUTION_TYPE_ROUTE)
    }

    override fun onFullnameClicked() {
        router.nextScreen(TelmedexMyAccountRoute.FULLNAME_ROUTE)
    }

    override fun onGenderClicked() {
        router.nextScreen(TelmedexMyAccountRoute.GENDER_ROUTE)
    }

    override fun onBirthdayClicked() {
        router.nextScreen(TelmedexMyAccountRoute.BIRTHDAY_ROUTE)
    }

    override fun onNationalityClicked() {
        router.nextScreen(TelmedexMyAccountRoute.NATIONALITY_ROUTE)
    }

    override fun onEmployeeIdClicked() {
        router.nextScreen(TelmedexMyAccountRoute.EMPLOYEEID_ROUTE)
    }

    override fun onDynamicAttributePressed(tag: String) {
        // The attribute's tag is passed on unchanged as the route, so it must be a value the
        // router can resolve.
        router.nextScreen(tag)
    }

    override fun onChangePasswordClicked() {
        router.nextScreen(TelmedexMyAccountRoute.CHANGE_PASSWORD_ROUTE)
    }

    override fun onChangeEmailClicked() {
        router.nextScreen(TelmedexMyAccountRoute.CHANGE_EMAIL_ROUTE)
    }

    override fun onSendConfirmationMessageClicked() {
        analytics?.logButtonClickEvent(
            TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName + ".sendEmailConfirmationButton"
        )
        // The outcome returns through `handleSuccessEvent` or `handleErrorEvent`, which pick the
        // success, error or "exceeded" confirmation screen.
        viewModel.sendEmailConfirmation()
    }

    override fun onMobilePhoneClicked() {
        router.nextScreen(TelmedexMyAccountRoute.PHONE_NUMBER_ROUTE)
    }

    override fun onCurrencyClicked() {
        router.nextScreen(TelmedexMyAccountRoute.CURRENCY_ROUTE)
    }

    override fun onAddressesClicked() {
        router.nextScreen(TelmedexMyAccountRoute.ADDRESSES_ROUTE)
    }

    override fun onLogoutPressed() {
        analytics?.logButtonClickEvent(TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName + ".logoutButton")
        // A successful logout returns as `TelmedexSuccessLogoutResult`, which routes to the
        // walkthrough.
        viewModel.logout()
    }

    override fun onCountryClicked() {
        router.nextScreen(TelmedexMyAccountRoute.COUNTRY_ROUTE)
    }

    override fun onBackPressed() {
        router.previousScreen()
    }

    override fun savePositionImage(expanded: Boolean, behavior: HeaderMyAccountImageBehavior) {
        // Passes the header's expanded flag and behavior to the view model to keep.
        viewModel.savePositionImage(expanded, behavior)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Closes the screen-show event logged in `onStart`.
        analytics?.logScreenHideEvent(TelmedexAnalyticsItemId.MyAccountScreen::class.simpleName)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Ends the registration made in `onCreate`.
        callbacksHandler.removeCallback(mediaProvider)
    }
}
