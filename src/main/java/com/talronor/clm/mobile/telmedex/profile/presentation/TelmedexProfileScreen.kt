/*
 * Shows the member profile screen as a custom ConstraintLayout that serves as the view of a
 * presenter contract. inject gets a presenter and an image renderer from the Kodein injector, and
 * init sets the toolbar title, the five list row types and a divider. After that, render draws the
 * progress bar, the avatar and name header and a fixed five-row list from each view state. Clicks
 * on the three non-title rows go to the presenter. inject must run before render, because render
 * reads both lateinit fields.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobile.telmedex.util.getCustomerInitials
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.CLMListView
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.AvatarLink
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMProfileImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlin.Pair

class TelmedexProfileScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexProfileContract.TelmedexProfileView {

    override lateinit var presenter: TelmedexProfileContract.TelmedexProfilePresenter
    private lateinit var imageRenderer: ImageRenderer

    /**
     * The presenter is resolved with a pair of this view and the fragment, while the image
     * renderer is resolved with the fragment alone; reading either field before this runs throws
     * an uninitialized-property error.
     */
    override fun inject(fragment: BaseFragment) {
        super<TelmedexProfileContract.TelmedexProfileView>.inject(fragment)
        presenter = context.injector()
            .with(Pair<TelmedexProfileContract.TelmedexProfileView, Fragment>(this, fragment)).instance()
        imageRenderer = context.injector().with(fragment as Fragment).instance()
    }

    override fun init() {
        super<TelmedexProfileContract.TelmedexProfileView>.init()
        findViewById<CLMToolbar>(R.id.profile_toolbar)
            .setTitle(resources.getString(R.string.profile_title))

        // Each view type ties a row kind to a layout: the two section titles use
        // item_profile_section and the three action rows use item_profile; these values must match
        // what getViewTypeForPos returns.
        findViewById<CLMListView>(R.id.profile_list_view).setViewTypes(listOf(
            Architecture.CLMListView.ViewType(ItemType.GENERAL_TITLE.value, R.layout.item_profile_section),
            Architecture.CLMListView.ViewType(ItemType.ACCOUNT_DETAILS.value, R.layout.item_profile),
            Architecture.CLMListView.ViewType(ItemType.PERMISSIONS.value, R.layout.item_profile),
            Architecture.CLMListView.ViewType(ItemType.PRIVACY_TITLE.value, R.layout.item_profile_section),
            Architecture.CLMListView.ViewType(ItemType.CHANGE_PASSWORD.value, R.layout.item_profile)
        ))

        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        // The !! makes init throw if the divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_horizontal)!!)
        findViewById<CLMListView>(R.id.profile_list_view).addItemDecoration(dividerItemDecoration)
    }

    override fun render(state: TelmedexProfileContract.TelmedexProfileViewState) {
        if (state.showProgress) {
            findViewById<ProgressBar>(R.id.profile_progress_bar).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.profile_progress_bar).visibility = View.GONE
        }
        // With null customer details only the progress bar changes, and the header and list keep
        // whatever they showed before.
        state.customerDetails?.let { customerDetails ->
            renderCustomerHeader(customerDetails)
            findViewById<CLMListView>(R.id.profile_list_view).render(object : Architecture.CLMListView.Renderable {
                // Because the size is fixed at 5, DELETE_ACCOUNT (value 5) is never returned by
                // getViewTypeForPos and never shown.
                override val size: Int = 5

                override fun bindView(view: View, position: Int) {
                    when (getViewTypeForPos(position)) {
                        ItemType.GENERAL_TITLE.value -> renderSectionTitle(view, R.string.profile_item_general)
                        ItemType.ACCOUNT_DETAILS.value -> renderItemTitle(view, R.string.profile_item_account)
                        ItemType.PERMISSIONS.value -> renderItemTitle(view, R.string.profile_item_permission)
                        ItemType.PRIVACY_TITLE.value -> renderSectionTitle(view, R.string.profile_item_privacy)
                        ItemType.CHANGE_PASSWORD.value -> renderItemTitle(view, R.string.profile_item_change_password)
                    }
                }

                // Positions map directly onto ItemType values; for example, position 3 gives 3,
                // the privacy section title, and any position outside 0 to 4 gives -1, which
                // matches no branch in bindView or onItemClick.
                override fun getViewTypeForPos(position: Int) = when (position) {
                    0 -> ItemType.GENERAL_TITLE.value
                    1 -> ItemType.ACCOUNT_DETAILS.value
                    2 -> ItemType.PERMISSIONS.value
                    3 -> ItemType.PRIVACY_TITLE.value
                    4 -> ItemType.CHANGE_PASSWORD.value
                    else -> -1
                }

                // Title rows match no branch here, so only positions 1, 2 and 4 reach the
                // presenter.
                override fun onItemClick(item: View, position: Int) {
                when(getViewTypeForPos(position)) {
                        ItemType.ACCOUNT_DETAILS.value -> presenter.onEditProfileClick()
                        ItemType.PERMISSIONS.value -> presenter.onPermissionClick()
                        ItemType.CHANGE_PASSWORD.value -> presenter.onChangePasswordClicked()
                    }
                }
            })
        }
    }

    private fun renderCustomerHeader(customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails) {
        // The first callback shows the initials view and fills it from getCustomerInitials, and
        // the second hides it again; the avatar timestamp and account id are passed through to the
        // renderer.
        imageRenderer.renderAvatar(findViewById<CLMProfileImageView>(R.id.profileImageView).getImageView(),
            AvatarLink("b2c/me/avatar"), {
                findViewById<CLMProfileImageView>(R.id.profileImageView)!!.showInitialsView()
                findViewById<CLMProfileImageView>(R.id.profileImageView).setInitials(customerDetails.getCustomerInitials())
            }, {
            findViewById<CLMProfileImageView>(R.id.profileImageView).hideInitialsView()

        },customerDetails.sendAvatarTimestamp, customerDetails.accountId)
        // The name label is looked up inside the profile_header view, and the first and last names
        // are joined with a single space.
        findViewById<View>(R.id.profile_header).findViewById<CLMLabel>(R.id.profile_header_name)
            .text = "${customerDetails.firstName} ${customerDetails.lastName}"
    }

    /**
     * The section and item helpers look up different label ids, so each must be used only with the
     * layout registered for that row's type in init.
     */
    private fun renderSectionTitle(view: View, text: Int) {
        view.findViewById<CLMLabel>(R.id.profile_section_item_text).setText(text)
    }

    private fun renderItemTitle(view: View, text: Int) {
        view.findViewById<CLMLabel>(R.id.profile_item_text).setText(text)
    }

    /**
     * value is the view type id given to CLMListView; the first five entries equal the list
     * positions 0 to 4.
     */
    enum class ItemType(val value: Int) {
        GENERAL_TITLE(0),
        ACCOUNT_DETAILS(1),
        PERMISSIONS(2),
        PRIVACY_TITLE(3),
        CHANGE_PASSWORD(4),
        DELETE_ACCOUNT(5)
    }

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_profile_omv)
    }
}
