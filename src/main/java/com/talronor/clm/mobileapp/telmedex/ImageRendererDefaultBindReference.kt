/*
 * Runtime type token for ImageRenderer, captured as TypeReference's generic type argument.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.github.salomonbrys.kodein.TypeReference

class ImageRendererDefaultBindReference : TypeReference<ImageRenderer>()
