/*
 * Supplies a LogoutListener whose callback calls completableDeleteFirebaseToken on the
 * notification repository and returns that Completable.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.core.domain.user.LogoutListener
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

import io.reactivex.Completable

internal object TelmedexLogoutListenerProvider : (NoArgBindingKodein) -> LogoutListener {
    override fun invoke(provider: NoArgBindingKodein): LogoutListener {
        return object : LogoutListener {
            override fun onCallback(): Completable {
                // The repository is resolved inside the callback, so the container lookup happens
                // on each callback rather than when the listener is built.
                return provider.instance<CommunicationContract.NotificationRepository>().completableDeleteFirebaseToken()
            }
        }
    }
}
