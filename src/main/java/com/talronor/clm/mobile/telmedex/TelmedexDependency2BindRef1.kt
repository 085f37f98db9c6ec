/*
 * Holds the generic type Maybe<Any> as a Kodein type reference.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.Maybe

class TelmedexDependency2BindRef1 : TypeReference<Maybe<Any>>()
