/*
 * Type token for RootContract.RootUseCase, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class RootUseCaseTypeReference : TypeReference<RootContract.RootUseCase>()
