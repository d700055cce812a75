/*
 * Serves a fixed list of fragments to a pager, one page per entry in list order; getItem returns
 * the same instance each time.
 */
package com.velladex.groundcontrol.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fragmentManager: FragmentManager, private val tabs: List<Fragment>) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = tabs[position]
}
