/*
 * Type token that lets Kodein look up the Context binding by its full generic type.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

class AlternateContextTypeRef : TypeReference<Context>()
