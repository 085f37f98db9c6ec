/*
 * Type token naming AppCompatActivity for the menu presenter lookup in Kodein.
 */
package com.talronor.clm.mobile.telmedex

import androidx.appcompat.app.AppCompatActivity
import com.github.salomonbrys.kodein.TypeReference

class MenuContractPresenterAppCompatActivityType : TypeReference<AppCompatActivity>() {

}
