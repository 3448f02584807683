/*
 * Stands for what the Kotlin Android Extensions compiler plugin (Gradle only) generates for
 * layout home_fragment_refresh: one accessor per view id that NewHomeFragment reads.
 */
package kotlinx.android.synthetic.main.home_fragment_refresh

import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zj.mpocket.R
import com.zj.mpocket.view.adpageview.RecycleTimePageView

/**
 * Each accessor looks the view up again with findViewById on every read, with no caching. view!!
 * throws NullPointerException when the fragment has no view, that is, before onCreateView returns
 * or after onDestroyView.
 */
val Fragment.refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout)
/**
 * The declared type sets findViewById's type argument, so a view of another class under this id
 * fails with ClassCastException at the read.
 */
val Fragment.scrollView: NestedScrollView get() = view!!.findViewById(R.id.scrollView)
val Fragment.common_gridView: GridView get() = view!!.findViewById(R.id.common_gridView)
val Fragment.rtPageView: RecycleTimePageView get() = view!!.findViewById(R.id.rtPageView)
val Fragment.tool_bar: Toolbar get() = view!!.findViewById(R.id.tool_bar)
val Fragment.buttonBarLayout: LinearLayout get() = view!!.findViewById(R.id.buttonBarLayout)
val Fragment.text_title_top: TextView get() = view!!.findViewById(R.id.text_title_top)
val Fragment.text_top_1: TextView get() = view!!.findViewById(R.id.text_top_1)
/**
 * top_1 to top_3 and the three accessors after them are typed View, so only View members are
 * reachable without a cast.
 */
val Fragment.top_1: View get() = view!!.findViewById(R.id.top_1)
val Fragment.top_2: View get() = view!!.findViewById(R.id.top_2)
val Fragment.top_3: View get() = view!!.findViewById(R.id.top_3)
val Fragment.income_lin_home: View get() = view!!.findViewById(R.id.income_lin_home)
val Fragment.make_collect: View get() = view!!.findViewById(R.id.make_collect)
val Fragment.merchant_income: View get() = view!!.findViewById(R.id.merchant_income)
val Fragment.tvMarqueeOne: TextView get() = view!!.findViewById(R.id.tvMarqueeOne)
val Fragment.iv_pwd_visibility: ImageView get() = view!!.findViewById(R.id.iv_pwd_visibility)
val Fragment.income_text: TextView get() = view!!.findViewById(R.id.income_text)
val Fragment.count_text: TextView get() = view!!.findViewById(R.id.count_text)
val Fragment.unshipped_text: TextView get() = view!!.findViewById(R.id.unshipped_text)
val Fragment.bank_logo: ImageView get() = view!!.findViewById(R.id.bank_logo)
/**
 * These three ids are read as LinearLayout, so the layout must put them on LinearLayouts or
 * subclasses.
 */
val Fragment.heart_include: LinearLayout get() = view!!.findViewById(R.id.heart_include)
val Fragment.marketing_lin: LinearLayout get() = view!!.findViewById(R.id.marketing_lin)
val Fragment.marketing_layout: LinearLayout get() = view!!.findViewById(R.id.marketing_layout)
