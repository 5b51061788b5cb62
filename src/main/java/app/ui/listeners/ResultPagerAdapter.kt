/*
 * Supplies a fixed number of ViewPager2 pages, each a new OnboardingFragment told its position
 * through its arguments.
 */
package app.ui.listeners

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.renvarel.OnboardingFragment

class ResultPagerAdapter(activity: FragmentActivity, val pageCount: Int) : FragmentStateAdapter(activity) {
    /**
     * pageCount is fixed at construction, so positions run from 0 to pageCount - 1.
     */
    override fun getItemCount(): Int = pageCount

    /** The onboarding page at this position. */
    override fun createFragment(position: Int): Fragment =
        OnboardingFragment().apply { arguments = bundleOf(OnboardingFragment.POSITION_KEY to position) }
}
