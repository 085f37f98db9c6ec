package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.Single

/**
 * Keeps the full nested type, including the String list element.
 */
class TelmedexDependency2BindRef5 : TypeReference<Single<List<String>>>()
