/*
 * Renders the member's account screen as a custom view. It turns each presenter view state into a
 * flat list of header, detail, card and action rows for a RecyclerView, and sends row clicks back
 * to the presenter by tag. `inject` must run before `render`: it obtains the presenter and the
 * image renderer, registers for activity callbacks, listens to app bar offsets and adds a floating
 * avatar image and an initials label. As the app bar collapses, the collapse fraction fades the
 * picture label box out and the small toolbar title in. The outcome of the avatar load switches
 * the picture row between its "change photo" and "add photo" forms.
 */
package com.talronor.clm.mobileapp.member.presentation

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Address
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.DirectLink
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMLabelStyles
import com.talronor.clm.mobileapp.member.MemberContract
import com.talronor.clm.mobileapp.member.R
import com.talronor.clm.mobileapp.member.data.MyAccoundDetailsRecordTag
import com.talronor.clm.mobileapp.member.data.MyAccountDetailsRecordData
import com.talronor.clm.mobileapp.member.data.MyAccountListAdapter
import com.talronor.clm.mobileapp.member.data.MyAccountRecordType
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlin.math.abs

/** Custom View for my account. */
class MyAccountScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr),
    MemberContract.CustomerDetailsView,
    Architecture.CLMCallback,
    AppBarLayout.OnOffsetChangedListener
{

    // `ENTRY` names the layout to inflate. The fractions are compared with `abs(offset) /
    // totalScrollRange` in `onOffsetChanged`, so they run from 0 (expanded) to 1 (fully
    // collapsed).
    companion object {

        /**
        Navigation point which specified layout to inflate
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_my_account)
        /**
         * The small toolbar title fades in at or above this collapse fraction and fades out below
         * it.
         */
        private const val PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f
        /**
         * The picture label box fades out at or above this collapse fraction and fades back in
         * below it.
         */
        private const val PERCENTAGE_TO_HIDE_TOP_CONTAINER = 0.3f
        /**
         * Fade length in milliseconds, used by both the top box and the toolbar title.
         */
        private const val ALPHA_ANIMATIONS_DURATION = 100L

        /**
         * Because it lives in the companion, one behavior object is shared by every instance of
         * this screen. `addProfileImageView` attaches it to both the avatar image and the initials
         * label.
         */
        val behavior = HeaderMyAccountImageBehavior()
    }

    // Assigned in `inject`. As a lateinit, any use before that throws, which includes clicks on
    // the list and `render`.
    override lateinit var presenter: MemberContract.CustomerDetailsPresenter

    private var builder: AlertDialog.Builder? = null

    private var dialog: AlertDialog? = null

    // Used to tint the initials placeholders with the accent color.
    private val resourcesResolver = context.injector().instance<CLMResourcesResolver>()

    // Assigned in `inject` and used by `generateDetails`, so `render` with customer details must
    // come after `inject`.
    private lateinit var imageRenderer: ImageRenderer

    // Set on each `render`. When true, the username row is left out and clicks on a username row
    // are ignored.
    var loginAsEmail: Boolean = false

    // Cleared and refilled by each `generateDetails`. The adapter holds this same list, and the
    // avatar callbacks edit index 1 in place before calling `notifyDataSetChanged`.
    private val myAccountDetailsList = ArrayList<MyAccountDetailsRecordData>()

    private val adapter = MyAccountListAdapter(context, myAccountDetailsList)

    // Remembers the last fade direction so that repeated offset events on the same side of a
    // threshold do not restart the animation.
    private var isTopContainerVisible: Boolean = true

    private var isToolbarTitleVisible: Boolean = false

    // Both views are created in `addProfileImageView` and stay null until `inject` runs. The
    // avatar callbacks switch which one is visible.
    private var profileImageView: View? = null

    private var profilePlaceHolder: CLMLabel? = null

    // These overrides only call the implementation of a named supertype. The qualified super call
    // chooses which inherited default runs.
    override fun init() {
        super<MemberContract.CustomerDetailsView>.init()
    }

    override fun onNewIntent(intent: Intent): Boolean {
        return super<Architecture.CLMCallback>.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super<Architecture.CLMCallback>.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun showSnackbar(messageRes: Int, view: View) {
        super<MemberContract.CustomerDetailsView>.showSnackbar(messageRes, view)
    }

    override fun showSnackbar(message: String, view: View) {
        super<MemberContract.CustomerDetailsView>.showSnackbar(message, view)
    }

    override fun showToast(message: String) {
        super<MemberContract.CustomerDetailsView>.showToast(message)
    }

    override fun viewName(): String? {
        return super<MemberContract.CustomerDetailsView>.viewName()
    }

    // `offset` moves away from zero as the bar collapses, so its absolute value over the scroll
    // range gives the fraction. Example: range 400 and offset -120 give 0.3, which hides the top
    // box; offset -360 gives 0.9, which shows the toolbar title. A null layout falls back to a
    // range of 1.
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val maxScroll = appBarLayout?.totalScrollRange ?: 1
        val percentage = abs(offset).toFloat() / maxScroll.toFloat()
        handleProgressOnTopLayout(percentage)
        handleProgressOnToolbar(percentage)
    }

    // The box fades out once when the fraction reaches 0.3 and fades back in once when it drops
    // below 0.3. The flag turns every later call on the same side into a no-op.
    private fun handleProgressOnTopLayout(percentage: Float) {
        if (percentage >= PERCENTAGE_TO_HIDE_TOP_CONTAINER) {
            if (isTopContainerVisible) {
                startAlphaAnimation(
                    findViewById(R.id.my_account_picture_labels_box),
                    ALPHA_ANIMATIONS_DURATION,
                    View.INVISIBLE
                )
                isTopContainerVisible = false
            }
        } else {
            if (!isTopContainerVisible) {
                startAlphaAnimation(
                    findViewById(R.id.my_account_picture_labels_box),
                    ALPHA_ANIMATIONS_DURATION,
                    View.VISIBLE
                )
                isTopContainerVisible = true
            }
        }
    }

    // Works like the top box, but in the opposite direction: the title appears once the fraction
    // reaches 0.9 and hides below it.
    private fun handleProgressOnToolbar(percentage: Float) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!isToolbarTitleVisible) {
                startAlphaAnimation(findViewById(R.id.titleSmall), ALPHA_ANIMATIONS_DURATION, View.VISIBLE)
                isToolbarTitleVisible = true
            }
        } else {
            if (isToolbarTitleVisible) {
                startAlphaAnimation(
                    findViewById(R.id.titleSmall),
                    ALPHA_ANIMATIONS_DURATION,
                    View.INVISIBLE
                )
                isToolbarTitleVisible = false
            }
        }
    }

    // Connects the shared adapter to the list with a vertical layout and grey dividers, then
    // routes row clicks to the presenter by the row tag.
    override fun initList() {

        val layoutManager = LinearLayoutManager(context)
        val myAccountListReycleview = findViewById<RecyclerView>(R.id.myAccountList)

        myAccountListReycleview.layoutManager = layoutManager
        myAccountListReycleview.itemAnimator = DefaultItemAnimator()

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The `!!` throws if the divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_grey)!!)
        myAccountListReycleview.addItemDecoration(dividerItemDecoration)

        myAccountListReycleview.adapter = adapter
        adapter.listener = (object : MyAccountListAdapter.Listener {
            override fun onItemClicked(position: Int, tag: MyAccoundDetailsRecordTag?, dynamicAttributeCode: String?) {
                // Add address, logout and change password have their own presenter calls. The
                // other tagged rows go to `onItemClick`, and dynamic attributes also pass their
                // code. Rows with a null tag fall into `else` and do nothing on click: headers,
                // the card, the address line and the spacer.
                when (tag) {
                    MyAccoundDetailsRecordTag.ADD_ADDRESS -> presenter.onAddAddressClicked()
                    MyAccoundDetailsRecordTag.LOGOUT -> presenter.onLogout()
                    MyAccoundDetailsRecordTag.CHANGE_PASSWORD -> presenter.onChangePasswordClicked()
                    MyAccoundDetailsRecordTag.CHOOSE_PICTURE -> presenter.onItemClick(tag)
                    MyAccoundDetailsRecordTag.GENDER -> presenter.onItemClick(tag)
                    MyAccoundDetailsRecordTag.BIRTDAY -> presenter.onItemClick(tag)
                    MyAccoundDetailsRecordTag.CHANGE_EMAIL -> presenter.onItemClick(tag)
                    MyAccoundDetailsRecordTag.PHONE_NUMBER -> presenter.onItemClick(tag)
                    // The username can be edited only when login is not by email, which matches
                    // `generateDetails` leaving the row out in that case.
                    MyAccoundDetailsRecordTag.USERNAME -> if (!loginAsEmail) presenter.onItemClick(tag)
                    MyAccoundDetailsRecordTag.FULL_NAME -> presenter.onItemClick(tag)
                    MyAccoundDetailsRecordTag.SALUTION_TYPE -> presenter.onItemClick(tag)
                    MyAccoundDetailsRecordTag.DYNAMIC_ATTRIBUTE -> presenter.onItemClick(tag, dynamicAttributeCode)
                    else -> {}
                }
            }
        })
    }

    // Emits the clicks on the positive button of `dialog`. The `!!` makes this call throw while
    // `dialog` is null.
    override fun dialogPictureBtnPressed(): Observable<Any> {
        return RxView.clicks(dialog!!.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    // Each click on the large picture is emitted to the subscriber.
    override fun customerPicturePressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMTintableImageView>(R.id.customerDetailsPicture))
    }

    override fun customerDataPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMLabel>(R.id.accountDetailsFirstLastName))
    }

    // Refreshes the name labels on every state. The rows are rebuilt only when customer details
    // are present. The back arrow listener is set again on each call and replaces the previous
    // one.
    override fun render(state: MemberContract.CustomerDetailsViewState) {
        findViewById<CLMLabel>(R.id.accountDetailsFirstLastName).text =
                resources.getString(
                        R.string.labels_member_customerDetails_nameFormat,
                        state.customerDetails?.firstName,
                        state.customerDetails?.lastName
                )
        // The collapsed toolbar title shows the same formatted name as the large label.
        findViewById<CLMLabel>(R.id.titleSmall).text = findViewById<CLMLabel>(R.id.accountDetailsFirstLastName).text
        // Kotlin's `toBoolean` gives true only for "true", ignoring case. Any other value, and a
        // missing flag, gives false.
        loginAsEmail = state.loginasEmail?.value?.toBoolean() ?: false
        if (state.customerDetails != null) {
            generateDetails(state)
        }
        findViewById<CLMTintableImageView>(R.id.backArrowNavigation).setOnClickListener {
            presenter.backToMenu()
        }
    }

    // Rebuilds the rows in this order: profile header, picture row at index 1, salutation, full
    // name, username (unless login is by email), gender, birthday, dynamic attributes, loyalty
    // card header and card, security header, change password, contact header, email, phone,
    // address line, add address, spacer, logout. The avatar callbacks rely on the picture row
    // staying at index 1.
    private fun generateDetails(state: MemberContract.CustomerDetailsViewState) {
        myAccountDetailsList.clear()
        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = null,
                        label = context.getString(R.string.labels_member_account_profileInformation),
                        recordType = MyAccountRecordType.HEADER
                )
        )

        // Resets the picture background to the light placeholder before the avatar load result is
        // known.
        findViewById<CLMTintableImageView>(R.id.customerDetailsPicture).background = resources.getDrawable(R.drawable.img_account_picture_light)
        findViewById<CLMLabel>(R.id.customerDetailsPlaceHolder).backgroundTintList = ColorStateList.valueOf(resourcesResolver.resolveColor(R.string.styles_color_accent))

        // Initials from the first character of each name, for example first "anna" and last
        // "smith" give "AS". An empty name adds nothing.
        val customerPlaceHolderText: String = "${state.customerDetails?.firstName?.take(1)?.toUpperCase()}" +
                "${state.customerDetails?.lastName?.take(1)?.toUpperCase()}"

        // The static placeholder and the floating label receive the same initials.
        findViewById<CLMLabel>(R.id.customerDetailsPlaceHolder).text = customerPlaceHolderText
        profilePlaceHolder?.text = customerPlaceHolderText

        // `isAvatarDownload` has three cases. True gives the "change photo" label row. False gives
        // the "add photo" row with its text. Null gives an add-style row with no text, which the
        // avatar callbacks then replace.
        if (state.isAvatarDownload != null) {
            if (state.isAvatarDownload == true) {
                myAccountDetailsList.add(1, MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.CHOOSE_PICTURE,
                        label = context.getString(R.string.labels_member_account_changeprofilePhoto),
                        recordType = MyAccountRecordType.LABEL
                ))
            } else {
                myAccountDetailsList.add(1, MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.CHOOSE_PICTURE,
                        labelAdd = context.getString(R.string.labels_member_account_addprofilePhoto),
                        recordType = MyAccountRecordType.LABEL_ADD
                ))
            }
        } else {
            myAccountDetailsList.add(1, MyAccountDetailsRecordData(
                    tag = MyAccoundDetailsRecordTag.CHOOSE_PICTURE,
                    recordType = MyAccountRecordType.LABEL_ADD
            ))
        }

        // Loads the avatar from a direct link into the large picture view. The first callback
        // shows the initials and switches row 1 to its "add photo" form. The second callback shows
        // the avatar image and switches row 1 to "change photo".
        imageRenderer.renderImageFromDirectLink(
                findViewById(R.id.customerDetailsPicture),
                DirectLink(
                        "b2c/me/avatar"
                ),
                {
                    profileImageView?.visibility = View.INVISIBLE
                    profilePlaceHolder?.visibility = View.VISIBLE
                    // Replaces the row only when it is not already the "add photo" form, so
                    // repeated callbacks do not cause extra refreshes. `isAvatarDownload` is
                    // written only if it was null, so the state keeps this first outcome for later
                    // renders.
                    if (myAccountDetailsList.size > 1 &&
                            myAccountDetailsList[1].tag == MyAccoundDetailsRecordTag.CHOOSE_PICTURE &&
                            myAccountDetailsList[1].labelAdd != context.getString(R.string.labels_member_account_addprofilePhoto)) {
                        myAccountDetailsList.removeAt(1)
                        myAccountDetailsList.add(1, MyAccountDetailsRecordData(
                                tag = MyAccoundDetailsRecordTag.CHOOSE_PICTURE,
                                labelAdd = context.getString(R.string.labels_member_account_addprofilePhoto),
                                recordType = MyAccountRecordType.LABEL_ADD
                        ))
                        findViewById<CLMTintableImageView>(R.id.customerDetailsPicture).background = resources.getDrawable(R.drawable.img_account_picture_light)
                        adapter.notifyDataSetChanged()
                        if (state.isAvatarDownload == null) {
                            state.isAvatarDownload = false
                        }
                    }
                },
                {
                    profileImageView?.visibility = View.VISIBLE
                    profilePlaceHolder?.visibility = View.INVISIBLE
                    // Mirrors the first callback. The row is replaced only when its label is not
                    // already "change photo", and a null `isAvatarDownload` becomes true.
                    if (myAccountDetailsList.size > 1 &&
                            myAccountDetailsList[1].tag == MyAccoundDetailsRecordTag.CHOOSE_PICTURE &&
                            myAccountDetailsList[1].label != context.getString(R.string.labels_member_account_changeprofilePhoto)) {
                        myAccountDetailsList.removeAt(1)
                        myAccountDetailsList.add(1, MyAccountDetailsRecordData(
                                tag = MyAccoundDetailsRecordTag.CHOOSE_PICTURE,
                                label = context.getString(R.string.labels_member_account_changeprofilePhoto),
                                recordType = MyAccountRecordType.LABEL
                        ))
                        adapter.notifyDataSetChanged()
                        if (state.isAvatarDownload == null) {
                            state.isAvatarDownload = true
                        }
                    }
                }
        )


        // `render` calls this method only when `customerDetails` is non-null, so every `!!` on it
        // below holds.
        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.SALUTION_TYPE,
                        label = context.getString(R.string.labels_member_account_salutationType),
                        labelAdd = context.getString(R.string.labels_member_account_addSalutationType),
                        value = state.customerDetails!!.title,
                        recordType = MyAccountRecordType.DETAIL_FILLED
                )
        )

        // Joins the first and last names with one space.
        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.FULL_NAME,
                        label = context.getString(R.string.labels_member_account_fullname),
                        value = "${state.customerDetails?.firstName} ${state.customerDetails?.lastName}",
                        recordType = MyAccountRecordType.DETAIL_FILLED
                )
        )

        // Kept in step with the click handling, which also ignores the username when login is by
        // email.
        if (!loginAsEmail) {
            myAccountDetailsList.add(
                    MyAccountDetailsRecordData(
                            tag = MyAccoundDetailsRecordTag.USERNAME,
                            label = context.getString(R.string.labels_member_account_username),
                            value = state.customerDetails!!.login,
                            recordType = MyAccountRecordType.DETAIL_FILLED
                    )
            )
        }

        // The codes "M" and "F" map to localized words. Any other gender value is shown unchanged.
        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.GENDER,
                        label = context.getString(R.string.labels_member_account_gender),
                        labelAdd = context.getString(R.string.labels_member_account_addGenderInfo),
                        value = if (state.customerDetails!!.gender == "M") {
                            context.getString(R.string.labels_core_common_male)
                        } else if (state.customerDetails!!.gender == "F") {
                            context.getString(R.string.labels_core_common_female)
                        } else {
                            state.customerDetails!!.gender
                        },
                        recordType = MyAccountRecordType.DETAIL_FILLED
                )
        )

        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.BIRTDAY,
                        label = context.getString(R.string.labels_member_account_dateOfBirth),
                        labelAdd = context.getString(R.string.labels_member_account_addDateOfBirth),
                        value = state.customerDetails!!.birthDate,
                        recordType = MyAccountRecordType.DETAIL_FILLED
                )
        )

        // Each attribute of the customer is matched by code against the attribute definitions in
        // the state. If any matching definition has value type "B", the attribute is a switch: "1"
        // becomes "true" and "0" becomes "false". A switch with any other value adds no row.
        // Example: code X with value "1" and a "B" definition gives a row labelled X with value
        // "true".
        state.customerDetails!!.attributes.forEach { attribute ->
            var isSwich = false
            // The scan does not stop at the first match. Any matching definition of type "B" marks
            // the attribute as a switch.
            state.attributes.forEach {
                if (attribute.code == it.code) {
                    if (it.valueType == "B") {
                        isSwich = true
                    }
                }
            }
            if (isSwich) {
                if (attribute.value == "1") {
                    myAccountDetailsList.add(
                            MyAccountDetailsRecordData(
                                    tag = MyAccoundDetailsRecordTag.DYNAMIC_ATTRIBUTE,
                                    label = attribute.code,
                                    value = "true",
                                    recordType = MyAccountRecordType.DETAIL_FILLED
                            )
                    )
                } else if (attribute.value == "0") {
                    myAccountDetailsList.add(
                            MyAccountDetailsRecordData(
                                    tag = MyAccoundDetailsRecordTag.DYNAMIC_ATTRIBUTE,
                                    label = attribute.code,
                                    value = "false",
                                    recordType = MyAccountRecordType.DETAIL_FILLED
                            )
                    )
                }
            } else {
                // Attributes that are not switches show their raw value. The code is used directly
                // as the label.
                myAccountDetailsList.add(
                        MyAccountDetailsRecordData(
                                tag = MyAccoundDetailsRecordTag.DYNAMIC_ATTRIBUTE,
                                label = attribute.code,
                                value = attribute.value,
                                recordType = MyAccountRecordType.DETAIL_FILLED
                        )
                )
            }
        }

        // The loyalty card header and card rows appear only when the main identifier is not an
        // empty string.
        if(state.customerDetails!!.mainIdentifier != ""){
            myAccountDetailsList.add(
                    MyAccountDetailsRecordData(
                            tag = null,
                            label = context.getString(R.string.labels_member_account_yourLoyaltyCard),
                            recordType = MyAccountRecordType.HEADER
                    )
            )

            // A card row has no tag, so it ignores clicks. It carries the header image and the
            // identifier as its value.
            myAccountDetailsList.add(
                    MyAccountDetailsRecordData(
                            imageRes = R.drawable.virtual_card_header,
                            value = state.customerDetails!!.mainIdentifier,
                            recordType = MyAccountRecordType.CARD
                    )
            )
        }

        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = null,
                        label = context.getString(R.string.labels_member_account_security),
                        recordType = MyAccountRecordType.HEADER
                )
        )

        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.CHANGE_PASSWORD,
                        label = context.getString(R.string.labels_member_account_changePassword),
                        recordType = MyAccountRecordType.LABEL
                )
        )

        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = null,
                        label = context.getString(R.string.labels_member_account_contactInformations),
                        recordType = MyAccountRecordType.HEADER
                )
        )

        // Unlike the phone row, the email row sets no `labelAdd` text.
        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.CHANGE_EMAIL,
                        label = context.getString(R.string.labels_member_account_changeEmail),
                        recordType = MyAccountRecordType.DETAIL_FILLED,
                        value = state.customerDetails!!.address?.email
                )
        )

        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.PHONE_NUMBER,
                        label = context.getString(R.string.labels_member_account_phoneNumber),
                        labelAdd = context.getString(R.string.labels_member_account_addPhoneNumber),
                        recordType = MyAccountRecordType.DETAIL_FILLED,
                        value = state.customerDetails!!.address?.phone
                )
        )

        // The address line is added only when at least one address part is present. It has a null
        // tag, so clicking it does nothing. The separate add address row below is always added.
        if (extractAddress(state.customerDetails!!.address) != "") {
            myAccountDetailsList.add(
                    MyAccountDetailsRecordData(
                            tag = null,
                            label = context.getString(R.string.labels_member_account_address),
                            labelAdd = context.getString(R.string.labels_member_account_addAddress),
                            recordType = MyAccountRecordType.DETAIL_FILLED,
                            value = extractAddress(state.customerDetails!!.address)
                    )
            )
        }

        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.ADD_ADDRESS,
                        labelAdd = context.getString(R.string.labels_member_account_addExtraAddress),
                        recordType = MyAccountRecordType.LABEL_ADD
                )
        )


        // A row with only a type, placed just before logout.
        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        recordType = MyAccountRecordType.EMPTY
                )
        )

        myAccountDetailsList.add(
                MyAccountDetailsRecordData(
                        tag = MyAccoundDetailsRecordTag.LOGOUT,
                        label = context.getString(R.string.labels_member_account_logout),
                        recordType = MyAccountRecordType.LOGOUT
                )
        )

        // Assigns the same list object to the adapter again, then asks for a full refresh, because
        // rows may have been removed as well as added.
        adapter.list = myAccountDetailsList
        adapter.notifyDataSetChanged()

    }

    // Joins the house, street, city and postal code in that order with ", ", skipping null and
    // empty parts. Example: house "12", no street, city "Lyon" and postal code "69001" give "12,
    // Lyon, 69001". A null address gives "".
    private fun extractAddress(address: Address?): String {

        val array = ArrayList<String?>()

        if (address?.house != null && address.house != "") {
            array.add("${address.house}")
        }
        if (address?.street != null && address.street != "") {
            array.add("${address.street}")
        }
        if (address?.city != null && address.city != "") {
            array.add("${address.city}")
        }
        if (address?.postalCode != null && address.postalCode != "") {
            array.add("${address.postalCode}")
        }

        return TextUtils.join(", ", array)
    }

    override fun inject(fragment: BaseFragment) {
        // The presenter is resolved with this view paired with the fragment. The image renderer is
        // bound to the fragment.
        presenter = context.injector().with(Pair<MemberContract.CustomerDetailsView, Fragment>(this, fragment)).instance()
        imageRenderer = context.injector().with(fragment as Fragment).instance()
        // Registering this view as a callback is what routes `activityResult` and the other
        // callbacks to it.
        context.injector().instance<Architecture.CLMCallbacksHandler>().addCallback(this)
        builder = AlertDialog.Builder(context)
        findViewById<AppBarLayout>(R.id.appBarMyAccount).addOnOffsetChangedListener(this)
        // A zero-length fade with `fillAfter` hides the small title at once, so the screen starts
        // in its expanded look.
        findViewById<CLMLabel>(R.id.titleSmall).let {
            startAlphaAnimation(it, 0, View.INVISIBLE)
        }
        addProfileImageView()
    }

    // After the base handling, a successful crop result sends the content URI of the cropped image
    // to the presenter as the new avatar.
    override fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<Architecture.CLMCallback>.activityResult(requestCode, resultCode, data)
        // Result of the image cropping activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A finished crop carries the crop result extra; a cancelled one brings no data and is
            // ignored.
            val result: CropImage.ActivityResult = data?.extras?.get("CROP_IMAGE_EXTRA_RESULT") as CropImage.ActivityResult
            presenter.sendAvatar(result.uriContent)
        }
    }

    // Only the drawn alpha changes, and `fillAfter` keeps the final alpha afterwards. The view's
    // visibility property is never set, so a faded view keeps its place in the layout.
    private fun startAlphaAnimation(v: View, duration: Long, visibility: Int) {
        val alphaAnimation = if (visibility == View.VISIBLE)
            AlphaAnimation(0f, 1f)
        else
            AlphaAnimation(1f, 0f)
        alphaAnimation.duration = duration
        alphaAnimation.fillAfter = true
        v.startAnimation(alphaAnimation)
    }

    // Builds two floating views of the same square size, an avatar image and an initials label,
    // and attaches the shared header behavior to both. The behavior's start and end placeholders
    // are set only while its start X and Y both read 0.0.
    private fun addProfileImageView() {
        val imageView = ImageView(context)
        val textView = CLMLabel(context)


        if (behavior.getStartX() == 0.0f && behavior.getStartY() == 0.0f) {
            behavior.setStartPlaceholder(findViewById<View>(R.id.placeHolderBig))
            behavior.setEndPlaceholder(findViewById<View>(R.id.placeHolderSmall))
        }

        val imageSize: Int = resources.getDimension(R.dimen.header_account_profile_image_size).toInt()
        // One `LayoutParams` object, holding the behavior, is assigned to both views.
        val layoutParams: ViewGroup.LayoutParams = CoordinatorLayout.LayoutParams(imageSize, imageSize).also {
            it.behavior = behavior
        }


        imageView.layoutParams = layoutParams
        textView.layoutParams = layoutParams

        // Converts 8 dp of elevation to pixels for the current display.
        imageView.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8f, resources.displayMetrics)

        imageView.setImageResource(R.drawable.img_account_picture_light)
        profileImageView = imageView
        profilePlaceHolder = textView
        // The image starts as GONE and the initials label as VISIBLE. The avatar callbacks later
        // toggle them with INVISIBLE and VISIBLE.
        imageView.visibility = View.GONE
        textView.visibility = View.VISIBLE
        textView.setStyle(CLMLabelStyles.HEADER_3_ON_ACCENT)

        textView.background = resources.getDrawable(R.drawable.circle_image)
        textView.gravity = Gravity.CENTER
        textView.backgroundTintList = ColorStateList.valueOf(resourcesResolver.resolveColor(R.string.styles_color_accent))
        textView.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8f, resources.displayMetrics)

        // Both views are added to the coordinator layout so that their layout params behavior
        // takes effect there.
        findViewById<CoordinatorLayout>(R.id.myAccountLayout).addView(imageView)
        findViewById<CoordinatorLayout>(R.id.myAccountLayout).addView(textView)
    }
}
