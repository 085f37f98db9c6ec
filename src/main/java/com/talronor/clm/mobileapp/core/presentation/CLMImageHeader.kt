/*
 * Custom header view that inflates a fixed layout into itself when it is built, then gives access
 * to its child images and label through getters that look them up by id. Construction must finish
 * before any getter is read, and hideAddToWishList removes the wishlist container from the layout.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView

class CLMImageHeader @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                               defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : ConstraintLayout(context, attributeSet) {

    /**
     * Inflating during construction means the child views exist before any caller reads a getter.
     */
    init {
        init()
    }

    /**
     * Each getter searches this header's own view hierarchy, so only its own children are
     * returned. The lookup runs
     * again on every access.
     */
    val leftActionImage: ImageView
        get() = findViewById<CLMTintableImageView>(R.id.leftActionImage)

    val rightActionImage: ImageView
        get() = findViewById<CLMTintableImageView>(R.id.rightActionImage)

    /**
     * The non-null getters throw on access if the id is absent, while partnerImage and mainImage
     * below return null instead.
     */
    val leftLabel: CLMLabel
        get() = findViewById(R.id.leftLabel)

    val partnerImage: ImageView?
        get() = findViewById<CLMTintableImageView>(R.id.partnerImage)

    val mainImage: ImageView?
        get() = findViewById(R.id.mainImage)

    /**
     * attachToRoot true adds the inflated views as children of this header, which is what the
     * getters search.
     */
    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_clm_image_header, this, true)
    }

    /**
     * GONE frees the container's space in the layout, and nothing in this class makes it visible
     * again.
     */
    fun hideAddToWishList(){
        findViewById<LinearLayout>(R.id.addToWishlist).visibility = View.GONE
    }
}
