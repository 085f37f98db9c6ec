package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.util.appUpdate.TelmedexAppUpdateUtils
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same TelmedexAppUpdateUtils type as TelmedexAppUpdateUtilsDefaultBindReference.
 */
class TelmedexAppUpdateUtilsFactoryReference: TypeReference<TelmedexAppUpdateUtils>()
