/*
 * Wraps two init blocks as Kodein modules a container can import.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.Kodein

val telmedexDependency1 = Kodein.Module(
    init = telmedexDependency1Init
)

val telmedexDependency2 = Kodein.Module(
    init = telmedexDependency2Init
)
