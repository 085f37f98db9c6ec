/*
 * Type key whose subclassing keeps the MediaProvider type argument at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.media.MediaContract
import com.github.salomonbrys.kodein.TypeReference

internal class MediaProviderTypeReference: TypeReference<MediaContract.MediaProvider>()
