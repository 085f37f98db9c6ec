/*
 * Runtime type token for Context, the same type as ContextFactoryReference.
 */
package com.talronor.clm.mobileapp.telmedex

import android.content.Context
import com.github.salomonbrys.kodein.TypeReference

class ContextSecondFactoryReference : TypeReference<Context>()
