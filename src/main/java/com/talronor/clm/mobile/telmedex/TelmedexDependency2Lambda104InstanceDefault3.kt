package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type key for the application state passed third to ResponsysUseCaseImpl.
 */
class TelmedexDependency2Lambda104InstanceDefault3 : TypeReference<ApplicationContract.ApplicationState>()
