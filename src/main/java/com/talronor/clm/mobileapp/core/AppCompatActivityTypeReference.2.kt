package com.talronor.clm.mobileapp.core

import androidx.appcompat.app.AppCompatActivity
import com.github.salomonbrys.kodein.TypeReference

/**
 * This named subclass holds AppCompatActivity in its generic superclass, so it survives erasure.
 */
class AppCompatActivityTypeReference: TypeReference<AppCompatActivity>()
