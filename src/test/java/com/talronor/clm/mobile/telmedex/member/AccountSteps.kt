package com.talronor.clm.mobile.telmedex.member

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talronor.clm.mobile.telmedex.AlSteps
import com.talronor.clm.mobile.telmedex.AppDriver
import com.talronor.clm.mobile.telmedex.CUSTOMER_DETAILS_SCREEN
import com.talronor.clm.mobile.telmedex.EDIT_CUSTOMER_SCREEN
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.components.CLMEditText
import com.talronor.clm.mobileapp.core.util.components.CLMPasswordView
import com.talronor.clm.mobileapp.telmedex.StartApp
import com.github.salomonbrys.kodein.instance
import java.io.Serializable

/** Small steps the account tests share: My account from the More menu, a new phone number, rows found by their text, a tapped link, a new password. */
object AccountSteps {

    /** My account, from its row in the More menu. */
    fun openMyAccount() {
        AlSteps.openMore(R.string.menu_account)
        AppDriver.waitForScreen(CUSTOMER_DETAILS_SCREEN)
    }

    /** My account, phone number: the seeded member's number replaced by [number] and saved. */
    fun changePhoneNumber(number: String) {
        openMyAccount()
        clickText(AlSteps.string(R.string.labels_account_phoneNumber))
        AppDriver.waitForScreen(EDIT_CUSTOMER_SCREEN)
        AppDriver.waitFor("the phone number editor") {
            AppDriver.activity().findViewById<CLMEditText>(R.id.phoneNumberEditText)?.editInputText?.text?.toString() == "470000001"
        }
        AppDriver.type(R.id.phoneNumberEditText, number)
        AppDriver.click(R.id.editCustomerButton)
    }

    /** What a screen's presenter does: hands the router a route from the screen shown. */
    fun route(args: Serializable?) {
        AppDriver.kodein.instance<Architecture.Router>().nextScreen(args)
        StartApp.idleUntil(300) { false }
    }

    /** The shown view (a list row or a button) that holds [text], tapped. */
    fun clickText(text: String) {
        var v: View? = findShown("the text '$text'") { it is TextView && it.text.toString() == text }
        // The row is the nearest parent with a click listener (a list item), or the view itself.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        checkNotNull(v) { "'$text' is not clickable" }.performClick()
        StartApp.idleUntil(300) { false }
    }

    /**
     * A tapped link: the VIEW intent resolves through the manifest's filters to the app's activity, which
     * (running) gets it as a new intent and routes it on resume.
     */
    fun openLink(link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val activity = AppDriver.activity()
        val target = activity.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        check(target == activity.javaClass.name) { "$link resolves to $target" }
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnNewIntent(activity, intent)
        instrumentation.callActivityOnResume(activity)
        StartApp.idleUntil(300) { false }
    }

    /** On the new-password screen: [password] typed and confirmed, then set, until the backend holds it for the seeded member. */
    fun setNewPassword(password: String) {
        val form = AppDriver.view<CLMPasswordView>(R.id.setNewPasswordPasswordView)
        form.passwordEditText.editInputText.setText(password)
        form.confirmEditText.editInputText.setText(password)
        AppDriver.click(R.id.set_new_password_button)
        val store = AppDriver.backend.store
        AppDriver.waitFor("the new password at the backend") { synchronized(store) { store.member(1001)!!["#password"] == password } }
    }

    /** The shown view with [id] that has a click listener (list rows repeat ids), tapped. */
    fun clickWired(id: Int) {
        findShown("a wired ${AppDriver.activity().resources.getResourceEntryName(id)}") { it.id == id && it.hasOnClickListeners() }.performClick()
        StartApp.idleUntil(300) { false }
    }

    /** The first shown view that [matches], waited for; a row below the shown part of a list is bound once the list scrolls to it. */
    private fun findShown(what: String, matches: (View) -> Boolean): View {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (matches(v)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        fun lists(v: View): List<RecyclerView> = if (!v.isShown) emptyList() else if (v is RecyclerView) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()
        val root = AppDriver.activity().window.decorView
        AppDriver.waitFor(what) {
            find(root) != null || lists(root).any { list ->
                (0 until (list.adapter?.itemCount ?: 0)).any { list.scrollToPosition(it); StartApp.idleUntil(100) { false }; find(list) != null }
            }
        }
        return find(AppDriver.activity().window.decorView)!!
    }

}
