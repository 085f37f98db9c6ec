/*
 * A ViewPager that takes no touch input, so pages change only from code. It records the last
 * selected page through a listener, and it can change scroll speed by swapping ViewPager's private
 * scroller. Callers keep each page's view hierarchy state with saveViewState and put it back with
 * restoreViewState, which also tags the view with its position. onSaveInstanceState bundles the
 * tagged children, the saved map and the last position. onRestoreInstanceState reads the map and
 * the position back.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import com.talronor.clm.mobileapp.core.util.ClmLogger
import java.util.HashMap

class CLMViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewPager(context, attrs) {

    /**
     * View-tag key under which each page view's position is stored; onSaveInstanceState uses its
     * presence to pick which children to save.
     */
    val TAG_RESTORE_VIEWPAGER_STATE_POS = 1304162287

    val BUNDLE_VIEW_PAGER_POS = "pos"
    val BUNDLE_VIEW_STATE = "viewstate"

    val BUNDLE_PAGER_VIEW_STATE = "pagerviewstate"
    val BUNDLE_CHILDREN_VIEW_STATES = "childrenviewstates"
    val BUNDLE_SAVED_VIEW_STATES = "savedviewstates"
    val BUNDLE_LAST_KNOWN_POSITION = "lastKnownPosition"
    private var scroller: CLMViewPagerDuration? = null
    /**
     * Updated by the page-change listener in init and reloaded from the bundle in
     * onRestoreInstanceState.
     */
    private var lastKnownPosition = 0

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                lastKnownPosition = position
            }
        })
    }

    private fun setViewPositionTag(v: View, position: Int) {
        v.setTag(TAG_RESTORE_VIEWPAGER_STATE_POS, position)
    }

    /**
     * The tag is stored as an Int and read back through its string form; a missing tag becomes
     * "null" and throws NumberFormatException, so callers check for the tag first.
     */
    private fun getViewPositionFromTag(v: View): Int {
        return v.getTag(TAG_RESTORE_VIEWPAGER_STATE_POS).toString().toInt()
    }

    // Replaces ViewPager's private scroller via reflection so the scroll duration can be changed
    private fun initViewPagerScroller() {
        // Both fields are private to ViewPager; if the lookup fails, the error is only logged and
        // scroller keeps its previous value, which may be null.
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true

            // sInterpolator is static, so it is read with a null receiver; the new scroller reuses
            // ViewPager's own interpolator.
            scroller = CLMViewPagerDuration(context, interpolatorField.get(null) as Interpolator)
            scrollerField.set(this, scroller)
        } catch (e: Exception) {
            ClmLogger.log("${e.message}")
        }
    }

    fun setScrollDuration(scrollDuration: Double) {
        // Each call builds and installs a fresh scroller before applying the factor.
        initViewPagerScroller()
        scroller?.setScrollFactor(scrollDuration)
    }

    /**
     * Returning false here and in onTouchEvent means swipes never move the pager, while child
     * views still receive their events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * Returns the last selected page index, not a location.
     */
    fun getLastKnownLocation(): Int {
        return lastKnownPosition
    }

    /**
     * Saved hierarchy states keyed by page position, one entry per position; HashMap is
     * Serializable, so the whole map can go into the bundle.
     */
    private val mSavedViewStates: HashMap<Int, SparseArray<Parcelable>> = hashMapOf()

    fun restoreViewState(position: Int, view: View) {
        val savedState = mSavedViewStates[position]
        // With no saved entry the view is left as it is, but it still gets its position tag below.
        if (savedState == null) {
            Log.d(CLMViewPager::class.java.simpleName, "State for view restore was null")
        } else {
            // Any failure while restoring is swallowed, so a mismatched state leaves the view
            // unchanged.
            try {
                view.restoreHierarchyState(savedState)
            } catch (e: Exception) { }
        }
        setViewPositionTag(view, position)
    }

    fun saveViewState(position: Int, view: View) {
        val state = SparseArray<Parcelable>()
        view.saveHierarchyState(state)
        // Saving the same position again replaces the earlier state.
        mSavedViewStates[position] = state
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable(BUNDLE_PAGER_VIEW_STATE, super.onSaveInstanceState())

        val childStates = arrayListOf<Bundle>()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childState = Bundle()
            // Only children that went through restoreViewState carry the position tag; the others
            // are skipped.
            if (child.getTag(TAG_RESTORE_VIEWPAGER_STATE_POS) != null) {
                try {
                    childState.putInt(BUNDLE_VIEW_PAGER_POS, getViewPositionFromTag(child))
                    val childSparseArray = SparseArray<Parcelable>()
                    child?.saveHierarchyState(childSparseArray)
                    childState.putSparseParcelableArray(BUNDLE_VIEW_STATE, childSparseArray)
                    childStates.add(childState)
                } catch (e: Exception) {
                    Log.d(CLMViewPager::class.java.simpleName, "View probably didn't have a proper positional tag", e)
                }
            }
        }
        bundle.putParcelableArrayList(BUNDLE_CHILDREN_VIEW_STATES, childStates)
        // With an empty map the key is omitted, and onRestoreInstanceState then returns before
        // reading lastKnownPosition, so that value stays 0.
        if (!mSavedViewStates.isEmpty()) {
            bundle.putSerializable(BUNDLE_SAVED_VIEW_STATES, mSavedViewStates)
        }
        bundle.putInt(BUNDLE_LAST_KNOWN_POSITION, getLastKnownLocation())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state not produced by this class goes to ViewPager unchanged.
        if (state !is Bundle) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.getParcelable(BUNDLE_PAGER_VIEW_STATE))
        // Unchecked cast; it relies on the map having been written by onSaveInstanceState.
        val savedViewStates = state.getSerializable(BUNDLE_SAVED_VIEW_STATES) as HashMap<Int, SparseArray<Parcelable>>?
        if (savedViewStates == null) {
            Log.d(CLMViewPager::class.java.simpleName, "No view states to restore")
            return
        }
        // Restored entries are merged into the current map and overwrite entries for the same
        // positions.
        for (pos in savedViewStates.keys) {
            mSavedViewStates[pos] = savedViewStates[pos]!!
        }
        lastKnownPosition = state.getInt(BUNDLE_LAST_KNOWN_POSITION)
    }
}
