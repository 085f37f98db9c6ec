package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.util.image_renderer.TelmedexNotificationImageRenderer
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures TelmedexNotificationImageRenderer, a different type from the ImageRenderer token.
 */
class TelmedexNotificationImageRendererFactoryReference :
    TypeReference<TelmedexNotificationImageRenderer>()
