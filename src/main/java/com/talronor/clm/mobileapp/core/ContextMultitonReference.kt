/*
 * Kodein TypeReference for Android Context; it captures exactly the same type as ContextReference.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context

import com.github.salomonbrys.kodein.TypeReference

class ContextMultitonReference : TypeReference<Context>()
