/*
 * Lists attachment file names passed in the "file" extra as a JSON string array, and opens or
 * downloads the entry that is tapped. The same list backs the adapter and the click lookup, so a
 * tapped position indexes it directly.
 */
package com.lanletro.signed.socialhomework.file

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.signed.R
import com.lanletro.signed.socialhomework.FileListAdapter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_file_list.*

class FileListActivity: BaseActivity() {
    private lateinit var mFileListAdapter: FileListAdapter
    private var fileString = ""
    private var fileList: List<String> = mutableListOf()

    override fun attachLayoutRes() = R.layout.activity_file_list

    override fun initView() {
        fileString = "${intent.getStringExtra("file")}"
        fileList = if (fileString.isNotEmpty())
            GsonUtils.fromJson(fileString, object : TypeToken<List<String>>() {}.type)
        else mutableListOf<String>()
        mFileListAdapter = FileListAdapter(this, fileList)
        rvFile.layoutManager = LinearLayoutManager(this)
        rvFile.adapter = mFileListAdapter
        // The loading dialog is shown when the helper signals start and dismissed when it signals
        // finish.
        mFileListAdapter.setOnItemClickListener { _, _, position ->
            DownloadFileUtil.download(this, fileList[position], { showLoadingDialog() }, { dismissLoadingDialog() })
        }
    }
}
