/*
 * Captures ImageRenderer as a Kodein type token so it can be bound and looked up by type.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.github.salomonbrys.kodein.TypeReference

class ImageRendererReference : TypeReference<ImageRenderer>()
