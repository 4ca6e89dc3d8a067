package com.daldavia.libbase.libbase.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/**
 * Inflates getLayoutRes() and hands the view to onInitializedView. Subscriptions added to
 * compositeDisposable live as long as the view: they are cleared in onDestroyView.
 */
abstract class BaseFragment : Fragment() {

    protected val compositeDisposable = CompositeDisposable()

    abstract fun getLayoutRes(): Int

    abstract fun onInitializedView(v: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitializedView(view)
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Adds fragment on top of this screen in containerId and puts the change on the back stack.
     */
    fun addFragment(containerId: Int, fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Makes toolbar the activity's action bar (so option menus show) without its default title.
     * The navigation button goes back; backIcon, when not 0, replaces the default arrow.
     */
    fun initToolbar(toolbar: Toolbar, showBack: Boolean = true, backIcon: Int = 0): Toolbar? {
        val activity = activity as? AppCompatActivity ?: return null
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(showBack)
        }
        if (showBack && backIcon != 0) toolbar.setNavigationIcon(backIcon)
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        return toolbar
    }

    // Three overloads rather than default values: a trailing lambda binds to the last parameter,
    // so `runAsync { task }` and `runAsync({ task }) { result }` need their own shapes.
    fun <T> runAsync(task: () -> T) = runAsync(task, {}, {})

    fun <T> runAsync(task: () -> T, onResult: (T) -> Unit) = runAsync(task, onResult, {})

    /**
     * Runs task on an io thread and delivers its result (null allowed) or failure on the main
     * thread, unless the view is destroyed first.
     */
    fun <T> runAsync(task: () -> T, onResult: (T) -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable.add(runInBackground(task, onResult, onError))
    }
}
