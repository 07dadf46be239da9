/*
 * Hosts a bottom-navigation screen built from four tab graphs under a shared toolbar, and sends a
 * logged-in user with an inactive subscription to the subscription screen. onCreate publishes the
 * toolbar, its title and its back arrow through the companion, then sets up the tabs only on a
 * fresh start; after recreation, onRestoreInstanceState sets them up instead. Each onResume asks
 * the presenter to check the subscription, and the result comes back in checkSubscriptionSuccess.
 * onDestroy clears the shared references only if they still point at this instance's views.
 */
package com.alvoro.navigationdrawer.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.alsavio.audioplayer.ui.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alvoro.R
import com.alvoro.app.AppController
import com.alvoro.app.Logger
import com.alvoro.model.SubscriptionResponse
import com.alvoro.model.UserResponse
import com.alvoro.setupWithNavController
import com.alvoro.subscription.presenter.SubscriptionPresenter
import com.alvoro.subscription.view.ISubscriptionView
import com.alvoro.subscription.view.SubscriptionActivity
import retrofit2.Response

class MainActivity : BaseActivity(), ISubscriptionView {

    /**
     * Same view as toolbar_layout; onDestroy uses it to tell whether the companion references
     * still belong to this instance.
     */
    lateinit var toolbar: Toolbar

    companion object {

        /**
         * These hold the views of the most recent onCreate so other screens can reach them, until
         * that activity is destroyed: then they are null and toolbar_layout is a detached view.
         * toolbar_layout is lateinit, so reading it before any onCreate throws.
         */
        var bottomNavigationView: BottomNavigationView? = null
        lateinit var toolbar_layout: View
        var toolbarTitle: TextView? = null
        var backIv: ImageView? = null

        fun getBottomNavigation() = bottomNavigationView

        fun gettoolbartext() = toolbarTitle

        fun showToolbar(): View? = toolbar_layout

        fun showbackarrow(): ImageView? = backIv
    }

    /**
     * The LiveData returned by setupWithNavController; onSupportNavigateUp navigates up with its
     * current value. Null until setupBottomNavigationBar runs.
     */
    private var currentNavController: LiveData<NavController>? = null
    private var subscriptionPresenter: SubscriptionPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // Hides any theme action bar before the layout's toolbar is installed as the support
        // action bar.
        supportActionBar?.hide()

        toolbar = findViewById(R.id.toolbar_layout)
        setSupportActionBar(toolbar)

        toolbar_layout = findViewById(R.id.toolbar_layout)
        toolbarTitle = toolbar_layout.findViewById(R.id.toolbar_title)

        backIv = toolbar_layout.findViewById(R.id.title_bar_back)
        backIv?.visibility = View.GONE

        subscriptionPresenter = SubscriptionPresenter(this)

        // On recreation the tabs are set up in onRestoreInstanceState instead, after the saved
        // state is restored.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the shared toolbar again each time the screen resumes, because the companion lets
        // it be hidden elsewhere.
        toolbar_layout.visibility = View.VISIBLE

        // Only logged-in users are checked; "logged_in" reads as false if it was never stored.
        val isLoggedIn = AppController.getBooleanPreference("logged_in", false)
        if (isLoggedIn) subscriptionPresenter?.checkSubscription(this)
    }

    private fun setupBottomNavigationBar() {
        bottomNavigationView = findViewById(R.id.bottom_nav)

        val navGraphIds = listOf(
                R.navigation.nav_graph_home,
                R.navigation.nav_graph_search,
                R.navigation.nav_graph_category,
                R.navigation.nav_graph_menu
        )

        // Setup the bottom navigation view with a list of navigation graphs
        currentNavController = bottomNavigationView?.run {
            // Gets the graphs, fragment manager, container id, launch intent, title, toolbar and
            // back arrow; its LiveData result becomes currentNavController.
            setupWithNavController(
                this,
                navGraphIds,
                supportFragmentManager,
                R.id.nav_host_fragment,
                intent,
                toolbarTitle,
                toolbar_layout,
                backIv
            )
        }

        // Navigates up in the current tab, then hides the arrow whatever the navigation returned.
        backIv?.setOnClickListener {
            onSupportNavigateUp()
            backIv?.visibility = View.GONE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = currentNavController?.value?.navigateUp()
        // The !! requires a current tab controller; super.onSupportNavigateUp runs only when
        // navigateUp returns false.
        return (navController!! || super.onSupportNavigateUp())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Pairs with the savedInstanceState check in onCreate, so the tabs are set up exactly once
        // per creation.
        setupBottomNavigationBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drop the shared view references only if they still belong to this instance.
        if (::toolbar.isInitialized && toolbarTitle != null &&
                toolbarTitle === toolbar.findViewById<TextView>(R.id.toolbar_title)) {
            bottomNavigationView = null
            toolbarTitle = null
            backIv = null
            // A lateinit can't be set to null, so a detached placeholder view replaces the old
            // layout instead.
            toolbar_layout = View(applicationContext)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results reach the fragments. An exception from any fragment stops the
        // loop and logs the generic error string.
        if (resultCode == RESULT_OK) {
            try {
                supportFragmentManager.fragments.forEach {
                    it.onActivityResult(requestCode, resultCode, data)
                }
            } catch (e: Exception) {
                Logger.logInfo(getString(R.string.error))
            }
        }
    }


    override fun checkSubscriptionSuccess(response: Response<UserResponse>?) {

        // Both the response and its body must be non-null; !! throws otherwise.
        val userDetails = response!!.body()!!.userDetails
        // A value of 0 stores is_subscribed as 0, opens SubscriptionActivity in a fresh task that
        // clears existing ones, and finishes this screen; any other value leaves it open.
        if (userDetails.isSubscriptionActive == 0) {
            AppController.storeIntegerPreference("is_subscribed", 0)
            startActivity(Intent(this, SubscriptionActivity::class.java)
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
            finish()
        }
    }

    /**
     * The remaining presenter callbacks do nothing on this screen.
     */
    override fun getResponseMessage(response: Response<SubscriptionResponse>?) {}
    override fun onApiFailure(message: String?) {}
    override fun onInternetFailure(message: String?) {}
    override fun subscriptionSuccess(response: Response<UserResponse>?, posistion: Int) {}

}
