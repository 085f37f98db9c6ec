/*
 * Type token for AppCompatActivity, so Kodein can key bindings by that type.
 */
package com.talronor.clm.mobileapp.core

import androidx.appcompat.app.AppCompatActivity
import com.github.salomonbrys.kodein.TypeReference

class AppCompatActivityTypeReference : TypeReference<AppCompatActivity>()
