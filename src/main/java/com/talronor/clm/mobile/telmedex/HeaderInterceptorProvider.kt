/*
 * Creates a fresh header interceptor each time it is invoked; the Kodein container passed in is
 * not consulted.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.headers.HeaderInterceptorImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object HeaderInterceptorProvider : Function1<NoArgBindingKodein, HeaderInterceptorImpl> {
    override fun invoke(kodein: NoArgBindingKodein): HeaderInterceptorImpl {
        return HeaderInterceptorImpl()
    }

}
