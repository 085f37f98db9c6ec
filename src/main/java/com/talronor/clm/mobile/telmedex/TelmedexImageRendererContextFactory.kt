/*
 * A stateless Kodein factory that builds a TelmedexImageRenderer from an Android Context and one
 * more dependency resolved from the binding scope.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.util.image_renderer.TelmedexImageRenderer
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexImageRendererContextFactory : Function2<BindingKodein, Context, TelmedexImageRenderer> {
    /**
     * The bare instance() call takes its type from the renderer constructor's second parameter, so
     * that type must be bound.
     */
    override fun invoke(
        bindingKodein: BindingKodein,
        context: Context
    ) = TelmedexImageRenderer(
        context,
        bindingKodein.instance()
    )
}
