/*
 * Hosts the permission screen as a layout-backed view. After injection it gets a presenter built
 * for this view and its fragment. Each render call rebuilds every switch from the view state. The
 * biometric row appears only when the device supports it and a login is stored. The push, GPS and
 * camera switches react to clicks rather than checked changes. The newsletter switch reflects the
 * combined email, SMS and phone consent.
 */
package com.talronor.clm.mobile.telmedex.profile.presentation.permission

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlinx.android.synthetic.main.screen_permission.view.*

class TelmedexPermissionScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexProfileContract.TelmedexPermissionView {

    // Set in inject; render must not run before inject has assigned it.
    override lateinit var presenter: TelmedexProfileContract.TelmedexPermissionPresenter

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_permission)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is looked up with this view and the fragment as a pair, so the instance
        // created is bound to this screen.
        presenter = context.injector().with(Pair<TelmedexProfileContract.TelmedexPermissionView, Fragment>(this@TelmedexPermissionScreen, fragment)).instance()
    }

    override fun init() {
        // The interface's own init is chosen explicitly because more than one supertype declares
        // init.
        super<TelmedexProfileContract.TelmedexPermissionView>.init()
        (toolbar as CLMToolbar).setTitle(resources.getString(R.string.permission_title))
        toolbar.setState(ToolbarContract.State.BACK)
    }

    override fun render(state: TelmedexProfileContract.TelmedexPermissionViewState) {
        if (state.showProgress) {
            permissionProgressBar.visibility = View.VISIBLE
        } else {
            permissionProgressBar.visibility = View.GONE
        }
        if(state.supportBiometric) {
            // A null login details object or a null or empty login hides the row even on supported
            // devices.
            if (!state.userLoginDetails?.login.isNullOrEmpty()) {
                permissionBiometricDivider.visibility = View.VISIBLE
                permissionBiometricSwitch.visibility = View.VISIBLE
                // A null permission value leaves the switch in its current position.
                state.userBiometricPermission?.let {
                    permissionBiometricSwitch.setChecked(it)
                }
                // The listener is attached again on every render; the presenter ignores callbacks
                // that match the stored state.
                permissionBiometricSwitch.clmSwitchs.setOnCheckedChangeListener { _, isChecked -> presenter.onBiometricPermissionSwitched(isChecked) }
            } else {
                permissionBiometricDivider.visibility = View.GONE
                permissionBiometricSwitch.visibility = View.GONE
            }
        } else {
            permissionBiometricDivider.visibility = View.GONE
            permissionBiometricSwitch.visibility = View.GONE
        }
        // A null value is shown as unchecked.
        permissionPushSwitch.setChecked(state.pushPermission ?: false)
        // A tap opens system settings rather than toggling anything; the shown state follows the
        // reloaded value after resume.
        permissionPushSwitch.clmSwitchs.setOnClickListener { view -> presenter.onNotificationPermissionSwitched() }

        permissionGpsSwitch.setChecked(state.geoPermission ?: false)
        permissionGpsSwitch.clmSwitchs.setOnClickListener { view -> presenter.onGeolocationPermissionSwitched() }

        permissionCameraSwitch.setChecked(state.cameraPermission ?: false)
        permissionCameraSwitch.clmSwitchs.setOnClickListener { view -> presenter.onCameraPermissionSwitched() }

        // Any missing consent object or field counts as false; for example, email true, SMS true
        // and phone null gives an unchecked switch.
        val isEmailChecked = state.customerDetails?.permissions?.email == true
        val isSmsChecked = state.customerDetails?.permissions?.sms == true
        val isPushChecked = state.customerDetails?.permissions?.phone == true
        // Removing the listener first keeps the programmatic setChecked from reporting a change to
        // the presenter; it is reattached right after.
        permissionNewsletterSwitch.clmSwitchs.setOnCheckedChangeListener(null)
        permissionNewsletterSwitch.setChecked(isEmailChecked && isSmsChecked && isPushChecked)
        permissionNewsletterSwitch.clmSwitchs.setOnCheckedChangeListener { _, isChecked -> presenter.onNewsletterPermissionSwitched(isChecked) }
    }

}
