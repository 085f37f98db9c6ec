/*
 * Type token for the CustomView argument of the login event resolver binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class LoginResolverViewRef : TypeReference<Architecture.CustomView>()
