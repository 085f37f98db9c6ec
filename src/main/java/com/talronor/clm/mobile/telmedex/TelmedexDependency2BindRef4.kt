package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.Completable

/**
 * Captures Completable, the same type that TelmedexDependency2BindRef2 captures.
 */
class TelmedexDependency2BindRef4 : TypeReference<Completable>()
