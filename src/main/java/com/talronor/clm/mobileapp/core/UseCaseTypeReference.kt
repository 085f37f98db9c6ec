/*
 * Type token for Architecture.UseCase, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class UseCaseTypeReference : TypeReference<Architecture.UseCase>()
