/*
 * A stateless Kodein factory that builds a TelmedexImageRenderer for a Fragment from the
 * fragment's context and a dependency resolved from Kodein.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.util.image_renderer.TelmedexImageRenderer
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexImageRendererFragmentFactory : Function2<BindingKodein, Fragment, TelmedexImageRenderer> {
    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so call this
     * factory only while the fragment is attached.
     */
    override fun invoke(
        bindingKodein: BindingKodein,
        fragment: Fragment
    ) = TelmedexImageRenderer(
        fragment.requireContext(),
        bindingKodein.instance()
    )
}
