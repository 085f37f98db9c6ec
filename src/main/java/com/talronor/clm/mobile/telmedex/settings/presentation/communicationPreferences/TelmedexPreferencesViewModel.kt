/*
 * Keeps a member's communication preferences in view state. On creation it asks the member use
 * case to update the customer without forcing, then loads the customer details into state. The SMS
 * and email toggles change the permissions object held in state in place. Push permission is read
 * from the system notification setting. An edit is sent from getPushPermission only once
 * onPushPermissionSwitched has run. editCustomer saves the current details with a progress flag,
 * and any edit error posts an error event and reloads the customer.
 */
package com.talronor.clm.mobile.telmedex.settings.presentation.communicationPreferences

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.exceptions.CompositeException
import io.reactivex.observers.DisposableCompletableObserver

@SuppressLint("CheckResult")
class TelmedexPreferencesViewModel(override val app: Application) :
	TelmedexViewModel<TelmedexSettingsContract.TelmedexPreferencesViewState>(app),
	TelmedexSettingsContract.TelmedexPreferencesViewModel {

	private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()
	/**
	 * Nothing shown resets this to false, so after the first switch every later getPushPermission
	 * call also sends an edit.
	 */
	private var pushPermissionSwitched = false

	init {
		updateCustomer(false)
		getCustomerSingle()
	}


	override fun getDefaultViewState(): TelmedexSettingsContract.TelmedexPreferencesViewState =
		TelmedexSettingsContract.TelmedexPreferencesViewState()

	private fun getCustomerSingle() {
		// The safe cast yields null when the details are not the Telmedex subtype, which clears
		// customerDetails in state; errors are not shown to the user.
		memberUseCase.getCustomerSingle().subscribeWith(ViewModelSingleObserver<CustomerDetails>(this, showError = false) { customerDetails ->
			setState(
				state.copy(
					customerDetails = customerDetails as? TelmedexMemberDataContract.TelmedexCustomerDetails
				)
			)
		}).addTo(disposables)
	}

	override fun updateCustomer(forceUpdate: Boolean) {
		memberUseCase.updateCustomer(forceUpdate)
			.subscribeWith(ViewModelCompletableObserver(this, "updateCustomer", showError = false))
			.addTo(disposables)
	}

	override fun getPushPermission() {
		if (NotificationManagerCompat.from(getApplication<Application>()).areNotificationsEnabled()) {
			setState(
				state.copy(
					pushPermission = true
				)
			)
			// copy is shallow, so this writes into the same permissions object that
			// editCustomerCompletable later sends.
			state.customerDetails?.permissions?.push = true
		} else {
			setState(
				state.copy(
					pushPermission = false
				)
			)
			state.customerDetails?.permissions?.push = false
		}
		if (pushPermissionSwitched) {
			// Passes true when notifications are off, so the edit asks for the mobile connection
			// to be removed.
			editCustomerAfterNotificationsUpdate(
				!NotificationManagerCompat.from(getApplication<Application>()).areNotificationsEnabled()
			)
		}
	}

	private fun editCustomerAfterNotificationsUpdate(removeMobileConnection: Boolean) {
		editCustomerCompletable(removeMobileConnection)
			.subscribeWith(object : DisposableCompletableObserver() {
				override fun onError(e: Throwable) {
					onEditCustomerError(e)
				}

				// Nothing to do here, since state already holds the values that were sent.
				override fun onComplete() {

				}
			})
			.addTo(disposables)
	}

	private fun editCustomerCompletable(removeMobileConnection: Boolean = false): Completable =
		memberUseCase.editCustomer(customerDetails = state.customerDetails, removeMobileConnection = removeMobileConnection)

	private fun onEditCustomerError(e: Throwable) {
		when (e) {
			is ApiError -> {
				// Prefers the first violation message and falls back to the error's own message.
				postEvent(ErrorResult(e.violations?.firstOrNull()?.message ?: e.message))
			}
			is CompositeException -> {
				// Reports the first inner exception if it is an ApiError, otherwise the whole
				// composite.
				postEvent(ErrorResult(e.exceptions.firstOrNull() as? ApiError ?: e))
			}
			else -> {
				postEvent(ErrorResult(e))
			}
		}
		// Reloads the customer so state drops any toggles that failed to save.
		getCustomerSingle()
	}

	override fun editCustomer() {
		editCustomerCompletable()
			.doOnSubscribe {
				setState(
					state.copy(
						showProgress = true
					)
				)
			}
			.doOnError {
				setState(
					state.copy(
						showProgress = false
					)
				)
			}
			.subscribeWith(object : DisposableCompletableObserver() {
				override fun onComplete() {
					setState(
						state.copy(
							showProgress = false
						)
					)
					postEvent(TelmedexSettingsContract.EditPreferencesSuccessResult())
					// Stored as "true" or "false", or as "null" when customerDetails or
					// permissions is null, because toString is called on a nullable Boolean.
					val preferences = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE).edit()
					preferences.putString("PUSH_PERMISSION", state.customerDetails?.permissions?.push.toString())
					preferences.apply()
				}

				override fun onError(e: Throwable) {
					onEditCustomerError(e)
				}
			}).addTo(disposables)
	}

	override fun onSmsPermissionSwitched(value: Boolean) {
		// Writes only when the stored value is the opposite of value; with null details or
		// permissions the comparison is false and nothing changes.
		if (state.customerDetails?.permissions?.sms == !value) {
			state.customerDetails?.permissions?.sms = value
		}
	}

	override fun onEmailPermissionSwitched(value: Boolean) {
		if (state.customerDetails?.permissions?.email == !value) {
			state.customerDetails?.permissions?.email = value
		}
	}

	override fun onPushPermissionSwitched() {
		pushPermissionSwitched = true
	}
}
