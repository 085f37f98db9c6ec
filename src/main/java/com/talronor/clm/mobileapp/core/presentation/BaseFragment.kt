/*
 * Inflates whatever layout id it is given, lets the inflated root view set itself up and receive
 * this fragment, and drives a separate lifecycle for that view's presenter. newInstance stores the
 * layout id in the arguments and onCreateView reads it back. onViewCreated builds a
 * ViewLifecycleOwner, moves it to CREATED and registers the presenter on it; the later fragment
 * callbacks forward START, RESUME, PAUSE, STOP and DESTROY to it. The language methods save the
 * language in default shared preferences, refresh the injected menu and set an Accept-Language
 * header, then recreate or restart the host BaseActivity, or do neither.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.image.glide.GlideApp
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class BaseFragment : Fragment() {

    /**
     * Created anew in each onViewCreated, so every view gets its own lifecycle; it is null before
     * the first view exists, which the safe calls in the callbacks allow for.
     */
    private var lifecycleOwner: ViewLifecycleOwner? = null

    /**
     * Set in onCreate only when an activity is attached, so the language methods check
     * isInitialized before using it.
     */
    private lateinit var headerInterceptor: Architecture.HeaderInterceptor
    private lateinit var synchronizationRepository: Architecture.SynchronizationRepository

    companion object {
        val VIEW_ID = "id"
        val OBJECT_ID = "idn"
        val ARG_KEY = "KEY_FOR_ARGUMENTS"
        val ARG_ADAPTER = "ARG_FOR_ADAPTER"

        /**
         * The layout id is always stored under VIEW_ID and argumentForAdapter only when it is
         * non-null; arguments survive recreation, which is how onCreateView finds the layout
         * again.
         */
        fun newInstance(layoutId: Int, argumentForAdapter: Int? = null): Fragment {
            val fragment = BaseFragment()
            val bundle = Bundle()
            bundle.putInt(VIEW_ID, layoutId)
            argumentForAdapter?.let {
                bundle.putInt(ARG_ADAPTER, it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps its fields across configuration changes, so the injected
        // values set below stay in place.
        retainInstance = true
        if (activity != null) {
            synchronizationRepository = injector(activity!!.application).instance()
            headerInterceptor = injector(activity!!.application).instance()
            GlideApp.with(activity!!.application)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Throws when arguments are missing, so the fragment must be built through newInstance.
        val layoutId = arguments!!.getInt(VIEW_ID)

        // An existing view is returned unchanged; only a freshly inflated root is set up, first by
        // init if it is a CustomView, then by inject if it is a Screen.
        return view ?: inflater.inflate(layoutId, container, false).apply {
            if (this is Architecture.CustomView) this.init()
            if (this is Architecture.Screen<*>) this.inject(this@BaseFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LifecycleRegistry replays earlier events to observers added later, so the presenter
        // registered just after this still reaches CREATED.
        lifecycleOwner = ViewLifecycleOwner().also {
            it.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }

        setLifecycleObserver()
    }

    override fun onStart() {
        super.onStart()
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }


    override fun onResume() {
        super.onResume()
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        // PAUSE and STOP go out before super, mirroring START and RESUME, which are sent after
        // super.
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroyView() {


        // DESTROY reaches BasePresenter.unsubscribe, which clears its disposables and stops
        // view-model observation, before the observer is removed and super tears down the view.
        lifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        removeLifecycleObserver()

        super.onDestroyView()
    }

    /**
     * Only a root view that is a Screen whose presenter is a BasePresenter gets wired; observe
     * gets the same owner, so view-model observation is tied to the view's lifecycle.
     */
    private fun setLifecycleObserver() {
        val screen = view
        if (screen is Architecture.Screen<*>) {
            val presenter = screen.presenter
            if (presenter is BasePresenter<*, *>) {
                lifecycleOwner?.let {
                    it.lifecycle.addObserver(presenter)
                    presenter.observe(it)
                }
            }
        }

    }

    private fun removeLifecycleObserver() {
        val screen = view
        if (screen is Architecture.Screen<*>) {
            val presenter = screen.presenter
            if (presenter is BasePresenter<*, *>) {
                lifecycleOwner?.let {
                    it.lifecycle?.removeObserver(presenter)
                }
            }
        }
    }

    /**
     * Finishes the host and starts it again with its own intent; the cast throws if the host is
     * not a BaseActivity.
     */
    private fun restartActivity() {
        val activity = activity as BaseActivity
        val startActivity = activity.intent
        activity.finish()
        activity.startActivity(startActivity)
    }

    /**
     * action runs after the language is saved and the header is set, and before the activity is
     * recreated.
     */
    fun changeLanguage(lang: String, action: () -> Unit) {
        updateResources(lang)
        refreshMenu()
        if (this::headerInterceptor.isInitialized) {
            headerInterceptor.addHeader(Pair("Accept-Language", lang))
        }
        action()

        ActivityCompat.recreate(activity as BaseActivity)
    }

    fun changeLanguageWithRestart(lang: String, action: () -> Unit) {
        updateResources(lang)
        refreshMenu()
        if (this::headerInterceptor.isInitialized) {
            headerInterceptor.addHeader(Pair("Accept-Language", lang))
        }
        action()
        restartActivity()
    }

    /**
     * Does not recreate the activity itself, but updateResources still does so when the stored
     * language differs.
     */
    fun changeLanguageWithoutRefresh(lang: String) {
        updateResources(lang)
        refreshMenu()
        if (this::headerInterceptor.isInitialized) {
            headerInterceptor.addHeader(Pair("Accept-Language", lang))
        }
    }

    /**
     * Reads app_language from default shared preferences; for example, with "en" stored, passing
     * "de" writes "de" with apply and recreates the activity, while passing "en" does nothing.
     */
    private fun updateResources(lang: String) {

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context)
        val language = sharedPreferences.getString("app_language", "")

        if (language != lang) {
            val editor = sharedPreferences.edit()
            editor.putString("app_language", lang)
            editor.apply()

            activity?.let { ActivityCompat.recreate(it) }
        }
    }

    private fun refreshMenu() {
        // Resolved from the application's injector on every call and needs an attached activity.
        val menuView: MenuContract.View = injector(this@BaseFragment.activity!!.application).instance()
        menuView.refreshMenu()
    }

    /**
     * Its registry moves only when the fragment callbacks above push events into it.
     */
    inner class ViewLifecycleOwner : LifecycleOwner {

        private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)


        override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry

    }

}
