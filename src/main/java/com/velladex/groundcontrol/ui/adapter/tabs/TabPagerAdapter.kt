package com.velladex.groundcontrol.ui.adapter.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.velladex.groundcontrol.R

/**
 * Custom PagerAdapter for pager tabs.
 *
 * Creates a tab view for each tab and instantiates its Fragment by class name.

 * @param fragmentManager      following FragmentManger to be linked
 * @param tabs                 List of tabs with their titles and fragment class names
 */
class TabPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabs: List<TabItem>
) : FragmentPagerAdapter(fragmentManager) {


    /**
     * Inflated with no parent, so the root layout params of tab_view apply only once it is
     * attached.
     */
    fun createTabView(context: Context, position: Int): View {
        val v = LayoutInflater.from(context).inflate(R.layout.tab_view, null)
        val tab = v.findViewById<TextView>(R.id.tab_title)
        tab.text = getPageTitle(position)
        return v
    }

    override fun getCount() = tabs.size

    /**
     * Throws at runtime if the class is missing, has no public no-argument constructor, or is not
     * a Fragment. Each call creates a new instance.
     */
    override fun getItem(position: Int): Fragment =
        Class.forName(tabs[position].fragmentClassName).getConstructor()
            .newInstance() as Fragment

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }
}
