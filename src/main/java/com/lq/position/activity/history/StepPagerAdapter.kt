/*
 * Supplies the four step statistics pages, each created for its position index.
 */
package com.lq.position.activity.history

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class StepPagerAdapter(private val context: Context, fm : FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        // getPageTitle reads tabTitleIds by position, so this count must not go above that array's
        // size.
        return 4
    }

    override fun getItem(position: Int): Fragment {
        return StepStatisticsFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.resources.getString(tabTitleIds[position])
    }

}
