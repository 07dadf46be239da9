/*
 * Sets up a bottom-navigation screen on one graph, with a KeepStateNavigator registered on the
 * host fragment's controller and the standard Navigation UI extension wiring the tabs. It writes
 * its toolbar, title, back arrow and bottom bar into MainActivity's companion so fragments can
 * reach them, and clears them on destroy only if they are still its own.
 */
package com.alvoro.navigationdrawer.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alvoro.KeepStateNavigator
import com.alvoro.R

class MainActivity_New : AppCompatActivity() {

    var bottomNavigationView: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // The tabs' fragments reach the toolbar, its title and back arrow through MainActivity's companion.
        MainActivity.toolbar_layout = findViewById(R.id.toolbar_layout)
        MainActivity.toolbarTitle = MainActivity.toolbar_layout.findViewById(R.id.toolbar_title)
        MainActivity.backIv = MainActivity.toolbar_layout.findViewById(R.id.title_bar_back)

        val navController = findNavController(R.id.nav_host_fragment)

        bottomNavigationView = findViewById(R.id.bottom_nav)
        MainActivity.bottomNavigationView = bottomNavigationView

        // The host fragment must be in the layout, or !! throws; the navigator uses its child
        // fragment manager, which holds the destination fragments.
        val fragment: Fragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val parentFragment = fragment.childFragmentManager
        val navigator =
                KeepStateNavigator(this, parentFragment, R.id.nav_host_fragment)

        // Registered before setGraph, since inflating the graph looks up each destination's
        // navigator in this provider.
        navController.navigatorProvider.addNavigator(navigator)
        navController.setGraph(R.navigation.nav_graph)

        // Selecting a menu item navigates to the destination whose id matches that item.
        bottomNavigationView?.setupWithNavController(navController)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drop the shared view references only if they still belong to this instance.
        val title = findViewById<View>(R.id.toolbar_layout)?.findViewById<TextView>(R.id.toolbar_title)
        // Identity comparison tells this instance's title apart from one stored by a later
        // activity, which is then left in place.
        if (title != null && MainActivity.toolbarTitle === title) {
            MainActivity.bottomNavigationView = null
            MainActivity.toolbarTitle = null
            MainActivity.backIv = null
            MainActivity.toolbar_layout = View(applicationContext)
        }
    }


}
