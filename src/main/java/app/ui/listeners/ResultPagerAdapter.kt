package app.ui.listeners

import androidx.viewpager2.adapter.FragmentStateAdapter

import h.i_2

/**
 * pageCount is fixed at construction; a different page count needs a new adapter.
 */
class ResultPagerAdapter(activity: i_2, val pageCount: Int) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = pageCount
}
