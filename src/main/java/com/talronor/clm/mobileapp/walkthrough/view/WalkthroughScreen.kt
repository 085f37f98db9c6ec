/*
 * Drives an onboarding screen where a ViewPager of pages scrubs and loops one shared animation,
 * and exposes button clicks to the presenter as streams. Each page owns three entries in
 * KEYFRAMES. Dragging between pages moves progress from one page's loop end to the next page's
 * loop start. When the pager settles, that page's loop range plays without end. animQueue holds a
 * follow-up segment that the repeat listener starts once the current pass repeats. inject must run
 * before render, because render calls the presenter and language changes go through the stored
 * fragment.
 */
package com.talronor.clm.mobileapp.walkthrough.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMCoordinatorLayout
import com.talronor.clm.mobileapp.walkthrough.R
import com.talronor.clm.mobileapp.walkthrough.util.PageChangeAdapter
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

import kotlinx.android.synthetic.main.screen_walkthrough.view.*

import java.util.ArrayDeque

class WalkthroughScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	CLMCoordinatorLayout(context, attrs, defStyleAttr), WalkthroughContract.WalkthroughView {

	companion object {
		const val STEPS_COUNT = 3
		// Three frames per page: intro start, loop start, loop end
		val KEYFRAMES = listOf(0, 30, 55, 55, 86, 110, 110, 140, 165, 165)
		val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_walkthrough)
	}

	override lateinit var presenter: WalkthroughContract.WalkthroughPresenter
	/**
	 * Segments waiting to start at the next repeat of the playing one; stopAnimation empties it.
	 */
	private val animQueue = ArrayDeque<WalkthroughAnimModel>()
	private lateinit var baseFragment: BaseFragment

	override fun init() {
		super.init()
		initWalkthroughPager()
		initAnimView()
	}

	override fun inject(fragment: BaseFragment) {
		presenter = context.injector().with<Pair<WalkthroughContract.WalkthroughView, Fragment>>(this to fragment).instance()
		this.baseFragment = fragment
	}

	override fun loginPressed(): Observable<Any> = RxView.clicks(walkthroughLoginButton)

	override fun visitAsGuestPressed(): Observable<Any> = RxView.clicks(visitAsGuest)

	override fun registerPressed(): Observable<Any> = RxView.clicks(walkthroughRegisterButton)

	override fun setSelectedLang(languageCode: String) {
		baseFragment.changeLanguage(languageCode) {}
	}

	override fun startAnimation() {
		val index = walkthroughTabIndicator.selectedTabPosition
		if (index == 0) {
			// Page 0 first plays its intro (frames 0→30), and the listener swaps in the queued
			// 30→55 loop at the intro's first repeat.
			playAnim(WalkthroughAnimModel(KEYFRAMES[index * 3].toProgress(), KEYFRAMES[index * 3 + 1].toProgress(), false))
			animQueue.add(createLoopAnimModel(index))
		} else {
			playAnim(createLoopAnimModel(index))
		}
	}

	override fun stopAnimation() {
		// Clearing the queue keeps a pending loop from starting after a stop, and the full 0..1
		// range is restored so progress set while dragging is not held inside the last segment.
		animQueue.clear()
		walkthroughAnimationView.pauseAnimation()
		walkthroughAnimationView.setMinAndMaxProgress(0.0f, 1.0f)
	}

	override fun goToNextStep() {
		val currentItem = walkthroughViewPager.currentItem
		// After the last page this wraps back to the first.
		if (currentItem >= walkthroughViewPager.adapter!!.count - 1) {
			walkthroughViewPager.setCurrentItem(0, true)
		} else {
			walkthroughViewPager.setCurrentItem(currentItem + 1, true)
		}
	}

	override fun render(state: WalkthroughContract.WalkthroughViewState) {
		showSettings.apply {
			bringToFront()
			// The listener is rebound on every render so it passes the latest state.
			setOnClickListener {
				presenter.showSettings(state)
			}
		}

		if (state.isChangeLanguage) {
			// Each flag is reset before it is acted on, so rendering the same state again does not
			// reapply the language; both branches fall back to "en" when no code is set.
			state.isChangeLanguage = false
			setSelectedLang(state.selectedLanguageCode ?: "en")
		}

		if (state.isResetActivity) {
			state.isResetActivity = false
			setSelectedLang(state.selectedLanguageCode ?: "en")
		}
	}

	private fun initAnimView() {
		walkthroughAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
			override fun onAnimationRepeat(animation: Animator) {
				animQueue.poll()?.apply {
					playAnim(this)
				}
			}
		})
	}

	private fun initWalkthroughPager() {
		walkthroughViewPager.adapter = WalkthroughPagerAdapter(context)
		walkthroughViewPager.offscreenPageLimit = 1
		walkthroughViewPager.addOnPageChangeListener(object : PageChangeAdapter() {
			override fun onPageScrollStateChanged(state: Int) {
				super.onPageScrollStateChanged(state)
				when (scrollState) {
					ViewPager.SCROLL_STATE_IDLE -> {
						createLoopAnimModel(walkthroughViewPager.currentItem).apply {
							playAnim(this)
						}
					}
					ViewPager.SCROLL_STATE_DRAGGING -> stopAnimation()
				}

			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				if (positionOffset != 0f) {
					// Example: on page 0, halfway to page 1, progress is 55/165 + (86−55)/165 ×
					// 0.5 ≈ 0.43.
					val currentStart = KEYFRAMES[position * 3 + 2].toFloat()
					val nextStart = KEYFRAMES[position * 3 + 4].toFloat()
					val animationDelta = (nextStart - currentStart) / KEYFRAMES.last().toFloat()
					val animationCurrentValue = currentStart / KEYFRAMES.last().toFloat()
					walkthroughAnimationView.progress = animationCurrentValue + (animationDelta * positionOffset)
				}
			}
		})
		walkthroughTabIndicator.setupWithViewPager(walkthroughViewPager)
	}

	private fun playAnim(anim: WalkthroughAnimModel) {
		walkthroughAnimationView.cancelAnimation()
		val forward = anim.startProgress < anim.endProgress
		// A backward segment gets a negative speed, while min and max are always passed low value
		// first.
		walkthroughAnimationView.speed = if (forward) anim.speed else -anim.speed
		// -1 repeats without end, and each repeat is where the listener takes the queued segment.
		walkthroughAnimationView.repeatCount = -1
		if (forward)
			walkthroughAnimationView.setMinAndMaxProgress(anim.startProgress, anim.endProgress)
		else
			walkthroughAnimationView.setMinAndMaxProgress(anim.endProgress, anim.startProgress)
		walkthroughAnimationView.playAnimation()
	}

	private fun createLoopAnimModel(page: Int): WalkthroughAnimModel {
		// A page loops from its second to its third keyframe, e.g. page 1 loops frames 86→110.
		return WalkthroughAnimModel(KEYFRAMES[page * 3 + 1].toProgress(), KEYFRAMES[page * 3 + 2].toProgress(), true)
	}

	private fun Int.toProgress(): Float {
		return this.toFloat() / KEYFRAMES.last().toFloat()
	}

	data class WalkthroughAnimModel(val startProgress: Float, val endProgress: Float, val loop: Boolean, val speed: Float = 1f)
}
