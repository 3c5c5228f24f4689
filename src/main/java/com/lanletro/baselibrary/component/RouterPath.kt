/*
 * Gathers string constants into nested groups, each pairing one HOST value with the page names
 * that sit under it. Every group is a class whose companion object holds only const vals, so the
 * values are read statically as RouterPath.Group.NAME and no instance is needed. Being
 * compile-time constants, they are inlined at each use site, so a changed value only takes effect
 * where callers are rebuilt. No state is shared and no call order applies.
 */
package com.lanletro.baselibrary.component

/**
 * Values are unique only within a group: main appears in both Login and App, and app is the HOST
 * of both App and StudyAbroadVoice, so telling such entries apart takes the group's HOST as well.
 */
object RouterPath {

    class Login {
        companion object {
            const val HOST = "login"
            const val Main = "main"
            const val Modify = "modify"
        }
    }
    /**
     * EvraLin constants use upper-snake names, but the value for ALLSCHEDULE keeps a different
     * mixed-case spelling, blAllScheduleVC.
     */
    class EvraLin{
        companion object {
            const val HOST = "evraLin"
            const val LEARN_MALL = "learnMall"
            const val LEARN_DETAIL = "learnDetail"
            const val VIP_COURSE = "vipCourse"
            const val ALLSCHEDULE = "blAllScheduleVC"
        }
    }
    /**
     * In UserCenter, YAO_FRIEND and PATH_KF have values that do not echo their constant names, so
     * when tracing uses, search by value as well as by name.
     */
    class UserCenter{
        companion object {
            const val HOST = "userCenter"
            const val SETTING = "setting"
            const val USERINFO = "userInfo"
            const val YAO_FRIEND = "recommendStudent"
            const val FEEDBACK = "feedback"
            const val PATH_KF = "kf"
            const val SCANCONFIRMLOGIN = "scanconfirmLogin"
            const val EXAM_COUNTDOWN = "examCountdown"
            const val TAKE_PHOTO = "take_photo"
            const val blCheckEvaluationInfo = "blCheckEvaluationInfo"
            const val BIND_THIRD = "bindThird"
            //注销账号
            const val CANCEL_ACCOUNT = "cancelAccount"
        }
    }
    /**
     * In Signed, values mix snake_case, camelCase and upper case (exam_training, vipClassHomeWork,
     * FILELIST), and each is an exact string that must be matched as written.
     */
    class Signed{
        companion object {
            const val HOST = "signed"
            const val blCourseware = "blCourseware"
            const val blStudyProgress = "blStudyProgress"
            const val EXAM_TRAINING = "exam_training"
            const val CHECKHOMEWORK = "check_homework"
            const val vipClassHomeWork = "vipClassHomeWork"
            const val vipOneToOneHomeWork = "vipOneToOneHomeWork"
            const val SignPreviewPictureActivity = "SignPreviewPictureActivity"
            const val SignDownloadActivity = "SignDownloadActivity"
            const val FILELIST =  "FILELIST"
        }
    }
    /**
     * Campaign groups four page names under the HOST value campaign.
     */
    class Campaign{
        companion object {
            const val HOST = "campaign"
            const val MESSAGECENTER = "messageCenter"
            const val MESSAGELIST = "messageList"
            const val MSGDETAIL = "msgDetail"
            const val EVENT_POSTER = "eventPoster"
        }
    }
    /**
     * Course has the widest mix of spellings, from VIDEOPLAY and NEWCOURSEDETAIL in upper case to
     * social_project_detail in snake_case.
     */
    class Course{
        companion object {
            const val HOST = "course"
            const val SEARCH = "search"
            const val VIDEOPLAY = "VIDEOPLAY"
            const val CHOOSECOURSE = "chooseCourse"
            const val CHOOSEALLCOURSE = "chooseAllCourse"
            const val NEW_COURSE_DETAIL = "NEWCOURSEDETAIL"
            const val MEAL_COURSE = "meal_course"
            const val NORMAL_COURSE = "normal_course"
            const val SERIES_COURSE = "series_course"
            const val LIVEPAGE = "livePage"
            const val COURSELIST = "courseList"
            const val QUESTION = "question"
            const val SOCIAL_PRACTICE= "social_practice"
            const val SOCIAL_PROJECT_DETAIL = "social_project_detail"
        }


    }
    /**
     * The HOST value here is boutique, and MAIN maps to classList, so neither value follows its
     * name.
     */
    class ExcellentCourse{
        companion object {
            const val HOST = "boutique"
            const val MAIN = "classList"
            const val BOUTIQUEDETAIL = "boutiqueDetail"
            const val TEACHERDETAIL = "teacherDetail"
        }
    }
    /**
     * PointsMall constant names carry their own prefixes (PATH_, PL) while the values drop them,
     * as with PATH_LIST_HOME to pathGiftListHome.
     */
    class PointsMall{
        companion object {
            const val HOST = "pointsMall"
            const val PATH_POINTS_MALL_DETAIL_LIST = "pointsMallDetailList"
            const val PATH_POINTS_MALL_HOME = "pointsMallHome"
            const val PLPointRankPage = "PLPointRankPage"
            const val PLGiftDetailPage = "PLGiftDetailPage"
            const val PLGiftRulePage = "PLGiftRulePage"
            const val PLGiftLISTPAGE = "PLGiftList"
            const val PATH_LIST_HOME = "pathGiftListHome"
        }

    }
    /**
     * Marketfission names each constant after its own value.
     */
    class Marketfission{
        companion object {
            const val HOST = "marketfission"
            const val marketDoTaskGetPoint = "marketDoTaskGetPoint"
            const val marketInvitationRecord = "marketInvitationRecord"
            const val marketDoTheTask = "marketDoTheTask"
        }
    }
    /**
     * CareerCourse mixes one snake_case value, career_course, with camelCase ones.
     */
    class CareerCourse{
        companion object {
            const val HOST = "careercourse"
            const val CAREER_COURSE = "career_course"
            const val CAREER_PROJECT = "careerProject"
            const val CAREER_ALL_COURSE = "careerAllCourse"
            const val CAREER_CHOOSE_COURSE = "careerChooseCourse"
        }

    }
    class EvaluateCenter{
        companion object {
            const val HOST = "evaluateCenter"
            const val PATH_MY_EVALUATE = "myEvaluate"
            const val EVALUATESOLUTION = "EVALUATESOLUTION"
            /**
             * Besides the HOST and two page names, EvaluateCenter holds id, whose value is the
             * plain word id.
             */
            const val  id = "id"
        }

    }
    /**
     * OrderCenter prefixes every page-name constant with PATH_, which its values omit.
     */
    class OrderCenter{
        companion object {
            const val HOST = "orderCenter"
            const val PATH_CREATE_ORDER = "createOrder"
            const val PATH_MY_ORDER = "myOrder"
             const val PATH_MY_COUPON = "myCoupon"
        }

    }

