/*
 * CustomView token for the view argument of the profile event handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexProfileViewType : TypeReference<Architecture.CustomView>()
