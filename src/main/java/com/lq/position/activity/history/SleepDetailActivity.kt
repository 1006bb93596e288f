/*
 * Hosts the sleep detail screen: a title bar whose back action calls onBackPressed, and a tab
 * strip bound to a four-page pager of statistics fragments. The adapter must be attached before
 * setupWithViewPager, because the tabs and their titles are created from it. The loop after that
 * call can only touch tabs that already exist.
 */
package com.lq.position.activity.history

import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.lq.position.R
import com.lq.position.databinding.ActivitySleepDetailBinding
import com.lq.position.view.OnTitleListener

class SleepDetailActivity : XXBaseActivity<SleepDetailPresenter,ActivitySleepDetailBinding>(), SleepDetailView {


    override fun getDefaultStatusBarColor(): Int {
        return resources.getColor(R.color.color_sleeptheme)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun createPresenter(): SleepDetailPresenter {
        return SleepDetailPresenter(this)
    }

    override fun createBinding(): ActivitySleepDetailBinding {
        return ActivitySleepDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.titleView.setOnTitleListener(object : OnTitleListener {
            override fun onRightIconClick(iconType: Int) {
            }

            override fun onBackClick() {
                onBackPressed()
            }
        })

        val sectionsPagerAdapter = SleepPagerAdapter(this, supportFragmentManager)
        binding.statisticsPager.adapter = sectionsPagerAdapter
        // A limit of 4 keeps every page of the four-page adapter in memory, so switching tabs does
        // not recreate fragments.
        binding.statisticsPager.offscreenPageLimit = 4
        // Creates one tab per page, with the title from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.statisticsPager)
        // disable tab tooltip
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            // Long presses on tabs are turned off.
            tab?.view?.isLongClickable = false
            // 禁用 tooltip
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                // tooltipText is only set above API level O.
                tab?.view?.tooltipText = ""
            }
        }
    }

    override fun initData() {

    }
}
