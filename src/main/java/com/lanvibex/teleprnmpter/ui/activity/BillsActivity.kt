/*
 * Lists the user's purchase records: initView sets up the list and its empty placeholder, then
 * start fetches bills from the server and appends them to the adapter. The request body carries
 * only the GetBills action with no parameters.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.BillsAdapter
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityBillsBinding
import com.lanvibex.teleprnmpter.ext.subscribeRequest
import com.lanvibex.teleprnmpter.http.RetrofitHelper
import com.lanvibex.teleprnmpter.http.other.BizBaseRequest
import com.lanvibex.teleprnmpter.utils.mingyangutils.utils.TimeUtil
import com.lanvibex.teleprnmpter.widget.VerticalItemDecoration
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.HashMap

class BillsActivity : BaseTitleBarActivity(){
    private val mBillsAdapter:BillsAdapter by lazy { BillsAdapter() }
    private lateinit var binding:ActivityBillsBinding

    override fun initView() {
        super.initView()
        setTitle("购买记录")
        binding.rvList.run {
            addItemDecoration(VerticalItemDecoration(15))
            adapter = mBillsAdapter
            layoutManager = LinearLayoutManager(this@BillsActivity)
            // attachToRoot is false because the adapter owns the empty view and shows it, with its
            // custom text, while the list has no items.
            val emptyView = LayoutInflater.from(this.context).inflate(R.layout.error_empty_view,this,false)
            emptyView.findViewById<TextView>(R.id.tvEmptyText).text = "暂无消费记录"
            mBillsAdapter.setEmptyView(emptyView)
        }
    }

    override fun start() {
        super.start()
        requestBills()
    }

    private fun requestBills(){
        val hashMap = HashMap<String, String>()
        val toJson = BizBaseRequest.getRootStr("GetBills",hashMap)
        val body= toJson.toRequestBody("application/json".toMediaTypeOrNull())
        RetrofitHelper.service.getBills(TimeUtil.getCurrentTimeLable(),body).subscribeRequest(this,true){
            // Any status other than "0" adds nothing, so the list keeps showing the empty view.
            if (it.status == "0"){
                // addData appends, so each call to requestBills adds its rows after any already
                // shown; a null history is skipped.
                it.history?.let { it1 -> mBillsAdapter.addData(it1) }
            }
        }
    }

    override fun getContentView(): View{
        binding = ActivityBillsBinding.inflate(layoutInflater)
        return binding.root
    }
}
