package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.util.appUpdate.TelmedexAppUpdateUtils
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for TelmedexAppUpdateUtils, the type the activity-taking factory returns.
 */
class TelmedexAppUpdateUtilsDefaultBindReference: TypeReference<TelmedexAppUpdateUtils>()
