/*
 * Type token for the CustomView argument of the invite handler factory binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class InvitePresenterViewRef : TypeReference<Architecture.CustomView>()
