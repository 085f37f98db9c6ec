/*
 * Type token for Architecture.RootViewModel, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class RootViewModelTypeReference : TypeReference<Architecture.RootViewModel>()
