/*
 * Backs a permission settings screen by keeping an immutable view state that each step replaces
 * with a changed copy. On creation it loads the logged-in user and the stored biometric flag, then
 * asks for a customer refresh and reads the customer record. The newsletter switch changes the
 * email, SMS and phone flags together and sends the edited customer; if that fails, it posts an
 * error and reloads the customer. The push, location and camera readers query Android at call time
 * and change state only when they are called. Every subscription is added to disposables.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.exceptions.CompositeException
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo

class TelmedexPermissionViewModel(app: Application) :
    TelmedexViewModel<TelmedexProfileContract.TelmedexPermissionViewState>(app),
    TelmedexProfileContract.TelmedexPermissionViewModel {

    private val useCase: TelmedexLoginContract.TelmedexLoginUseCase =
        injector(app).instance<TelmedexLoginContract.TelmedexLoginUseCase>()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase =
        injector(app).instance<TelmedexMemberContract.TelmedexMemberUseCase>()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase =
        injector(app).instance<SynchronizationContract.SynchronizationUseCase>()
    private val loginUseCase: TelmedexLoginContract.TelmedexLoginUseCase =
        injector(app).instance<TelmedexLoginContract.TelmedexLoginUseCase>()

    /**
     * supportBiometric comes from the login use case, and every other field keeps its constructor
     * default.
     */
    override fun getDefaultViewState(): TelmedexProfileContract.TelmedexPermissionViewState {
        return TelmedexProfileContract.TelmedexPermissionViewState(
            supportBiometric = useCase.doSupportBiometric()
        )
    }

    /**
     * updateCustomer and getCustomerSingle are subscribed one after the other. Nothing here makes
     * the read wait for the refresh to finish.
     */
    init {
        getUserLoginDetails()
        getUserBiometricPermission()
        updateCustomer()
        getCustomerSingle()
    }

    private fun getUserLoginDetails(){
        // When the user's value is null, the state is left unchanged.
        loginUseCase.getUser()
            .subscribeWith(ViewModelSingleObserver(this, "getUserLoginDetails()", onSuccess = { user ->
                user.value?.let { setState(getState().copy(userLoginDetails = user.value)) }
            })).addTo(disposables)
    }

    private fun getCustomerSingle() {
        // A result that is not a TelmedexCustomerDetails becomes null through the as? cast, which
        // clears customerDetails.
        memberUseCase.getCustomerSingle()
            .subscribeWith(
                ViewModelSingleObserver(this, onSuccess = {
                    setState(getState().copy(customerDetails = it as? TelmedexMemberDataContract.TelmedexCustomerDetails))
                })
            )
            .addTo(disposables)
    }

    /**
     * showError is false, so a failed refresh is passed to the observer without that flag.
     */
    override fun updateCustomer(forceUpdate: Boolean) {
        memberUseCase.updateCustomer(forceUpdate)
            .subscribeWith(ViewModelCompletableObserver(this, "updateCustomer", showError = false))
            .addTo(disposables)
    }

    override fun onNewsletterPermissionSwitched(value: Boolean) {
        // Without customer details or permissions, the switch does nothing. The flags are changed
        // in place on the object held by the current state, and editCustomer then sends that same
        // object.
        getState().customerDetails?.permissions?.let { p ->
            if(p.email != value || p.sms != value || p.phone != value){
                p.email = value
                p.sms = value
                p.phone = value
                editCustomer()
            }
        }
    }

    override fun onBiometricPermissionSwitched(value: Boolean) {
        if(getState().userBiometricPermission != value) {
            // Only switching off is saved here, and switching on is ignored. A stored flag that is
            // null also differs from false, so switching off is saved in that case too.
            if(!value) {
                //Switched off -> set permission
                setUserBiometricPermission(value)
            }
        }
    }

    override fun getUserBiometricPermission() {
        // toBoolean gives true only for "true", ignoring case, and false for any other text. A
        // missing preference leaves the flag null.
        val userPreferences = synchronizationUseCase.getLocalPreference("USER_BIOMETRIC_PERMISSION")?.toBoolean()
        setState(getState().copy(userBiometricPermission = userPreferences))
    }

    override fun getPushPermission() {
        if(NotificationManagerCompat.from(getApplication()).areNotificationsEnabled()){
            setState(getState().copy(pushPermission = true))
        }else{
            setState(getState().copy(pushPermission = false))
        }
    }

    override fun getGeoPermission() {
        if(ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED){
            setState(getState().copy(geoPermission = true))
        }else{
            setState(getState().copy(geoPermission = false))
        }
    }

    override fun getCameraPermission() {
        if(ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA
            )
            == PackageManager.PERMISSION_GRANTED){
            setState(getState().copy(cameraPermission = true))
        }else{
            setState(getState().copy(cameraPermission = false))
        }
    }

    /**
     * Progress appears when the request is subscribed. doOnError hides it before onError runs, and
     * onComplete hides it on success.
     */
    private fun editCustomer(){
        memberUseCase.editCustomer(getState().customerDetails)
            .doOnSubscribe {
                setState(getState().copy(showProgress = true))
            }
            .doOnError {
                setState(getState().copy(showProgress = false))
            }
            .subscribeWith(object : DisposableCompletableObserver() {

                override fun onComplete() {
                    setState(getState().copy(showProgress = false))
                }

                override fun onError(e: Throwable) {
                    handleError(e)
                    // Reloading replaces the flags that were changed in place with what the server
                    // holds.
                    getCustomerSingle()
                }
                
                private fun handleError(throwable: Throwable) {
                    when (throwable) {
                        is ApiError -> {
                            // The first violation message is used when there is one; otherwise the
                            // exception's own message is used.
                            val errorMessage = throwable.violations?.firstOrNull()?.message ?: throwable.message
                            postEvent(ErrorResult(errorMessage))
                        }
                        is CompositeException -> {
                            // When the first wrapped exception is an ApiError, that error is
                            // reported; otherwise the whole composite is.
                            val errRef = (throwable.exceptions.firstOrNull() as? ApiError) ?: throwable
                            postEvent(ErrorResult(errRef))
                        }
                        else -> postEvent(ErrorResult(throwable))
                    }
                }
            }).addTo(disposables)
    }

    private fun setUserBiometricPermission(value: Boolean) {
        // The flag is stored as the text "false". The state changes only after the write
        // completes.
        synchronizationUseCase.setLocalPreference("USER_BIOMETRIC_PERMISSION", value.toString())
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                setState(getState().copy(userBiometricPermission = value))
            }))
            .addTo(disposables)
    }
}
