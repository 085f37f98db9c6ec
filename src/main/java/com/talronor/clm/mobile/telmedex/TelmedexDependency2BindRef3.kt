package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.Maybe

/**
 * Captures Maybe<Any>, the same type that TelmedexDependency2BindRef1 captures.
 */
class TelmedexDependency2BindRef3 : TypeReference<Maybe<Any>>()
