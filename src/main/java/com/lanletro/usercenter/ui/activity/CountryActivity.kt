/*
 * Shows the countries passed in as a JSON array as a multi-select list and returns the chosen ones
 * as JSON. `sendIntent` starts the screen for a result, using request code `REQUESTCODE` and
 * putting the JSON in the COUNTRY extra. `initView` parses that JSON and hands the beans to
 * `CountryAdapter`. Row clicks flip each bean's `isChecked` and mirror the change in
 * `selectedCountryList`. Save puts the selection back into the launching intent and finishes with
 * result code 546, while an empty selection only shows a toast.
 */
package com.lanletro.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.CountryBean
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_country.*

class CountryActivity : BaseActivity() {

    private lateinit var mCountryAdapter: CountryAdapter
    // Raw JSON from the COUNTRY extra, or an empty string when the extra is absent.
    private var countrys = ""
    // The same list instance is given to the adapter, so changing `isChecked` here changes what
    // the adapter draws.
    private var countrysLists: List<CountryBean> = ArrayList()
    // Holds the same bean objects as `countrysLists`, in click order, and `remove` finds a bean
    // through its `equals`.
    private var selectedCountryList = ArrayList<CountryBean>()

    override fun attachLayoutRes() = R.layout.activity_country

    override fun initView() {
        tv_titlebar.setTitleText("国家选择(多选)")
        tv_titlebar.rightView = TextView(this).apply {
            text = "保存"
            setTextColor(Color.BLACK)
            textSize=16f
        }
        tv_titlebar.onRightClick {
            if (selectedCountryList.isEmpty()) {
                ToastUtils.showShort("请选择国家")
            } else {
                // Reuses the incoming intent, so the result still carries the original COUNTRY
                // extra next to "countrys".
                val intent = intent
                intent.putExtra("countrys", GsonUtils.toJson(selectedCountryList))
                setResult(546, intent)
                finish()
            }
        }
        countrys = intent.getStringExtra(COUNTRY).orEmpty()
        countrysLists = GsonUtils.fromJson<Array<CountryBean>>(
            countrys,
            Array<CountryBean>::class.java
        ).toList()
        mCountryAdapter = CountryAdapter(this, countrysLists)
        rcy_country.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mCountryAdapter
        }
        // Each click toggles the row. For example, clicking row 2 twice first checks and adds it,
        // then unchecks and removes it, which leaves the selection as it was.
        mCountryAdapter.setOnItemChildClickListener { _, _, position ->
            // 根据选中状态切换：已选中则取消选中并从已选list中移除，
            // 未选中则选中并添加到已选list中
            if (countrysLists[position].isChecked) {
                countrysLists[position].isChecked = false
                selectedCountryList.remove(countrysLists[position])
            } else {
                countrysLists[position].isChecked = true
                selectedCountryList.add(countrysLists[position])
            }
            // Redraws every row so that `convert` reapplies the shaded or transparent background.
            mCountryAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val COUNTRY = "COUNTRY"
        /**
         * Callers compare this value against the request code in their result callback.
         */
        val REQUESTCODE = 273
        fun sendIntent(context: Activity, countrys: String) {
            val intent = Intent(context, CountryActivity::class.java)
            intent.putExtra("COUNTRY", countrys)
            context.startActivityForResult(intent, REQUESTCODE)
        }
    }
}