    /**
     * In Base, the value of PLAYACTIVITY is gseeLive, unrelated in spelling to its name.
     */
    class Base{
        companion object {
            const val HOST = "base"
            const val PLAY = "play"
            const val PLAYACTIVITY = "gseeLive"
            const val blEvaluation = "blEvaluation"
            const val PLAYTEST = "playTest"
            const val QRCodeScanAty = "QRCodeScanAty"
        }

    }
    /**
     * App holds the largest set of page names, split by the existing comments into web pages and
     * TAG values; several differ only in spelling style, such as COMMENWEBVIEW and BLwkwebView.
     */
    class App{
        companion object {
            const val HOST = "app"
            const val MAIN = "main"
            const val PAYSUCCESSATY = "PAYSUCCESSATY"
            const val PreviewPictureAty = "PreviewPictureAty"
            const val WxSharePageAty = "WxSharePageAty"
            const val TBSREADATY = "TBSReaderAty"
            //一般h5页面
            const val WEBVIEW = "webview"
            const val FLUTTER = "flutter"
            const val BIGCOFFEECLASS = "bigCoffeeClass"
            const val COMMENWEBVIEW = "commenWebView"
            const val OfficeWebViewActivity = "OfficeWebViewActivity"
            const val BILLYEARWEBVIEW = "billYearWebView"
            const val VIPWebView = "VIPWebView"
            const val BLwkwebView = "blwkwebview"
            //TAG标签
            const val TAG_D = "tag_d"
            const val TAG_E = "tag_e"
        }

    }
    /**
     * StudyAbroadVoice reuses the HOST value app from App, so its entries differ from App's only
     * by page name.
     */
    class StudyAbroadVoice{
        companion object {
            const val HOST = "app"
            const val studyAbroadVoicePlay = "studyvoice"
            const val studyAbroadVoiceHome = "StudyAbroadVoiceHome"
            const val studyAbroadVoiceHome2 = "StudyAbroadVoiceHome2"
            const val studyAbroadVoiceWord = "StudyAbroadVoiceWord"
            const val studyAbroadVoiceInfo = "StudyAbroadVoiceInfo"
        }
    }
}
