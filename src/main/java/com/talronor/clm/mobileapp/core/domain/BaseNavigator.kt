/*
 * Keeps its own Stack of navigation screens alongside the activity's FragmentManager back stack,
 * showing each screen as a BaseFragment that replaces the content of R.id.root. navigate uses the
 * current and target screens' backstack options to decide whether to pop, clear or push, then
 * calls changeFragment to commit a replace transaction tagged by createFragmentTag. A screen whose
 * layout id is -1 is only pushed onto the stack and gets no fragment. Every Android call goes
 * through the activity held by ActivityWrapper and is skipped when that activity is null.
 */
package com.talronor.clm.mobileapp.core.domain

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.talronor.clm.mobileapp.core.Architecture.Navigator
import com.talronor.clm.mobileapp.core.Architecture.Navigator.NavigationScreen
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.talronor.clm.mobileapp.core.util.ClmLogger
import java.io.Serializable
import java.util.Stack

class BaseNavigator<T : NavigationScreen>(initialScreen: T, private val activityWrapper: ActivityWrapper) : Navigator<T> {
        /**
	 * Backstack to store navigation items
	 */
	private val backstack = Stack<T>()

        /**
	 * Initialization block
	 */
	init {
                // Seeding the stack gives currentScreen a value before the first navigate call.
                backstack.push(initialScreen)
	}

	/**
	 * Throws EmptyStackException if popBackstack has removed every screen.
	 */
	override fun currentScreen(): T = backstack.peek()

        override fun moveTaskToBack() {
		activityWrapper.activity?.moveTaskToBack(true)
	}

        override fun navigate(to: T, argument: Serializable?) {
		// A layout id of -1 marks a screen with no fragment, so only the stack changes.
		if (to.navigationPoint.layoutId == -1) {
			backstack.push(to)
			return
		}

		try {
                        // A screen marked WITHOUT is dropped from both stacks when it is left, so
                        // Back skips it; any failure here is logged and navigation still goes on.
                        if (currentScreen().backstackOption == Navigator.BackstackOption.WITHOUT) {
				backstack.pop()
				activityWrapper.activity?.supportFragmentManager?.popBackStackImmediate()
			}
		} catch (e: Exception) {
			ClmLogger.log(e.toString())
		}

		try {
			// If a fragment with the same tag is already added, changeFragment does nothing and
			// the screen is not pushed again, which avoids duplicate stack entries.
			val alreadyShown = activityWrapper.activity?.supportFragmentManager
				?.findFragmentByTag(createFragmentTag(to, argument))?.isAdded == true
			changeFragment(to, argument)
			if (alreadyShown) return
                        // Clearing makes the target the only screen, matching the full fragment
                        // pop that changeFragment performs for CLEAR.
                        if (to.backstackOption == Navigator.BackstackOption.CLEAR) {
				backstack.clear()
			}
			backstack.push(to)
		} catch (e: Exception) {
			ClmLogger.log(e.toString())
		}
	}

        override fun startActivity(clazz: Class<out Any>, flags: Int?, requestCode: Int?, bundle: Bundle?) {
		val intent = Intent(activityWrapper.activity?.baseContext, clazz)
		flags?.let { intent.addFlags(it) }
		bundle?.let { intent.putExtras(it) }

		// A request code selects startActivityForResult, so the result returns to the activity.
		if (requestCode != null)
			activityWrapper.activity?.let { activity ->
                                activity.startActivityForResult(intent, requestCode)
                        }
		else
                        activityWrapper.activity?.let { activity ->
                                activity.startActivity(intent)
                        }
	}

        override fun restart() {
		// The intent is read before finish so that the same intent relaunches the activity.
		val intent: Intent? = activityWrapper.activity?.intent
		val activity = activityWrapper.activity

		activity?.finish()
		if (intent != null && activity != null) activity.startActivity(intent)
	}

        /**
         * Counts FragmentManager entries, not the screen stack, and gives 0 when no activity is
         * present.
         */
        override fun backstackEntries(): Int = activityWrapper.activity?.supportFragmentManager?.backStackEntryCount ?: 0

	override fun popBackstack() {
		// Pops the screen stack at once, while the fragment pop is only scheduled, unlike
		// popBackStackImmediate in navigate.
		backstack.pop()
		activityWrapper.activity?.supportFragmentManager?.popBackStack()
	}

	fun changeFragment(to: T, argument: Serializable?) {
		activityWrapper.activity?.supportFragmentManager?.let { fm ->
			val sameFragment = fm.findFragmentByTag(createFragmentTag(to, argument))
			if (sameFragment != null && sameFragment.isAdded) return

			// The non-null assertions below require newInstance to leave a non-null arguments
			// Bundle; screen args go under ARG_KEY and the caller's argument under OBJECT_ID.
			val fragment = BaseFragment.newInstance(to.navigationPoint.layoutId)
			val args = fragment.arguments
			if (to.navigationPoint.args != null)
				args!!.putSerializable(BaseFragment.ARG_KEY, to.navigationPoint.args)
			if(argument != null){
				args!!.putSerializable(BaseFragment.OBJECT_ID, argument)
			}

			fragment.arguments = args
                        if (to.backstackOption == Navigator.BackstackOption.CLEAR)
				// A null name together with POP_BACK_STACK_INCLUSIVE pops every back stack entry
				// before the new fragment is added.
				fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
			val transaction = fm.beginTransaction()
                        if (to.transistionOption == Navigator.TransistionOption.DEFAULT)
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        else if (to.transistionOption == Navigator.TransistionOption.DIALOG)
				transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.fade_in, R.anim.fade_out)

			// The same tag names both the back stack entry and the fragment, so the tag lookups in
			// navigate and above can find it.
			transaction
				.addToBackStack(createFragmentTag(to, argument))
				.replace(R.id.root, fragment, createFragmentTag(to, argument))
				.commit()
		}
	}

	override fun showCLMDialog(dialog: DialogFragment, tag: String, isFullScreen: Boolean) {
		activityWrapper.activity?.supportFragmentManager?.let {
			dialog.show(it.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN), tag)
		}
	}

	/**
	 * Joins the layout id and the argument's hashCode, for example layout 2131 with hash 42 gives
	 * "213142", and layout 2131 alone gives "2131".
	 */
	private fun createFragmentTag(to: T, argument: Serializable?) = "${to.navigationPoint.layoutId}${if (argument != null) argument.hashCode() else ""}"
}
