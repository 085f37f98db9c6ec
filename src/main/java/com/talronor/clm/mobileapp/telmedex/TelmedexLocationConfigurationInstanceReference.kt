/*
 * Same nested TelmedexLocationContract.TelmedexLocationConfiguration type as
 * TelmedexLocationConfigurationDefaultBindReference, in its own token class.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationConfigurationInstanceReference: TypeReference<TelmedexLocationContract.TelmedexLocationConfiguration>()
