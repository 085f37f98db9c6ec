/*
 * Captures Architecture.Router and keys the router argument of the edit-profile presenter.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EditProfileRouterType: TypeReference<Architecture.Router>()
