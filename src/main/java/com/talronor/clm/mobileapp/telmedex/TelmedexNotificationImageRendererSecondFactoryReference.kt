package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.util.image_renderer.TelmedexNotificationImageRenderer
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same captured type as TelmedexNotificationImageRendererFactoryReference.
 */
class TelmedexNotificationImageRendererSecondFactoryReference :
    TypeReference<TelmedexNotificationImageRenderer>()
