/*
 * Backs the profile-editing screen. Text-field streams from the view feed straight into the view
 * model, and every state change is rendered back through onViewStateChanged. On save or back, the
 * presenter reads the spinner values and checks the customer details held in the view model's
 * state; only then does it ask the view model to send the edit. A success result shows a snackbar
 * and returns to the previous screen. Changing the avatar goes through a dialog, a permission
 * check and the media controller, with this presenter acting as listener for each step. onCreate
 * and onDestroy register and unregister the media provider with the callbacks handler, so those
 * two calls must stay paired.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.edit

import android.app.AlertDialog
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract.TelmedexEditProfileView
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract.TelmedexEditProfileViewModel
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract.TelmedexEditProfileViewState
import com.talronor.clm.mobile.telmedex.profile.presentation.edit.avatar.TelmedexChangeAvatarDialog
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.Architecture.UiEventResolver
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.media.MediaContract.MediaProvider
import com.talronor.clm.mobileapp.media.presentation.MediaController
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.addTo
import org.joda.time.DateTime
import org.joda.time.Years

/**
 * Also serves as the camera-permission, read-permission and cropper listener, so media results
 * come back to its own overridden methods.
 */
class TelmedexEditProfilePresenter(
    private val navigator: Architecture.Navigator<Architecture.Navigator.NavigationScreen>,
    private val view: TelmedexEditProfileView,
    viewModel: TelmedexEditProfileViewModel,
    private val router: Architecture.Router,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler,
    val uiEventResolver: Architecture.UiEventResolver,
    val mediaProvider: MediaProvider,
    val mediaController: MediaController,
    val callbacksHandler: Architecture.CLMCallbacksHandler
) : BasePresenter<TelmedexEditProfileViewState, TelmedexEditProfileViewModel>(viewModel, uiEventHandler),
    TelmedexProfileContract.TelmedexEditProfilePresenter, MediaProvider.CameraPermissionListener, MediaController.CropperListener, MediaProvider.ReadExternalPermissionListener {

    /**
     * Parses birthDate for the minimal-age check. The format comes from the injected
     * "TELMEDEX_DATE_FORMATTER" instance.
     */
    private val dateFormatter: ClmDateFormatter =
        injector(view.getContext()).kodein.instance("TELMEDEX_DATE_FORMATTER")

    /**
     * Each subscription is added to the inherited disposables, so none of them outlives the
     * presenter's disposal of that set.
     */
    init {
        view.nameChanged().subscribe { viewModel.onNameChanged(it) }.addTo(disposables)
        view.surnameChanged().subscribe { viewModel.onSurnameChanged(it) }.addTo(disposables)
        view.birthdayChanged().subscribe {
            // A blank birthday is dropped rather than forwarded, so clearing the field keeps the
            // previous birthday in the view model.
            if (it.isNotBlank()) {
                viewModel.onBirthdayChanged(it)
            }
        }.addTo(disposables)
        view.emailChanged().subscribe { viewModel.onEmailChanged(it) }.addTo(disposables)
        view.phoneChanged().subscribe { viewModel.onPhoneChanged(it) }.addTo(disposables)
        view.streetNameChanged().subscribe { viewModel.onStreetNameChanged(it) }.addTo(disposables)
        view.buildingNumberChanged().subscribe { viewModel.onBuildingNumberChanged(it) }.addTo(disposables)
        view.cityChanged().subscribe { viewModel.onCityChanged(it) }.addTo(disposables)
        view.postcodeChanged().subscribe { viewModel.onPostcodeChanged(it) }.addTo(disposables)
        view.onSavePressed().subscribe { onEditPressed() }.addTo(disposables)
        // Cancel leaves at once, without the unsaved-changes dialog that onBackClick shows.
        view.onCancelPressed().subscribe { previousScreen() }.addTo(disposables)
        view.onChangeAvatarPressed().subscribe { showAvatarDialog() }.addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The same mediaProvider instance is removed in onDestroy; registering a different one
        // would leave this one attached.
        callbacksHandler.addCallback(mediaProvider)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        callbacksHandler.removeCallback(mediaProvider)
    }

    override fun onViewStateChanged(state: TelmedexEditProfileViewState) {
        view.render(state)
    }

    override fun onEditPressed() {
        // Pulls the country spinner's current code into the view model first, so the country check
        // in validate sees the current selection.
        onCountryChanged()

        // When validation fails, nothing is sent and the field errors shown by validate stay
        // visible.
        if (validate()) {
            view.hideKeyboard()
            view.requestToolbarFocus()
            viewModel.onEditCustomer()
        }
    }

    override fun onGenderChanged(newGenderCode: String) {
        viewModel.onGenderChanged(newGenderCode)
    }

    override fun onCountryChanged() {
        viewModel.onCountryChanged(view.getCountrySpinnerCode())
    }

    override fun onRegionChanged() {
        viewModel.onRegionChanged(view.getRegionSpinnerCode())
    }

    override fun onDocumentTypesChanged() {
        viewModel.onDocumentTypesChanged(view.getDocumentTypeSpinnerCode())
    }

    override fun handleSuccessEvent(successResult: SuccessResult) {
        // Only the edit-profile result gets the snackbar and back navigation; any other result
        // goes to the base handling.
        if (successResult is TelmedexMemberContract.EditProfileSuccessResult) {
            uiEventResolver.showSnackbar(
                R.string.edit_profile_success,
                UiEventResolver.Style.SUCCESS,
                UiEventResolver.Duration.LONG
            )
            previousScreen()
        } else super.handleSuccessEvent(successResult)
    }

    // Shows or hides the error of every field; missing customer details count as valid
    private fun validate(): Boolean {
        val state = viewModel.state.customerDetails

        // isValid starts true and is only ever set to false, so every check runs and all failing
        // fields show their errors together instead of stopping at the first one.
        var isValid = true
        state?.run {
            if (firstName.isEmpty()) {
                isValid = false
                view.showEmptyNameError()
            } else {
                view.hideNameError()
            }
            // lastName may be null, unlike firstName, and null counts as empty.
            if (lastName.isNullOrEmpty()) {
                isValid = false
                view.showEmptySurnameError()
            } else {
                view.hideSurnameError()
            }
            if (address?.email.isNullOrEmpty()) {
                isValid = false
                view.showEmptyEmailError()
            } else {
                if (Patterns.EMAIL_ADDRESS.matcher(address?.email ?: "").matches()) {
                    view.hideEmailError()
                } else {
                    isValid = false
                    view.showIncorrectEmailError()
                }
            }
            val phone = address?.phone
            // Phone is optional. When it is present and phonePattern is null, the phone error is
            // left as it was.
            if (!phone.isNullOrEmpty()) {
                viewModel.state.phonePattern?.let { pattern ->
                    if (Regex(pattern).matches(phone)) {
                        view.hidePhoneError()
                    } else {
                        isValid = false
                        view.showIncorrectPhoneError()
                    }
                }
            } else {
                view.hidePhoneError()
            }
            if (birthDate.isNotEmpty()) {
                // The age check runs only when minimalAge parses as an integer and the birth date
                // parses; otherwise the birth-date error is left untouched.
                viewModel.state.minimalAge?.toIntOrNull()?.let { minimalAge ->
                    dateFormatter.parseDate(birthDate)
                        ?.let { date ->
                            val age = Years.yearsBetween(DateTime(date), DateTime()).years
                            if (age < minimalAge) {
                                isValid = false
                                view.showIncorrectBirthDateError(minimalAge)
                            } else {
                                view.hideBirthDateError()
                            }
                        }
                }
            } else {
                view.hideBirthDateError()
            }
            // Street, city and country are required and may not be empty.
            if (address?.street.isNullOrEmpty()) {
                isValid = false
                view.showEmptyStreetError()
            } else {
                view.hideStreetError()
            }
            if (address?.city.isNullOrEmpty()) {
                isValid = false
                view.showEmptyCityError()
            } else {
                view.hideCityError()
            }
            if (address?.country.isNullOrEmpty()) {
                isValid = false
                view.showEmptyCountryError()
            } else {
                view.hideCountryError()
            }
            if (address?.postalCode.isNullOrEmpty()) {
                isValid = false
                view.showEmptyPostcodeError()
            } else {
                val pattern = viewModel.state.postalPattern
                // With no postal pattern, any non-empty postcode is accepted. With a pattern such
                // as \d{5}, "12345" passes and "1234" fails, because the whole value must match.
                if (pattern.isNullOrEmpty()) {
                    view.hidePostcodeError()
                } else {
                    if (pattern.toRegex().matches(address?.postalCode ?: "")) {
                        view.hidePostcodeError()
                    } else {
                        isValid = false
                        view.showIncorrectPostcodeError()
                    }
                }
            }
        }
        return isValid
    }


    override fun onBackClick() {
        // Syncs the country spinner before reading isCustomerChanged, just as onEditPressed does
        // before validating.
        onCountryChanged()
        // With unsaved changes, the keyboard is hidden and the dialog asks the user to discard or
        // save; otherwise the screen leaves directly.
        if (viewModel.state.isCustomerChanged) {
            view.hideKeyboard()
            showCustomerChangedDialog()
        } else {
            previousScreen()
        }
    }

    private fun previousScreen() {
        router.previousScreen()
    }

    private fun showCustomerChangedDialog() {
        AlertDialog.Builder(view.getContext(), R.style.TelmedexDialogStyle)
            .setTitle(R.string.edit_profile_dialog_title)
            .setMessage(R.string.edit_profile_dialog_description)
            .setNegativeButton(R.string.edit_profile_dialog_nagative_label) { _, _ -> previousScreen() }
            .setPositiveButton(R.string.edit_profile_dialog_positive_label) { _, _ -> onEditPressed() }
            .show()
    }

    private fun showAvatarDialog() {
        // Offers three choices: camera, gallery or deleting the avatar.
        navigator.showCLMDialog(
            TelmedexChangeAvatarDialog.getInstance(
                object : TelmedexChangeAvatarDialog.SelectedListener {
                    override fun onCameraClick() {
                        showPermissionIfNeededOrShowCameraView()
                    }

                    override fun onGalleryClick() {
                        showPermissionIfNeededOrShowGalleryView()
                    }

                    override fun onDeleteAvatarClick() {
                        deleteAvatar()
                    }
                }
            )
        )
    }

    private fun showPermissionIfNeededOrShowCameraView() {
        // If the permission is already granted, the camera opens directly; otherwise the request
        // passes this presenter, and onCameraPermissionGranted opens the camera afterwards.
        if (mediaProvider.isCameraPermissionGranted()) {
            startCameraActivity()
        } else {
            showCameraPermissionView()
        }
    }

    private fun showPermissionIfNeededOrShowGalleryView() {
        // The gallery follows the same pattern with read-external permission, continuing in
        // onReadExternalPermissionGranted.
        if (mediaProvider.isReadExternalPermissionGranted()) {
            startGalleryActivity()
        } else {
            showGalleryPermissionView()
        }
    }

    private fun showCameraPermissionView() {
        mediaProvider.requestCameraPermission(this)
    }

    private fun showGalleryPermissionView() {
        mediaProvider.requestReadExternalPermission(this)
    }

    override fun onCameraPermissionGranted() {
        startCameraActivity()
    }

    /**
     * Errors and denied permissions are ignored, so the user stays on the screen with no message.
     */
    override fun onError(errorMessage: String) {
    }

    override fun onCameraPermissionDenied() {
    }

    override fun onReadExternalPermissionGranted() {
        startGalleryActivity()
    }

    override fun onReadExternalPermissionDenied() {
    }

    private fun startCameraActivity() {
        // The permission was already checked in the presenter before this call. Passing this as
        // the cropper listener means the chosen image arrives in onUri.
        mediaController.startCameraActivityWithoutAskingOnPermission(this)
    }

    private fun startGalleryActivity() {
        mediaController.startGalleryActivityWithoutAskingOnPermission(this)
    }

    override fun onUri(uri: Uri) {
        // A Uri without a path is ignored. Otherwise the path is used for the preview and the Uri
        // itself is stored in the view model.
        uri.path?.let {
            view.showNewAvatar(it, viewModel.state.customerDetails)
            viewModel.onAvatarChanged(uri)
        }
    }

    private fun deleteAvatar() {
        // A null path clears the preview before the view model drops the avatar.
        view.showNewAvatar(null, viewModel.state.customerDetails)
        viewModel.deleteAvatar()
    }
}
