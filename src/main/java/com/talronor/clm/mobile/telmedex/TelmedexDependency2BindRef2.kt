/*
 * Holds the Completable type as a Kodein type reference for bindings.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.Completable

class TelmedexDependency2BindRef2 : TypeReference<Completable>()
