/*
 * Kodein TypeReference for Android Context, the same type that ContextMultitonReference captures.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context

import com.github.salomonbrys.kodein.TypeReference

class ContextReference : TypeReference<Context>()
