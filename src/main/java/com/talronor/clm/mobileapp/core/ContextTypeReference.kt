/*
 * Type token for android Context, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

class ContextTypeReference : TypeReference<Context>()
