package com.alvoro

import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each navigation graph of the bottom bar its own NavHostFragment in the container (the
 * bar's item ids are the graphs' ids) and shows the one whose item is selected, so each tab keeps
 * its own back stack. The toolbar title follows the shown destination's label, and the back arrow
 * shows below a graph's start destination. A deep link in the intent selects the tab that handles
 * it. Returns the NavController of the shown tab.
 */
fun setupWithNavController(
        bottomNavigationView: BottomNavigationView,
        navGraphIds: List<Int>,
        fragmentManager: FragmentManager,
        containerId: Int,
        intent: Intent,
        toolbarTitle: TextView?,
        toolbarLayout: View,
        backArrow: ImageView?
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val graphIdToHost = SparseArray<NavHostFragment>()

    fun showDestination(controller: NavController) {
        val destination = controller.currentDestination ?: return
        toolbarTitle?.text = destination.label
        backArrow?.visibility =
                if (destination.id == controller.graph.startDestination) View.GONE else View.VISIBLE
    }

    fun select(graphId: Int) {
        val transaction = fragmentManager.beginTransaction()
        for (i in 0 until graphIdToHost.size()) {
            val host = graphIdToHost.valueAt(i)
            if (graphIdToHost.keyAt(i) == graphId) {
                transaction.attach(host).setPrimaryNavigationFragment(host)
            } else {
                transaction.detach(host)
            }
        }
        transaction.setReorderingAllowed(true).commitNow()
        val controller = graphIdToHost[graphId].navController
        selectedNavController.value = controller
        toolbarLayout.visibility = View.VISIBLE
        showDestination(controller)
    }

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
                ?: NavHostFragment.create(navGraphId).also {
                    fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
                }
        val controller = host.navController
        graphIdToHost.put(controller.graph.id, host)
        controller.addOnDestinationChangedListener { changed, _, _ ->
            if (changed == selectedNavController.value) showDestination(changed)
        }
        if (controller.handleDeepLink(intent)) {
            bottomNavigationView.selectedItemId = controller.graph.id
        }
    }

    select(bottomNavigationView.selectedItemId)
    bottomNavigationView.setOnNavigationItemSelectedListener { item ->
        if (graphIdToHost[item.itemId] == null) return@setOnNavigationItemSelectedListener false
        select(item.itemId)
        true
    }
    // Selecting the shown tab again goes back to its start destination.
    bottomNavigationView.setOnNavigationItemReselectedListener { item ->
        val controller = graphIdToHost[item.itemId]?.navController ?: return@setOnNavigationItemReselectedListener
        controller.popBackStack(controller.graph.startDestination, false)
    }
    return selectedNavController
}
