/*
 * Backs a screen for editing a customer's profile: at construction it loads the customer details
 * into the view state and fills in the lookup lists and validation patterns from the
 * synchronization use case. Each field callback writes the typed value straight into the details
 * object held by the current state and raises the changed flag, without publishing a new state.
 * onEditCustomer then runs any pending avatar upload or deletion first, sends the edited details,
 * and reports either a success event or an error event.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.edit

import android.app.Application
import android.net.Uri
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.util.createAvatar
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.exceptions.CompositeException
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexEditProfileViewModel(override val app: Application) :
    TelmedexViewModel<TelmedexProfileContract.TelmedexEditProfileViewState>(app),
    TelmedexProfileContract.TelmedexEditProfileViewModel {

    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector.instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector.instance()
    /**
     * Used only to serialize birthdays into the form kept in customerDetails.birthDate.
     */
    private val dateFormatter: ClmDateFormatter = app.injector.instance(tag = "TELMEDEX_DATE_FORMATTER")
    /**
     * Used only to parse the birthday text that comes from the view.
     */
    private val dateFormatter2: ClmDateFormatter = app.injector.instance(tag = "TELMEDEX_DATE_FORMATTER_2")

    override fun getDefaultViewState() = TelmedexProfileContract.TelmedexEditProfileViewState()

    /**
     * Errors from this call are not shown to the user because showError is false; the result is
     * not written to state here.
     */
    override fun updateCustomer(forceUpdate: Boolean) {
        memberUseCase
            .updateCustomer(forceUpdate)
            .subscribeWith(ViewModelCompletableObserver(this, showError = false))
            .addTo(disposables)
    }

    /**
     * The loaded value is cast with as?, so a result of any other type stores null. The field
     * callbacks below then have nothing to write into, since every write goes through a safe call.
     */
    private fun getCustomerSingle() {
        memberUseCase
            .getCustomerSingle()
            .subscribeWith(ViewModelSingleObserver(this, showError = false, onSuccess = { customerDetails ->
                setState(state.copy(customerDetails = customerDetails as? TelmedexMemberDataContract.TelmedexCustomerDetails))
            }))
            .addTo(disposables)
    }

    /**
     * Writes into the current state object instead of calling setState. While customerDetails is
     * still null, any name differs from null, so the changed flag is set even though nothing is
     * stored.
     */
    override fun onNameChanged(newName: String) {
        if (newName != state.customerDetails?.firstName) {
            state.customerDetails?.firstName = newName
            setCustomerChanged(true)
        }
    }

    override fun onSurnameChanged(newSurname: String) {
        if (newSurname != state.customerDetails?.lastName) {
            state.customerDetails?.lastName = newSurname
            setCustomerChanged(true)
        }
    }

    /**
     * The text is parsed with one formatter and re-serialized with the other before comparing. As
     * a result, the check runs against the stored form, and an input that produces the same
     * serialized date counts as no change.
     */
    override fun onBirthdayChanged(newBirthday: String) {
        val serializedBirthdate = dateFormatter.serializeDate(dateFormatter2.parseDate(newBirthday))
        if (serializedBirthdate != state.customerDetails?.birthDate) {
            state.customerDetails?.birthDate = serializedBirthdate
            setCustomerChanged(true)
        }
    }

    override fun onPhoneChanged(newPhone: String) {
        // This works the same way when address is null: the comparison is against null, so the
        // flag is raised but the phone is not kept.
        if (newPhone != state.customerDetails?.address?.phone) {
            state.customerDetails?.address?.phone = newPhone
            setCustomerChanged(true)
        }
    }

    override fun onEmailChanged(newEmail: String) {
        if (newEmail != state.customerDetails?.address?.email) {
            state.customerDetails?.address?.email = newEmail
            setCustomerChanged(true)
        }
    }

    override fun onGenderChanged(newGenderCode: String) {
        if (newGenderCode != state.customerDetails?.gender) {
            state.customerDetails?.gender = newGenderCode
            setCustomerChanged(true)
        }
    }

    override fun onDocumentTypesChanged(newDocumentCode: String) {
    }

    /**
     * Picking a new avatar cancels a pending delete, so only one of newAvatar and deleteAvatar is
     * active at a time.
     */
    override fun onAvatarChanged(uri: Uri) {
        state.newAvatar = uri
        state.deleteAvatar = false
        setCustomerChanged(true)
    }

    /**
     * Deleting clears any avatar picked earlier, so onEditCustomer takes the delete branch.
     */
    override fun deleteAvatar() {
        state.newAvatar = null
        state.deleteAvatar = true
        setCustomerChanged(true)
    }

    override fun onStreetNameChanged(newStreetName: String) {
        if (newStreetName != state.customerDetails?.address?.street) {
            state.customerDetails?.address?.street = newStreetName
            setCustomerChanged(true)
        }
    }

    override fun onBuildingNumberChanged(newBuildingNumber: String) {
        if (newBuildingNumber != state.customerDetails?.address?.house) {
            state.customerDetails?.address?.house = newBuildingNumber
            setCustomerChanged(true)
        }
    }

    override fun onCityChanged(newCity: String) {
        if (newCity != state.customerDetails?.address?.city) {
            state.customerDetails?.address?.city = newCity
            setCustomerChanged(true)
        }
    }

    override fun onCountryChanged(newCountryCode: String) {
        if (newCountryCode != state.customerDetails?.address?.country) {
            state.customerDetails?.address?.country = newCountryCode
            setCustomerChanged(true)
        }
    }

    override fun onPostcodeChanged(newPostcode: String) {
        if (newPostcode != state.customerDetails?.address?.postalCode) {
            state.customerDetails?.address?.postalCode = newPostcode
            setCustomerChanged(true)
        }
    }

    override fun onRegionChanged(newProvinceCode: String) {
    }

    override fun onEditCustomer() {
        // true when the avatar is uploaded or deleted before the customer is edited
        var uploadAvatarReplay = false
        // newAvatar is checked first, so it wins over deleteAvatar. When neither is set, an empty
        // Completable lets the edit run straight away with uploadAvatarReplay still false.
        val uploadAvatarOb = when {
            state.newAvatar != null -> {
                uploadAvatarReplay = true
                // Builds the upload part from the picked Uri using the application context.
                val part = state.newAvatar!!.createAvatar(app.applicationContext)
                val uploadPhoto = memberUseCase.updateCustomerPhoto(part)
                uploadPhoto
            }
            state.deleteAvatar -> {
                uploadAvatarReplay = true
                // A failed delete is turned into completion, so the edit still goes ahead. A
                // failed upload, by contrast, ends the chain before editCustomer is subscribed.
                memberUseCase.deleteCustomerPhoto().onErrorComplete()
            }
            else -> Completable.complete()
        }

        // andThen subscribes to editCustomer only after the avatar step completes, and passes it
        // whether an avatar call was made.
        uploadAvatarOb
            .andThen(memberUseCase.editCustomer(state.customerDetails, uploadAvatarReplay))
            .doOnSubscribe {
                // The spinner is shown as soon as the whole chain is subscribed, so it covers the
                // avatar step too.
                setState(state.copy(showProgress = true))
            }
            .doOnError {
                // The spinner is hidden on any error before the observer's onError branches run,
                // including the branches that do not reset it themselves.
                setState(state.copy(showProgress = false))
            }
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    setState(
                        state.copy(
                            showProgress = false,
                            isCustomerChanged = false
                        )
                    )
                    // This is posted only after the state with isCustomerChanged cleared has been
                    // set.
                    postEvent(TelmedexMemberContract.EditProfileSuccessResult())
                }

                override fun onError(e: Throwable) {
                    // An ApiError's message comes from its first violation, falling back to its
                    // own message. For a CompositeException, only the first inner exception is
                    // checked for being an ApiError; otherwise the whole exception is reported.
                    when (e) {
                        is ApiError -> {
                            setState(state.copy(showProgress = false))
                            postEvent(ErrorResult(e.violations?.firstOrNull()?.message ?: e.message))
                        }
                        is CompositeException -> {
                            (e.exceptions.firstOrNull() as? ApiError)?.let {
                                postEvent(ErrorResult(it))
                            } ?: postEvent(ErrorResult(e))
                        }
                        else -> postEvent(ErrorResult(e))
                    }
                }
            })
            .addTo(disposables)
    }

    /**
     * Sets the flag directly on the current state object, without setState, matching how the field
     * callbacks write.
     */
    private fun setCustomerChanged(value: Boolean) {
        state.isCustomerChanged = value
    }

    /**
     * Runs when the view model is created, after the fields above are initialized. updateCustomer
     * is called with its default argument before the customer is read.
     */
    init {
        updateCustomer()
        getCustomerSingle()

        // Each dictionary stream replaces one list in state on every emission. Errors are not
        // shown to the user.
        synchronizationUseCase.getDictionary("GENDERS")
            .subscribeWith(ViewModelObserver(this, showError = false, onNext = { dicList ->
                setState(state.copy(genders = dicList))
            })).addTo(disposables)

        synchronizationUseCase.getDictionary("COUNTRIES")
            .subscribeWith(ViewModelObserver(this, showError = false, onNext = { dicList ->
                setState(state.copy(countries = dicList))
            })).addTo(disposables)

        synchronizationUseCase.getDictionary("REGION")
            .subscribeWith(ViewModelObserver(this, showError = false, onNext = { dicList ->
                setState(state.copy(regions = dicList))
            })).addTo(disposables)

        synchronizationUseCase.getDictionary("CRH_DOC_TYPE")
            .subscribeWith(ViewModelObserver(this, showError = false, onNext = { dicList ->
                setState(state.copy(documentTypes = dicList))
            })).addTo(disposables)

        // An emission whose value is null leaves the previous pattern in place. Otherwise the
        // inner value is stored.
        synchronizationUseCase.getParameter("PHONE_PATTERN")
            .subscribeWith(ViewModelObserver(this, showError = false, onNext = { parameter ->
                parameter.value?.let { value -> setState(state.copy(phonePattern = value.value)) }
            })).addTo(disposables)

        synchronizationUseCase.getParameter("POSTAL_CODE_PATTERN")
            .subscribeWith(ViewModelObserver(this, showError = false, onNext = { parameter ->
                parameter.value?.let { value ->
                    setState(state.copy(postalPattern = value.value))
                }
            })).addTo(disposables)

        // The minimum age is stored in the same way as the patterns and is skipped when the
        // parameter has no value.
        synchronizationUseCase.getParameter("CUSTOMER_MIN_AGE")
            .subscribeWith(ViewModelObserver(this, showError = false, onNext = { parameter ->
                parameter.value?.let { value -> setState(state.copy(minimalAge = value.value)) }
            })).addTo(disposables)

    }
}
