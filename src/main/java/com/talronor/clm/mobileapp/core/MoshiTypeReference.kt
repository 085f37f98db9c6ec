/*
 * Type token for the Moshi JSON instance, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference
import com.squareup.moshi.Moshi

class MoshiTypeReference : TypeReference<Moshi>()
