/*
 * Same ImageRenderer type as ImageRendererDefaultBindReference, held in a separate token class.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.github.salomonbrys.kodein.TypeReference

class ImageRendererSecondDefaultBindReference : TypeReference<ImageRenderer>()
