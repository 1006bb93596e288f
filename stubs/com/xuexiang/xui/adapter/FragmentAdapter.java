// Stand-in for XUI's FragmentAdapter (com.xuexiang.xui, not served): a FragmentPagerAdapter over a fixed array of
// pages that keeps the legacy behaviour, so each page gets setUserVisibleHint(true/false) as it is shown or left.
package com.xuexiang.xui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final T[] mFragments;

    @SuppressWarnings("deprecation")
    public FragmentAdapter(FragmentManager fm, T[] fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
