/*
 * Adapts PrefixPhoneData entries for a phone-prefix spinner, drawing each entry's image next to
 * its code. Index 0 is a placeholder: the drop-down hides it, and the closed view shows only the
 * hint text for it. For other indices both views render item.imageId through the injected
 * ImageRenderer and format item.code with the ignore_rtl string resource. The closed view also
 * shows the hint as a label. The closed view and the drop-down inflate different layouts, and each
 * reuses convertView, so visibilities are set in every branch.
 */
package com.talronor.clm.mobile.telmedex.util.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * hint is a string resource id where 0 means none, and a non-blank hintString overrides it.
 * resource and idOfTexView only reach ArrayAdapter, because both views inflate their own layouts.
 */
class TelmedexPrefixSpinnerAdapter(context: Context,
                                  resource: Int = R.layout.simple_spinner_item,
                                  idOfTexView: Int = R.id.spinnerText,
                                  val list: List<ClmCoreDataContract.PrefixPhoneData>,
                                  val hint: Int = 0,
                                  val hintString: String = ""
) : ArrayAdapter<ClmCoreDataContract.PrefixPhoneData> (context, resource, idOfTexView, list) {

    /**
     * The renderer is resolved once per adapter from the context's Kodein injector, bound with
     * that same context.
     */
    private val imageRenderer : ImageRenderer = context.injector().with(context).instance()

    init {
        setDropDownViewResource(R.layout.item_prefix_spinner)
    }

    /**
     * Index 0 is counted too, so a list of 5 prefixes yields the placeholder plus four choices.
     */
    override fun getCount(): Int = list.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_prefix_spinner, parent, false)

        view?.let {
            // At index 0 both the code and the image are collapsed, so the placeholder takes no
            // space in the open list.
            if (position == 0) {
                it.findViewById<CLMLabel>(R.id.spinnerText).visibility = View.GONE
                it.findViewById<CLMTintableImageView>(R.id.spinnerImage).visibility = View.GONE
            } else {
                val item = list.get(position)
                it.findViewById<CLMTintableImageView>(R.id.spinnerImage).visibility = View.VISIBLE
                // Each non-placeholder row re-renders its image, because a recycled view may still
                // show another entry's image.
                imageRenderer.render(it.findViewById<CLMTintableImageView>(R.id.spinnerImage), item.imageId)
                it.findViewById<CLMLabel>(R.id.spinnerText).visibility = View.VISIBLE
                // The code is passed as the format argument of R.string.ignore_rtl rather than
                // being set directly.
                it.findViewById<CLMLabel>(R.id.spinnerText).text = context.getString(R.string.ignore_rtl, item.code)
            }
        }

        return view ?: super.getView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The closed spinner uses item_prefix_hint_spinner, which differs from the drop-down's
        // item_prefix_spinner.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_prefix_hint_spinner, parent, false)

        view?.let {
            if(position==0) {
                // INVISIBLE keeps the space of the hint label, image and code, so the closed
                // spinner has the same size with or without a selection.
                it.findViewById<CLMLabel>(R.id.hint).visibility = View.INVISIBLE
                it.findViewById<CLMTintableImageView>(R.id.spinnerImage).visibility = View.INVISIBLE
                it.findViewById<CLMLabel>(R.id.spinnerHintText).visibility= View.INVISIBLE
                it.findViewById<CLMLabel>(R.id.spinnerEmptyHint).visibility = View.VISIBLE
                if(hint != 0){
                    it.findViewById<CLMLabel>(R.id.spinnerEmptyHint).text = context.getString(hint)
                }
                if(!hintString.isBlank()){
                    it.findViewById<CLMLabel>(R.id.spinnerEmptyHint).text = hintString
                }

            } else {
                // The content is filled in before the visibilities are restored further down.
                val item = list.get(position)
                it.findViewById<CLMLabel>(R.id.spinnerHintText).text = context.getString(R.string.ignore_rtl, item.code)
                imageRenderer.render(it.findViewById<CLMTintableImageView>(R.id.spinnerImage), item.imageId)

                if(hint != 0){
                    it.findViewById<CLMLabel>(R.id.hint).text = context.getString(hint)
                }
                if(!hintString.isBlank()){
                    it.findViewById<CLMLabel>(R.id.hint).text = hintString
                }
                // These visibilities are reset because a recycled view from index 0 leaves the
                // label, image and code INVISIBLE and the empty hint VISIBLE.
                it.findViewById<CLMLabel>(R.id.hint).visibility = View.VISIBLE
                it.findViewById<CLMTintableImageView>(R.id.spinnerImage).visibility= View.VISIBLE
                it.findViewById<CLMLabel>(R.id.spinnerHintText).visibility = View.VISIBLE
                it.findViewById<CLMLabel>(R.id.spinnerEmptyHint).visibility = View.GONE

            }
        }

        return view ?: super.getView(position, convertView, parent)
    }
}
