/*
 * Shows the user's published items in two swipeable tabs: resources and purchase requests.
 * onCreate inflates the layout and links the tab strip to the pager. It then attaches the adapter
 * that builds each page's fragment and title, and opens the tab chosen by the launching intent.
 */
package com.belvodex.syh.ui.activity

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.belvodex.syh.R
import com.belvodex.syh.databinding.MyPublishBinding
import com.belvodex.syh.ui.fragment.MyPublishOrderFragment
import com.belvodex.syh.ui.fragment.MyPublishResourceFragment

/**
 * 点我发布模块
 * - 我的资源
 * - 我的求购
 */
class MyPublishActivity : HeliBaseActivity() {

    /**
     * Values match the adapter positions: 0 is the resource page and 1 is the order page.
     */
    companion object {
        const val TAB_PUBLISH_RES = 0
        const val TAB_PUBLISH_ORDER = 1
    }

    lateinit var mBinding: MyPublishBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_publish)
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        mBinding.viewPager.adapter = MyPublishPagerAdapter(this, supportFragmentManager)
        // Runs after the adapter is set, because the range check reads the adapter's page count.
        selectInitialTab()
    }

    fun selectInitialTab() {
        // 判断是否需要指定某个tab
        with(intent.getIntExtra("extra_tab_poi", 0)) {
            // Out-of-range values leave the pager on its first page; with a count of 2, an extra
            // of -1 or 2 changes nothing.
            if (this < 0) {
                return@with
            }
            if (this >= mBinding.viewPager.adapter.count) {
                return@with
            }
            mBinding.viewPager.currentItem = this
        }
    }


    class MyPublishPagerAdapter(
            val context: Context,
            fragmentManager: FragmentManager)
                : FragmentPagerAdapter(fragmentManager) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titleForPosition(position)
        }

        override fun getItem(position: Int): Fragment? {
            // Every position other than 0 yields the order fragment; because getCount is 2, the
            // pager asks only for 0 and 1.
            return when (position) {
                0 -> MyPublishResourceFragment.newInstance()
                else -> MyPublishOrderFragment.newInstance()
            }
        }

        override fun getCount(): Int = 2


        fun titleForPosition(position: Int): String {
            return when (position) {
                0 -> context.getString(R.string.my_publish_pager_resource)
                else -> context.getString(R.string.my_publish_pager_order)
            }
        }


    }

}
