/*
 * Shows a profile picture as an image, as a text label of initials, or as both, with both views
 * inflated from view_profile_image into this FrameLayout. Style keys from XML are resolved through
 * the injected CLMResourcesResolver and through the label's own setStyle. Each visibility method
 * sets both children explicitly, so whichever method was called last decides what is shown.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.instance

class CLMProfileImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    /**
     * This is the same view that the CLMTintableImageView lookups below find by
     * profileImageImageView. It is assigned once in init, after inflation.
     */
    var profileImage: ImageView

    init {
        inflate(context, R.layout.view_profile_image, this)
        profileImage = findViewById(R.id.profileImageImageView) as ImageView


        // The color and label styles are applied even when their attributes are absent, falling
        // back to the secondary color and the header label style.
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CLMProfileImageView,
                0, 0
        ).apply {
            val colorKey: Int = getResourceId(R.styleable.CLMProfileImageView_clmColorStyle, R.string.styles_color_secondary)

            setBackgroundColorStyle(colorKey)

            val labelStyleKey: Int = getResourceId(R.styleable.CLMProfileImageView_clmLabelStyle, R.string.styles_label_header1_onAccent)

            setInitialsLabelStyle(labelStyleKey)

            // The placeholder is set as the image view's background, so it shows behind whatever
            // image is later put in the foreground.
            if (hasValue(R.styleable.CLMProfileImageView_placeholder)) {
                val placeholder = getDrawable(R.styleable.CLMProfileImageView_placeholder)
                findViewById<CLMTintableImageView>(R.id.profileImageImageView).background = placeholder
            }

            findViewById<CLMLabel>(R.id.profileImageInitialsLabel).textAlignment = View.TEXT_ALIGNMENT_CENTER

            recycle()
        }
    }

    fun getImageView() : ImageView {
        return profileImage
    }

    /**
     * The color tints the initials label's background rather than this frame, so the label needs a
     * background drawable for the tint to show.
     */
    fun setBackgroundColorStyle(colorStyleKey: Int) {
        val color = resourcesResolver.resolveColor(colorStyleKey)
        findViewById<CLMLabel>(R.id.profileImageInitialsLabel).backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setInitialsLabelStyle(labelStyleKey: Int) {
        findViewById<CLMLabel>(R.id.profileImageInitialsLabel).setStyle(labelStyleKey)
    }

    /**
     * Switches to initials mode and trims the text, so " AB " is shown as "AB".
     */
    fun setInitials(initials: String) {
        findViewById<CLMTintableImageView>(R.id.profileImageImageView).visibility = View.GONE
        findViewById<CLMLabel>(R.id.profileImageInitialsLabel).visibility = View.VISIBLE
        findViewById<CLMLabel>(R.id.profileImageInitialsLabel).text = initials.trim()
    }

    fun hideInitialsView() {
        findViewById<CLMLabel>(R.id.profileImageInitialsLabel).visibility = View.GONE
        findViewById<CLMTintableImageView>(R.id.profileImageImageView).visibility = View.VISIBLE
    }

    fun showInitialsView() {
        findViewById<CLMLabel>(R.id.profileImageInitialsLabel).visibility = View.VISIBLE
        findViewById<CLMTintableImageView>(R.id.profileImageImageView).visibility = View.GONE
    }

    fun showImageandInitialView() {
        findViewById<CLMLabel>(R.id.profileImageInitialsLabel).visibility = View.VISIBLE
        findViewById<CLMTintableImageView>(R.id.profileImageImageView).visibility = View.VISIBLE
    }

}
