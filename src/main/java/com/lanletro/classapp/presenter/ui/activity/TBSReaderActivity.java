/*
 * Shows a document inside a TbsReaderView. It reads a url and an optional file path from the
 * intent, derives a local path when no path is given, creates that directory, and opens the file
 * in the rl_tbsView frame. The back arrow finishes the activity.
 */
package com.lanletro.classapp.presenter.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.robotpen.utils.screen.LogUtils;

import com.lanletro.classapp.R;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class TBSReaderActivity extends AppCompatActivity {
    private TbsReaderView tbsReaderView;
    private String url = "";
    private String filePath = "";
    private FrameLayout layout;
    private boolean isDestroyed = false;
    private String TAG = "TBSReaderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_reader);
        url = getIntent().getStringExtra("url");
        filePath = getIntent().getStringExtra("filePath");
        layout = findViewById(R.id.rl_tbsView);
        ImageView imageView = findViewById(R.id.img_left);
        imageView.setOnClickListener(v -> finish());
        String sdCardPath = getCacheFilesDir(this);
        String tempPath = "";
        // With no path given, the text after the url's last dot becomes tempPath. For a url ending
        // in "a.pdf", tempPath is "pdf" and filePath is the cache dir plus "/pdf".
        if (TextUtils.isEmpty(filePath)) {
            tempPath = this.url.substring(this.url.lastIndexOf(".") + 1);
            filePath = sdCardPath + "/" + tempPath;
        }
        File file = new File(filePath);
        // mkdir creates only the last path segment, and a failure is only logged; the activity
        // still goes on to open the file.
        if (!file.exists() && !file.mkdir()) {
            LogUtils.e("创建/storage/emulated/0/TbsReaderTemp失败！！！！！");
        }

        LogUtils.e("路径：" + filePath);
        openFile(filePath, tempPath);
    }

    /**
     * 获取外部存储缓存目录
     */
    private String getCacheFilesDir(Context mContext) {
        String sdCardPath;
        // Tries the first external files dir, then getExternalFilesDir, then an "apk" folder in
        // internal storage.
        File[] dirs = ContextCompat.getExternalFilesDirs(mContext, "apk");
        if (dirs != null && dirs.length > 0) {
            sdCardPath = dirs[0].getAbsolutePath();
        } else {
            File dir = mContext.getExternalFilesDir("apk");
            if (dir != null) {
                sdCardPath = dir.getAbsolutePath();
            } else {
                File file = new File(mContext.getFilesDir(), "apk");
                sdCardPath = file.getAbsolutePath();
            }
        }

        return sdCardPath;
    }

    /**
     * Returns the text after the last dot, so "a/b.docx" gives "docx"; it is "" when the path is
     * empty or has no dot.
     */
    private String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf('.');
        if (index > -1) {
            return path.substring(index + 1);
        }
        return "";
    }

    private void openFile(String filepath, String tempPath) {
        tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        });

        //创建savedInstanceState对象，以便传递到openFile方法。
        Bundle savedInstanceState = new Bundle();

        savedInstanceState.putString("filePath", filepath);

        savedInstanceState.putString("tempPath", tempPath);

        // The file is opened only if preOpen accepts its type, but the reader view is added to the
        // layout either way.
        if (tbsReaderView.preOpen(getFileType(filepath), false)) {
            tbsReaderView.openFile(savedInstanceState);
        }
        layout.addView(tbsReaderView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reader is created in openFile during onCreate, so it is stopped here when the
        // activity is destroyed.
        tbsReaderView.onStop();
    }
}
