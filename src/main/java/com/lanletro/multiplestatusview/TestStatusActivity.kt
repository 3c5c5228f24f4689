/*
 * Screen whose buttons each switch the status view into one state (loading, error, no network,
 * empty) or hide it, starting in loading.
 */
package com.lanletro.multiplestatusview

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_test_status.*

class TestStatusActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_status)
        // Runs after setContentView, since the synthetic view properties look up views in the
        // inflated layout.
        initView()
    }

    private fun initView() {
        mBtnLoading.setOnClickListener {
            mStatusView.showLoading()
        }
        mBtnError.setOnClickListener {
            mStatusView.showError()
        }
        mBtnNoNetwork.setOnClickListener {
            mStatusView.showNoNetwork()
        }
        mBtnEmpty.setOnClickListener {
            mStatusView.showEmpty()
        }
        mBtnSuccess.setOnClickListener {
            // Success has no state of its own; it hides the status view.
            mStatusView.hide()
        }
        mStatusView.showLoading()
    }
}
