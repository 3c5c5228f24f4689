/*
 * Keeps the signed-in user's data in two key-value stores: usp() for the app and flutterUsp() for
 * keys prefixed with flutter. A login response JSON, or a parsed LoginInfo, is written field by
 * field into both, profile edits overwrite only the name, gender and avatar keys, and the getters
 * read the same keys back. Login state is derived from the stored session id, so nothing counts as
 * logged in until saveLoginInfo has run, and loginOut clears both stores.
 */
package com.lanletro.baselibrary.utils

import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.user.LoginData
import com.lanletro.baselibrary.bean.user.LoginInfo
import com.lanletro.baselibrary.bean.user.UserInfo
import com.lanletro.baselibrary.ext.flutterUsp
import com.lanletro.baselibrary.ext.usp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UserConfig {
    companion object {
        /**
         * One shared instance, created when the holder object is first accessed.
         */
        @JvmField
        val instance: UserConfig = UserInstance.getInstance
        fun getInstance() = instance
    }

    private object UserInstance {
        val getInstance = UserConfig()
    }

    /**登录成功后保存数据集合*/
    fun saveLoginResponse(loginResponseJson: String?) {
        if (loginResponseJson.isNullOrEmpty()) return
        val type = object : TypeToken<Response<LoginData>>() {}.type
        // The JSON is expected to wrap LoginData under data; its loginInfo and sessionMap are
        // passed on together.
        val response: Response<LoginData> = Gson().fromJson(loginResponseJson, type)
        saveLoginInfo(response.data.loginInfo, response.data.sessionMap)
    }

    private fun saveSessionMap(sessionMap: Any?) {
        // An empty JSON array parsed by Gson prints as [], so that case is skipped along with
        // null.
        if (sessionMap != null && sessionMap.toString() != "[]") {
            val result = sessionMap as Map<*, *>
            val session_17676 = result["SESSION_17676"]
            // The value is stored via toString, so a missing SESSION_17676 key stores the text
            // null.
            usp().put("session_17676", session_17676.toString())
        }
    }

    /**账户信息*/
    fun saveLoginInfo(data: LoginInfo, sessionMap: Any? = null) {
        saveSessionMap(sessionMap)
        usp().put("userID", data.USERID)

        // The Flutter store gets its own copies with commit, which writes synchronously before the
        // next line runs.
        flutterUsp().edit().putString("flutter.flutter_userId",data.USERID).commit()
        flutterUsp().edit().putString("flutter.flutter_teacherId",data.isTeacher.toString()).commit()
        flutterUsp().edit().putString("flutter.EvraLin_TEACHER_ID",data.isTeacher.toString()).commit()
        // Stored as 1 only when IF_VIP equals the literal 176; any other value, including null,
        // gives 0.
        flutterUsp().edit().putString("flutter.flutter_isVip",if ("176" == data.IF_VIP) "1" else "0").commit()
        flutterUsp().edit().putString("flutter.sessionId",data.sessionId).commit()

        usp().put("userPhone", data.USER_PHONE)
        usp().put("sessionID", data.sessionId)
        saveStuActualName(data.STU_ACTUAL_NAME)
        saveGender(data.DIC_GENDER)
        saveStuHead(data.STU_HEAD)
        usp().put("stuLoginName", data.STU_LOGIN_NAME)
        saveStuName(data.USERNAME)
        saveLoginProId(data.login_proId)
        // Only IF_BINDING equal to 1 marks the WeChat binding as true.
        if (data.IF_BINDING == 1) usp().put("is_bind_wx", true) else usp().put(
            "is_bind_wx",
            false
        )
        usp().put("ifVip", data.IF_VIP ?: "")
        usp().put("pid", data.patriarchId.toString())
        usp().put("p_phone", data.patriarchPhone)
        usp().put("p_head", data.patriarchHead)
        usp().put("p_name", data.patriarchName)
        usp().put("isTeacher", data.isTeacher ?: 0)
        usp().put("teacherNumber", data.teacherNumber.toString())
        usp().put("VirtualAccountId", data.VirtualAccountId)
        usp().put("cid", data.CID)
        // The login timestamp is written last, in epoch milliseconds.
        saveLastLoginTime()
    }

    fun saveUserInfo(data: UserInfo) {
        saveStuActualName(data.STU_ACTUAL_NAME)
        saveGender(data.DIC_GENDER)
        saveStuHead(data.STU_HEAD)
        usp().put("stuLoginName", data.STU_LOGIN_NAME)
        // Unlike saveLoginInfo, which stores USERNAME, this stores STU_NAME under stuName, and it
        // leaves the session keys untouched.
        saveStuName(data.STU_NAME)
    }

    val PID: String
        get() = usp().getString("pid")
    val pid get() = PID
    @get:JvmName("pID") val pID get() = PID
    val pphone get() = PPHONE
    @get:JvmName("pName") val pName get() = PName

    val PPHONE: String
        get() = usp().getString("p_phone")

    val PHead: String
        get() = usp().getString("p_head")

    val PName: String
        get() = usp().getString("p_name")

    /**用户id*/
    @get:JvmName("userId")
    val userId: String
        get() = usp().getString("userID")
    fun getUserId() = userId

    /**用户手机号*/
    val userPhone: String
        get() = usp().getString("userPhone")

    /**用户登录的*/
    val sessionId: String
        get() = usp().getString("sessionID")

    /**真实姓名*/
    val stuActualName: String
        get() = usp().getString("stuActualName")

    val CID: String
        get() = usp().getString("cid")

    fun saveStuActualName(strValue: String?) {
        usp().put("stuActualName", strValue)
    }

    /**学生名字*/
    val stuName: String
        get() = usp().getString("stuName")

    fun saveStuName(strValue: String?) {
        usp().put("stuName", strValue)
    }


    fun getLoginProId(): String{
        return usp().getString("login_proId")
    }

    fun saveLoginProId(strValue: String?) {
        usp().put("login_proId", strValue)
    }


    /**登录名*/
    private val stuLoginName: String
        get() = usp().getString("stuLoginName")

    /**头像*/
    val stuHead: String
        get() = usp().getString("stuHead")

    fun saveStuHead(strValue: String?) {
        usp().put("stuHead", strValue)
    }

    /**性别*/
    val gender: String
        get() = usp().getString("dicGender")

    fun saveGender(gender: String?) {
        usp().put("dicGender", gender)
    }

    /**是否登录 true 已登录 false 未登录*/
    @get:JvmName("isLoginValue")
    val isLogin: Boolean
        get() = sessionId.isNotEmpty()
    fun isLogin() = isLogin

    /**SESSION_17676 参数*/
    val sessionMap17676: String
        get() = usp().getString("session_17676")


    val userName: String
        get() {
            val name = stuName
            // Falls back to the login name when no student name is stored.
            return if (name.isNotEmpty()) name else stuLoginName
        }


    /**学生是否是老师*/
    val ISTeacher: Int
        get() = usp().getInt("isTeacher")
    @get:JvmName("iSTeacher") val iSTeacher get() = ISTeacher

    val teacherNumber: String
        get() = usp().getString("teacherNumber")

    /**账户id*/
    val virtualAccountId: String
        get() = usp().getString("VirtualAccountId", "14514")

    /**上次登录时间*/
    val lastLoginTime: Long
        get() = usp().getLong("last_login_time")

    private fun saveLastLoginTime() {
        usp().put("last_login_time", System.currentTimeMillis())
    }

    /**退出登录*/
    fun loginOut() {
        usp().clear()
        // Clears the Flutter store with apply, which writes in the background, unlike the commit
        // calls used at login.
        flutterUsp().edit().clear().apply()
    }

}
