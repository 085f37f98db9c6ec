/*
 * Captures Context as a runtime type token by subclassing Kodein's TypeReference.
 */
package com.talronor.clm.mobileapp.telmedex

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

class ContextFactoryReference : TypeReference<Context>()
