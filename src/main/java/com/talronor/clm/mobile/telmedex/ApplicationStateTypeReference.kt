/*
 * Concrete TypeReference subclass that names ApplicationContract.ApplicationState as the Kodein
 * lookup type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class ApplicationStateTypeReference: TypeReference<ApplicationContract.ApplicationState>()
