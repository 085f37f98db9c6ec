/*
 * Kodein binding factory that ignores its binding context and builds a new HeaderInterceptorImpl
 * on every invocation.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.headers.HeaderInterceptorImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexHeaderInterceptorFactory : (NoArgBindingKodein) -> HeaderInterceptorImpl {
    override fun invoke(unit: NoArgBindingKodein): HeaderInterceptorImpl {
        return HeaderInterceptorImpl()
    }
}
