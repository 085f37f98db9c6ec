/*
 * Type token for Router; it resolves the same binding as RouterTypeRef.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EmployeeIdRouterTypeRef : TypeReference<Architecture.Router>()
