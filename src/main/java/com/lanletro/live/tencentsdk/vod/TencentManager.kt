/*
 * Opens either a video-on-demand player screen or a live classroom screen, and only launches each
 * one from inside a permission-request call. Each public startVod and startLive overload takes
 * either activity type and hands off to one private launcher. That launcher calls
 * runWithPermissions with a permission list chosen by API level and a rationale message, then
 * builds and starts the Intent in the trailing lambda. The permission lists are getters, so on
 * Android 13 (TIRAMISU) and later they ask for the media-read permissions, and below that they ask
 * for the external-storage permissions.
 */
package com.lanletro.live.tencentsdk.vod

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lanletro.mpermission.MPermissionOptions
import com.lanletro.mpermission.runWithPermissions
import com.tencent.tcic.TCICClassConfig
import com.tencent.tcic.pages.TCICClassActivity

object TencentManager {

    /**
     * This is the fallback live list for devices below Android 13: storage write, microphone and
     * camera.
     */
    private val LIVE_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    private val VOD_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The getter runs on every read, so nothing is cached. On API 33 it returns five permissions:
     * the three media reads, RECORD_AUDIO and CAMERA. On API 30 it returns LIVE_PERMISSIONS.
     */
    private val livePermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
        } else {
            LIVE_PERMISSIONS
        }

    /**
     * This mirrors livePermissions but without the microphone or camera. On API 33 it returns the
     * three media reads, and on older versions it returns VOD_PERMISSIONS.
     */
    private val vodPermissions: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            VOD_PERMISSIONS
        }

    private const val appId = "YOUR_APP_ID"

    fun startVod(context: FragmentActivity, appId: Int, videoUrl: String) {
        startVodAty(context, appId, videoUrl)
    }

    /**
     * AppCompatActivity extends FragmentActivity, so both overloads reach the same launcher with
     * the same arguments.
     */
    fun startVod(context: AppCompatActivity, appId: Int, videoUrl: String) {
        startVodAty(context, appId, videoUrl)
    }

    private fun startVodAty(context: FragmentActivity, appId: Int, videoUrl: String) {
        // The Intent is built and started only inside the lambda passed to runWithPermissions. The
        // message in MPermissionOptions is the rationale text given to the permission helper.
        context.runWithPermissions(
            vodPermissions, options = MPermissionOptions(
                message = "观看直播需要【读写权限】【悬浮窗权限】，才能正常使用相关功能"
            )
        ) {
            val intent = Intent(context, VodPlayActivity::class.java)
            // The appId put in the Intent is the function argument, which shadows the private
            // constant of the same name.
            intent.putExtra("appId", appId)
            intent.putExtra("videoUrl", videoUrl)
            context.startActivity(intent)
        }
    }

    fun startLive(context: FragmentActivity, schoolId: Int, classId: Long, userId: String, token: String) {
        sendLiveAty(context, schoolId, classId, userId, token)
    }

    fun startLive(context: AppCompatActivity, schoolId: Int, classId: Long, userId: String, token: String) {
        sendLiveAty(context, schoolId, classId, userId, token)
    }

    private fun sendLiveAty(context: FragmentActivity, schoolId: Int, classId: Long, userId: String, token: String) {
        context.runWithPermissions(
            livePermissions, options = MPermissionOptions(
                message = "观看直播需要【读写权限】【录音权限】【相机权限】，才能正常使用相关功能"
            )
        ) {
            val intent = Intent(context, TCICClassActivity::class.java)
            // SINGLE_TOP reuses a TCICClassActivity already at the top of the stack instead of
            // stacking a second one. NEW_TASK sets the new-task launch flag on the Intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            // tcic_init_config 为传递配置的 key
            val bundle = Bundle().apply {
                // The caller's four values go into the builder unchanged. The built config travels
                // as a Parcelable, so the receiving activity gets a parcelled copy.
                putParcelable("tcic_init_config", TCICClassConfig.Builder()
                    .schoolId(schoolId) // 教育机构信息
                    .classId(classId) // 教室编号
                    .userId(userId) // 用户 ID
                    .token(token) // 用户令牌
                    .build())
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
