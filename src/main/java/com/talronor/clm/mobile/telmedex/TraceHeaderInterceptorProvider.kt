/*
 * Each invocation constructs a fresh trace-header interceptor and takes nothing from the graph.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TraceHeaderInterceptorProvider : Function1<NoArgBindingKodein, TraceHeaderInterceptorImp> {
    override fun invoke(singleton: NoArgBindingKodein) = TraceHeaderInterceptorImp()
}
