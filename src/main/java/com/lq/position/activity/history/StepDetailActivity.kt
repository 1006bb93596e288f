/*
 * Hosts the step statistics screen, where a tab row is linked to a pager that holds one
 * StepStatisticsFragment per tab. Its presenter and layout binding come from the factory methods
 * of XXBaseActivity, and its setup work happens in initView. The title bar's back action closes
 * the screen.
 */
package com.lq.position.activity.history

import android.os.Build
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.lq.position.R
import com.lq.position.databinding.ActivityStepDetailBinding
import com.lq.position.view.OnTitleListener

class StepDetailActivity : XXBaseActivity<StepDetailPresenter, ActivityStepDetailBinding>(), StepDetailView{
    override fun createPresenter(): StepDetailPresenter {
        return StepDetailPresenter(this)
    }

    override fun createBinding(): ActivityStepDetailBinding {
        return ActivityStepDetailBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun getDefaultStatusBarColor(): Int {
        return resources.getColor(R.color.color_steptheme)
    }

    override fun initData() {

    }

    override fun initView() {
        val adapter = StepPagerAdapter(this, supportFragmentManager)
        binding.statisticsPager.setAdapter(adapter)
        // Linking the tabs to the pager creates one tab for each adapter page and takes each tab's
        // label from getPageTitle. That is why the loop below runs after this call.
        binding.tabLayout.setupWithViewPager(binding.statisticsPager)
        // Suppress long-press behaviour and tooltips on the tabs
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
            tab?.view?.isLongClickable = false
            // The tooltip is cleared only above API level 26, so devices on that level or below
            // keep their tooltips.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
                tab?.view?.tooltipText = ""
            }
        }

        binding.titleView.setOnTitleListener(object : OnTitleListener{
            override fun onBackClick() {
                onBackPressed()
            }

            // The right title icons do nothing on this screen.
            override fun onRightIconClick(index: Int) {
            }

        })
    }

}
