/*
 * Type token naming AppCompatActivity for the bottom menu view lookup.
 */
package com.talronor.clm.mobile.telmedex

import androidx.appcompat.app.AppCompatActivity
import com.github.salomonbrys.kodein.TypeReference

class TelmedexBottomMenuAppCompatActivityType : TypeReference<AppCompatActivity>() {

}
