/*
 * Binds TelmedexRouter with no argument, handing it the binding context itself.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

val TelmedexRouterBinding: NoArgBindingKodein.() -> TelmedexRouter = { TelmedexRouter(this) }
