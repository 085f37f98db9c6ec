/*
 * Provides the dialog's view as a `RelativeLayout` that is inflated from `screen_leave_family`
 * through the `ENTRY` navigation point. `inject` gets the presenter from the injector, keyed by
 * this view and its host fragment. The presenter's constructor calls `leaveFamily()`, which looks
 * up the confirm button, so the layout must be inflated before injection. `render` swaps the
 * question and button texts by mode, and the close icon sends clicks to the presenter.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.leave

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class ManageFamilyDialogScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    HouseholdContract.ManageFamilyDialogView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_leave_family
        )
    }

    /**
     * Set only in `inject`; reading it earlier, for example through a close click, throws
     * `UninitializedPropertyAccessException`.
     */
    override lateinit var presenter: HouseholdContract.ManageFamilyDialogPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The view/fragment pair is the factory argument the injector uses to build a presenter
        // wired to this view.
        presenter = context.injector().with(Pair<HouseholdContract.ManageFamilyDialogView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        super.init()
        initToolbar()
    }

    private fun initToolbar() {
        // The debounced listener keeps quick repeated taps from calling `onCloseClicked` more than
        // once.
        findViewById<CLMTintableImageView>(R.id.leaveFamilyCloseButton).setOnDebouncedClickListener {
            presenter.onCloseClicked()
        }
    }

    override fun leaveFamily(): Observable<Any> {
        // Each call wraps the button in a new click observable passed through `throttle`; the
        // presenter subscribes to it once, in its constructor.
        return RxView.clicks(findViewById<CLMButton>(R.id.householdDeleteButton)).throttle()
    }

    override fun render(state: HouseholdContract.ManageFamilyDialogViewState) {
        val leaveFamilyQuestion = findViewById<CLMLabel>(R.id.leaveFamilyQuestion)
        val householdDeleteButton = findViewById<CLMButton>(R.id.householdDeleteButton)
        // The views are looked up on every render, and a mode with no branch leaves the texts from
        // the layout unchanged.
        when (state.mode) {
            HouseholdContract.ManageFamilyDialogMode.LEAVE -> {
                leaveFamilyQuestion.text = context.getString(R.string.labels_household_leave_description)
                householdDeleteButton.text = context.getString(R.string.labels_household_leave_family)
            }
            HouseholdContract.ManageFamilyDialogMode.REMOVE -> {
                leaveFamilyQuestion.text = context.getString(R.string.labels_household_label_removeDescription)
                householdDeleteButton.text = context.getString(R.string.labels_household_button_removeFromFamily)
            }
            HouseholdContract.ManageFamilyDialogMode.NOMINATE_AS_HEAD -> {
                leaveFamilyQuestion.text = context.getString(R.string.labels_household_label_nominateAsHeadDescription)
                householdDeleteButton.text = context.getString(R.string.labels_household_button_nominateAsHead)
            }
            else -> Unit
        }
    }


}
