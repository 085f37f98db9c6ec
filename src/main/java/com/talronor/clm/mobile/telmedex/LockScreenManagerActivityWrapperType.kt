/*
 * Type token that lets Kodein look up the bound ActivityWrapper by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

class LockScreenManagerActivityWrapperType : TypeReference<ActivityWrapper>() {

}
