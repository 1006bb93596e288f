/*
 * Tab title string ids, indexed by pager position from 0 to 3.
 */
@file:JvmName("SleepPagerAdapterKt")

package com.lq.position.activity.history

import com.lq.position.R

val tabTitles = arrayOf(R.string.str_tab_day, R.string.str_tab_week,
        R.string.str_tab_month, R.string.str_tab_year)
