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

    init {
        init()
    }

    /**
     * Each getter searches from rootView, which is the top of the window's hierarchy once
     * attached, so a matching id elsewhere on the screen may be returned first. The lookup runs
     * again on every access.
     */
    val leftActionImage: ImageView
        get() = rootView.findViewById<CLMTintableImageView>(R.id.leftActionImage)

    val rightActionImage: ImageView
        get() = rootView.findViewById<CLMTintableImageView>(R.id.rightActionImage)

    val leftLabel: CLMLabel
        get() = rootView.findViewById(R.id.leftLabel)

    /**
     * Nullable because the inflated layout may lack this view.
     */
    val partnerImage: ImageView?
        get() = rootView.findViewById<CLMTintableImageView>(R.id.partnerImage)

    val mainImage: ImageView?
        get() = rootView.findViewById(R.id.mainImage)

    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this makes the layout's views direct children of the header.
        inflater.inflate(R.layout.view_clm_image_header, this, true)
    }

    fun hideAddToWishList(){
        // GONE frees the space the wishlist view took, unlike INVISIBLE.
        rootView.findViewById<LinearLayout>(R.id.addToWishlist).visibility = View.GONE
    }
}
