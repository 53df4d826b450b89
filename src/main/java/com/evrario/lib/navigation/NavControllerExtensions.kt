/*
 * Adds fragment destinations or inflated nested graphs to the current graph, but only when they
 * are absent.
 */
package com.evrario.lib.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.contains
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import kotlin.reflect.KClass

fun NavController.bindFragmentDestination(id: Int, clazz: KClass<out Fragment>) {
    if (graph.contains(id)) return
    val navigator = this.navigatorProvider.getNavigator(FragmentNavigator::class.java)
    val g = FragmentNavigatorDestinationBuilder(navigator, id, clazz)
        .build()
    graph.addDestination(g)
}

fun NavController.bindGraph(id: Int) {
    if (graph.contains(id)) return
    val g = navInflater.inflate(id)
    // The inflated graph's own id can differ from the resource id, so it is checked again.
    if (graph.contains(g)) return
    graph.addDestination(g)
}
