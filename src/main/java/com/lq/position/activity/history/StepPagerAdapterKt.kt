/*
 * Holds the tab title string resources in page order: day, week, month, year.
 */
package com.lq.position.activity.history

import com.lq.position.R

val tabTitleIds = arrayOf(R.string.str_tab_day, R.string.str_tab_week, R.string.str_tab_month, R.string.str_tab_year)
