/*
 * Pager adapter that serves a fixed list of fragments and optional titles. The one-argument
 * FragmentPagerAdapter constructor drives setUserVisibleHint on pages, which BaseFragment uses to
 * start its lazy load.
 */
package com.lanvibex.teleprnmpter.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseFragmentAdapter : FragmentPagerAdapter {

    /**
     * Starts as an empty list, so setFragments in the second constructor finds nothing to remove
     * on first use.
     */
    private var fragmentList: List<Fragment>? = ArrayList()

    private var mTitles: List<String>? = null

    constructor(fm: FragmentManager, fragmentList: List<Fragment>) : super(fm) {
        this.fragmentList = fragmentList
    }

    constructor(fm: FragmentManager, fragmentList: List<Fragment>, mTitles: List<String>) : super(fm) {
        this.mTitles = mTitles
        setFragments(fm, fragmentList, mTitles)
    }

    @SuppressLint("CommitTransaction")
    private fun setFragments(
        manager: FragmentManager,
        fragmentList: List<Fragment>,
        titles: List<String>
    ) {
        mTitles = titles
        // Removes the previous fragments from the manager and runs the transaction at once, before
        // the new list replaces them.
        if (this.fragmentList != null) {
            val ft = manager.beginTransaction()
            for (f in this.fragmentList!!) {
                ft.remove(f)
            }
            ft.commitAllowingStateLoss()
            manager.executePendingTransactions()
        }
        this.fragmentList = fragmentList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList!![position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // With no titles every page shows an empty title; a titles list shorter than the fragment
        // list throws for the missing positions.
        return mTitles?.get(position)?:""
    }
}
