/*
 * Concrete TypeReference subclass that names Context as the Kodein lookup type.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

class ContextTypeReference: TypeReference<Context>()
