/*
 * Callback for logout, returning a Completable for its work.
 */
package com.talronor.clm.mobileapp.core.domain.user

import io.reactivex.Completable

interface LogoutListener {
    fun onCallback(): Completable
}
