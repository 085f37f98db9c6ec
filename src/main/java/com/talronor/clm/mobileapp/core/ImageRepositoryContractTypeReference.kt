/*
 * Type token for ImageRepositoryContract, letting Kodein bind and retrieve that contract by type.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.image.data.ImageRepositoryContract
import com.github.salomonbrys.kodein.TypeReference

class ImageRepositoryContractTypeReference : TypeReference<ImageRepositoryContract>()
