/*
 * Adds telmedexAppDependency to the base dependencies and imports that module with overriding
 * allowed, while every other module goes to the parent class.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobile.telmedex.TelmedexApplication
import com.github.salomonbrys.kodein.Kodein

class TelmedexAppApplication: TelmedexApplication() {
    override fun getDependencies() = baseDependencies + telmedexAppDependency

    override fun applyTelmedexDependencies(builder: Kodein.Builder, module: Kodein.Module) {
        when(module) {
            telmedexAppDependency -> builder.import(module, true)
            else -> super.applyTelmedexDependencies(builder, module)
        }
    }
}
