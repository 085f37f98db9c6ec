/*
 * Shows a brand's details in a collapsing header with a scrolling list below it. The flow runs in
 * a fixed order: inject obtains the presenter and image renderer and calls hide on the menu view;
 * init sets up the toolbar, the app bar listener and the list's row types; then the presenter
 * pushes state through render. Render updates the progress bar, the header image and follow
 * button, and a list whose rows are picked by position and filled by the render functions. Clicks
 * on buttons, links and the follow icon go back to the presenter.
 */
package com.talronor.clm.mobile.telmedex.partner.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsView.Companion.VIEW_TYPE_BRAND_DETAILS_CATEGORY
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsView.Companion.VIEW_TYPE_BRAND_DETAILS_DESCRIPTION
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsView.Companion.VIEW_TYPE_BRAND_DETAILS_E_COMMERCE_LINK
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsView.Companion.VIEW_TYPE_BRAND_DETAILS_FOOD_DELIVERY_LINK
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsView.Companion.VIEW_TYPE_BRAND_DETAILS_SOCIAL
import com.talronor.clm.mobile.telmedex.partner.TelmedexBrandsContract.TelmedexBrandDetailsView.Companion.VIEW_TYPE_BRAND_DETAILS_TITLE
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartnerLinks
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration
import com.talronor.clm.mobile.telmedex.util.SpacingItemDecoration.SpacingType
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.Renderable
import com.talronor.clm.mobileapp.core.Architecture.CLMListView.ViewType
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationPoint
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/**
 * The layout itself is the view and also its own app bar offset listener, so scrolling the header
 * changes the image and toolbar directly.
 */
class TelmedexBrandsDetailsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr),
    TelmedexBrandsContract.TelmedexBrandDetailsView,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Assigned only in inject, so inject must run before render or any click handler, or access
     * throws.
     */
    override lateinit var presenter: TelmedexBrandsContract.TelmedexBrandDetailsPresenter
    lateinit var imageRenderer: ImageRenderer

    /**
     * The view and fragment are passed as a pair so the injector can build a presenter tied to
     * both, while the image renderer is bound to the fragment alone.
     */
    override fun inject(fragment: BaseFragment) {
        presenter = context.injector()
            .with(Pair<TelmedexBrandsContract.TelmedexBrandDetailsView, Fragment>(this, fragment))
            .instance()
        imageRenderer = context.injector().with(fragment as Fragment).instance()
        context.injector().instance<MenuContract.View>().hide()
    }

    /**
     * The order matters: initList registers the row layouts that later render calls rely on.
     */
    override fun init() {
        super.init()
        initToolbar()
        initAppBar()
        initList()
    }

    private fun initToolbar() =
        findViewById<CLMToolbar>(R.id.brandDetailsToolbar).setState(ToolbarContract.State.BACK)

    private fun initAppBar() =
        findViewById<AppBarLayout>(R.id.brandDetailsAppBar).addOnOffsetChangedListener(this)

    /**
     * Fades the header image as the app bar collapses and shows the toolbar only when fully
     * collapsed. With a scroll range of 300, an offset of 0 gives alpha 1, an offset of -150 gives
     * 0.5, and -300 gives 0 and makes the toolbar visible.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val total = appBarLayout.totalScrollRange.toFloat()
        findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderImage).alpha = (verticalOffset + total) / total
        findViewById<CLMToolbar>(R.id.brandDetailsToolbar).visibility =
            if (verticalOffset + total == 0f) View.VISIBLE else View.GONE
    }

    /**
     * Each row type must map to a layout here, because getViewTypeForPos below returns these
     * constants.
     */
    private fun initList() = findViewById<CLMListView>(R.id.brandDetailsList).setViewTypes(
        listOf(
            ViewType(VIEW_TYPE_BRAND_DETAILS_CATEGORY, R.layout.item_brand_details_category),
            ViewType(VIEW_TYPE_BRAND_DETAILS_TITLE, R.layout.item_brand_details_title),
            ViewType(VIEW_TYPE_BRAND_DETAILS_DESCRIPTION, R.layout.item_brand_details_description),
            ViewType(VIEW_TYPE_BRAND_DETAILS_SOCIAL, R.layout.item_brand_details_social),
            ViewType(VIEW_TYPE_BRAND_DETAILS_E_COMMERCE_LINK, R.layout.item_brand_details_ecommerce_link),
            ViewType(VIEW_TYPE_BRAND_DETAILS_FOOD_DELIVERY_LINK, R.layout.item_brand_details_food_delivery_links)
        )
    )

    /**
     * Each call builds a new click stream, throttled so rapid taps are not all delivered.
     */
    override fun onLocationButtonClick(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.brandDetailsButton)).throttle()

    override fun hideAcceptButton() {
        findViewById<CLMButton>(R.id.brandDetailsButton).visibility = View.GONE
    }

    /**
     * When state has no brand, only the progress bar changes and the header and list keep their
     * previous content.
     */
    override fun render(state: TelmedexBrandsContract.TelmedexBrandDetailsViewState) {
        renderProgress(state.showProgress)
        state.brand?.let {
            renderHeader(it.logoSflId.toString(), state.isPreferredBrand, state.isLogged)
            renderList(it, state)
        }
    }

    private fun renderProgress(showProgress: Boolean) {
        findViewById<ProgressBar>(R.id.brandsDetailsProgressBar).visibility =
            if (showProgress) View.VISIBLE else View.GONE
    }

    /**
     * Runs on every render and re-attaches the listeners each time. The follow button is visible
     * in both branches. A logged-in user sees the added or empty icon and a tap toggles following,
     * while a logged-out user always sees the empty icon and a tap asks for sign-up.
     */
    private fun renderHeader(largeImageId: String, isFollowed: Boolean, isLogged: Boolean) {
        imageRenderer.render(findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderImage), largeImageId)
        findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderCloseButton)
            .setOnDebouncedClickListener { presenter.onClosePressed() }

        if (isLogged) {
            findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderFollowButton).visibility = View.VISIBLE
            if (isFollowed) {
                findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderFollowButton)
                    .setImageResource(R.drawable.ic_wishlist_added)
            } else {
                findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderFollowButton)
                    .setImageResource(R.drawable.ic_wishlist_empty)
            }
            findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderFollowButton)
                .setOnDebouncedClickListener { presenter.onFollowPressed() }
        } else {
            findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderFollowButton).visibility = View.VISIBLE
            findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderFollowButton)
                .setImageResource(R.drawable.ic_wishlist_empty)
            findViewById<CLMTintableImageView>(R.id.brandDetailsHeaderFollowButton)
                .setOnDebouncedClickListener { presenter.showSignUpDialog() }
        }

    }

    private fun renderList(
        brand: TelmedexPartner, state: TelmedexBrandsContract.TelmedexBrandDetailsViewState
    ) = findViewById<CLMListView>(R.id.brandDetailsList).render(object : Renderable {
        // Category, title, description and social rows, followed by the e-commerce and food delivery links
        override val size: Int =
            1 + 1 + 1 + 1 + state.ecommerceLinks.size + state.foodDeliveryLinks.size

        // The first four positions are fixed rows, then come the e-commerce links, then the food
        // links. With 2 e-commerce and 1 food link the size is 7: positions 4 and 5 read
        // e-commerce indexes 0 and 1, and position 6 reads food index 6 - 4 - 2 = 0. The food
        // range also starts at 4, but the first matching branch wins, so it only takes positions
        // past the e-commerce ones. When there are no e-commerce links, 4..3 is empty and position
        // 4 goes to food.
        override fun bindView(view: View, position: Int) = when (position) {
            0 -> renderCategory(view, brand.categoryName)
            1 -> renderTitle(view, brand.name)
            2 -> renderDescription(view, brand.description)
            3 -> renderSocialLinks(view, state.socialLinks)
            in 4..3 + state.ecommerceLinks.size -> renderEcommerceLinks(view, state.ecommerceLinks[position - 4])
            in 3 + 1..3 + state.ecommerceLinks.size + state.foodDeliveryLinks.size -> renderFoodDeliveryLinks(
                view, state.foodDeliveryLinks[position - 4 - state.ecommerceLinks.size]
            )
            else -> throw IllegalArgumentException("Posisiton: $position in size: $size")
        }

        // Must use the same ranges as bindView so every position gets the layout that its bind
        // function expects.
        override fun getViewTypeForPos(position: Int): Int = when (position) {
            0 -> VIEW_TYPE_BRAND_DETAILS_CATEGORY
            1 -> VIEW_TYPE_BRAND_DETAILS_TITLE
            2 -> VIEW_TYPE_BRAND_DETAILS_DESCRIPTION
            3 -> VIEW_TYPE_BRAND_DETAILS_SOCIAL
            in 4..3 + state.ecommerceLinks.size -> VIEW_TYPE_BRAND_DETAILS_E_COMMERCE_LINK
            in 3 + 1..3 + state.ecommerceLinks.size + state.foodDeliveryLinks.size -> VIEW_TYPE_BRAND_DETAILS_FOOD_DELIVERY_LINK
            else -> throw IllegalArgumentException("Posisiton: $position in size: $size")
        }

        // Only the social row holds a nested list. It is configured once here, when the row view
        // is created, rather than on each bind. Spacing is 8 scaled by screen density, so on a
        // density of 2.0 it is 16 pixels. All other rows use the default behaviour.
        override fun onCreateView(view: View, viewType: Int) {
            if (VIEW_TYPE_BRAND_DETAILS_SOCIAL == viewType) {
                view.findViewById<CLMListView>(R.id.socialLinksList).apply {
                    setLayout(R.layout.item_brand_details_social_item)
                    toggleOrientantionMode()
                    addItemDecorator(SpacingItemDecoration(SpacingType.HORIZONTAL, 8 * resources.displayMetrics.density))
                }
            } else {
                super.onCreateView(view, viewType)
            }
        }
    })

    /**
     * An empty value collapses the row to zero height instead of removing it, so the fixed row
     * positions stay valid.
     */
    fun renderCategory(view: View, categoryName: String) {
        if (categoryName.isEmpty()) {
            hideView(view)
        } else {
            showView(view)
            view.findViewById<CLMLabel>(R.id.itemBrandDetailsCategory).text = categoryName
        }
    }

    fun renderTitle(view: View, name: String) {
        if (name.isEmpty()) {
            hideView(view)
        } else {
            showView(view)
            view.findViewById<CLMLabel>(R.id.itemBrandDetailsTitle).text = name
        }
    }

    /**
     * The toggle reads its own label text to decide direction. If it shows the read-more string,
     * it switches to read-less and lets the description take its current line count. Otherwise it
     * switches back and caps the description at 3 lines.
     */
    fun renderDescription(view: View, description: String) {
        if (description.isEmpty()) {
            hideView(view)
        } else {
            showView(view)
            view.findViewById<CLMLabel>(R.id.brandDetailsDescription).text = description
            // Set on every bind, so a recycled row always gets a listener tied to the view it is
            // bound to.
            view.findViewById<CLMLabel>(R.id.brandDetailsReadMoreLabel).setOnClickListener {
                if (view.findViewById<CLMLabel>(R.id.brandDetailsReadMoreLabel).text == context.getString(R.string.labels_brands_details_button_read_more)) {
                    view.findViewById<CLMLabel>(R.id.brandDetailsReadMoreLabel).text =
                        context.getString(R.string.labels_brands_details_button_read_less)
                    view.findViewById<CLMLabel>(R.id.brandDetailsDescription).apply {
                        maxLines = lineCount
                    }
                } else {
                    view.findViewById<CLMLabel>(R.id.brandDetailsReadMoreLabel).text =
                        context.getString(R.string.labels_brands_details_button_read_more)
                    view.findViewById<CLMLabel>(R.id.brandDetailsDescription).apply {
                        maxLines = 3
                    }
                }
            }
        }
    }

    /**
     * Social links go into the nested horizontal list. A tap on an icon sends that link's url to
     * the presenter.
     */
    fun renderSocialLinks(view: View, socialMediaLinks: List<TelmedexPartnerLinks>) {
        if (socialMediaLinks.isEmpty()) {
            hideView(view)
        } else {
            showView(view)
            view.findViewById<CLMListView>(R.id.socialLinksList).render(object : Renderable {
                override val size: Int = socialMediaLinks.size

                override fun bindView(view: View, position: Int) {
                    view.findViewById<CLMTintableImageView>(R.id.brandDetailsSocialLinkImage)
                        .apply { imageRenderer.render(this, socialMediaLinks[position].imageSflId.toString()) }
                }

                override fun onItemClick(item: View, position: Int) = presenter.onWebsiteClicked(
                    socialMediaLinks[position].url
                )
            })
        }
    }

    /**
     * Both a null link and a link with an empty url collapse the row. Otherwise the icon, the url
     * text and a tap handler that passes the url to the presenter are set.
     */
    fun renderEcommerceLinks(view: View, ecommerceLink: TelmedexPartnerLinks?) {
        if (ecommerceLink == null) {
            hideView(view)
        } else {
            if (ecommerceLink.url.isEmpty()) {
                hideView(view)
            } else {
                showView(view)
                view.findViewById<CLMTintableImageView>(R.id.brandDetailsEcommerceLinkImage)
                    .apply { imageRenderer.render(this, ecommerceLink.imageSflId.toString()) }
                view.findViewById<CLMLabel>(R.id.brandDetailsLink).text = ecommerceLink.url
                view.findViewById<CLMLabel>(R.id.brandDetailsLink).setOnClickListener { presenter.onWebsiteClicked(ecommerceLink.url) }
            }
        }
    }

    /**
     * Uses the same rules as renderEcommerceLinks, but with the food delivery row's view ids.
     */
    fun renderFoodDeliveryLinks(view: View, foodDeliveryLink: TelmedexPartnerLinks?) {
        if (foodDeliveryLink == null) {
            hideView(view)
        } else {
            if (foodDeliveryLink.url.isEmpty()) {
                hideView(view)
            } else {
                showView(view)
                view.findViewById<CLMTintableImageView>(R.id.brandDetailsLinkImage)
                    .apply { imageRenderer.render(this, foodDeliveryLink.imageSflId.toString()) }
                view.findViewById<CLMLabel>(R.id.brandDetailsFoodLink).text = foodDeliveryLink.url
                view.findViewById<CLMLabel>(R.id.brandDetailsFoodLink)
                    .setOnClickListener { presenter.onWebsiteClicked(foodDeliveryLink.url) }
            }
        }
    }

    /**
     * Keeps the row in the list but at zero height, which preserves positions.
     */
    private fun hideView(view: View) {
        view.layoutParams = view.layoutParams.apply { height = 0 }
    }

    /**
     * Needed on every visible bind, because a recycled view may still carry a zero height from an
     * earlier hideView.
     */
    private fun showView(view: View) {
        view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    companion object {

        /**
         * Navigation target that inflates this screen's layout.
         */
        val ENTRY = NavigationPoint(R.layout.screen_brand_details_telmedex)
    }
}
