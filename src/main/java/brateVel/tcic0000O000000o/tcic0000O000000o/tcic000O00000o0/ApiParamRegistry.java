/*
 * Names each call and event exchanged with the native layer as a string constant, grouped under
 * the module strings trtc, os, custom, tcicui and qlive. One static table maps a call name to the
 * class that describes that call's arguments. The static initializer fills the table once, when
 * the class is first loaded. Lookups use the name alone, not the module, so two modules that send
 * the same string share one entry. Names without an entry, which includes most event names, make
 * get return null, and callers must handle that result.
 */
package brateVel.tcic0000O000000o.tcic0000O000000o.tcic000O00000o0;

import com.tencent.tcic.core.model.params.RegisterCallbackParams;
import com.tencent.tcic.core.model.params.ReportFunc;
import com.tencent.tcic.core.model.params.custom.CustomMsgParams;
import com.tencent.tcic.core.model.params.os.CloseWebViewParams;
import com.tencent.tcic.core.model.params.os.GetClassInfoParams;
import com.tencent.tcic.core.model.params.os.HostParams;
import com.tencent.tcic.core.model.params.os.OpenBrowerParams;
import com.tencent.tcic.core.model.params.os.OpenSubWebViewParams;
import com.tencent.tcic.core.model.params.os.OpenSystemAlertParams;
import com.tencent.tcic.core.model.params.os.OpenWebViewParams;
import com.tencent.tcic.core.model.params.os.PageFinishedParams;
import com.tencent.tcic.core.model.params.os.RegistKeyBoardEventFuncParams;
import com.tencent.tcic.core.model.params.os.RegistMsgRecvFuncParams;
import com.tencent.tcic.core.model.params.os.RotateDeviceParams;
import com.tencent.tcic.core.model.params.os.SaveFinishedResultParams;
import com.tencent.tcic.core.model.params.os.SaveSnapshotParam;
import com.tencent.tcic.core.model.params.qlive.PlayerBaseParams;
import com.tencent.tcic.core.model.params.qlive.PlayerCacheParams;
import com.tencent.tcic.core.model.params.qlive.PlayerModeParams;
import com.tencent.tcic.core.model.params.qlive.PlayerParams;
import com.tencent.tcic.core.model.params.qlive.PlayerPropertyParams;
import com.tencent.tcic.core.model.params.qlive.PlayerRotationParams;
import com.tencent.tcic.core.model.params.qlive.PlayerStartParams;
import com.tencent.tcic.core.model.params.qlive.PlayerVolumeEvaluationParams;
import com.tencent.tcic.core.model.params.qlive.PlayerVolumeParams;
import com.tencent.tcic.core.model.params.trtc.AudioQualityParams;
import com.tencent.tcic.core.model.params.trtc.AudioRouteParams;
import com.tencent.tcic.core.model.params.trtc.AudioVolumeEvaluationParams;
import com.tencent.tcic.core.model.params.trtc.AudioVolumeParams;
import com.tencent.tcic.core.model.params.trtc.DebugViewMarginParams;
import com.tencent.tcic.core.model.params.trtc.EnterRoomParam;
import com.tencent.tcic.core.model.params.trtc.ExitRoomParam;
import com.tencent.tcic.core.model.params.trtc.ExperimentalApiParam;
import com.tencent.tcic.core.model.params.trtc.GetAudioVolumeParams;
import com.tencent.tcic.core.model.params.trtc.InitSdkParams;
import com.tencent.tcic.core.model.params.trtc.LocalAudioParams;
import com.tencent.tcic.core.model.params.trtc.LocalPreviewParams;
import com.tencent.tcic.core.model.params.trtc.LogParams;
import com.tencent.tcic.core.model.params.trtc.MusicInfoParams;
import com.tencent.tcic.core.model.params.trtc.MusicParams;
import com.tencent.tcic.core.model.params.trtc.MuteAllStreamParams;
import com.tencent.tcic.core.model.params.trtc.MuteStreamParams;
import com.tencent.tcic.core.model.params.trtc.PlayMusicParams;
import com.tencent.tcic.core.model.params.trtc.RemoteAudioVolumeParams;
import com.tencent.tcic.core.model.params.trtc.RemotePreviewParams;
import com.tencent.tcic.core.model.params.trtc.RemoteVideoStreamTypeParams;
import com.tencent.tcic.core.model.params.trtc.SetBeautyParams;
import com.tencent.tcic.core.model.params.trtc.ShowBugViewParams;
import com.tencent.tcic.core.model.params.trtc.SmallVideoEncoderParam;
import com.tencent.tcic.core.model.params.trtc.SpeedTestParams;
import com.tencent.tcic.core.model.params.trtc.StartLocalPreviewParams;
import com.tencent.tcic.core.model.params.trtc.StartRemoteViewParams;
import com.tencent.tcic.core.model.params.trtc.StartScreenCaptureParam;
import com.tencent.tcic.core.model.params.trtc.SwitchCameraParams;
import com.tencent.tcic.core.model.params.trtc.SwitchRoleParams;
import com.tencent.tcic.core.model.params.ui.InitUserLayoutParams;
import com.tencent.tcic.core.model.params.ui.RegistRenderParams;
import com.tencent.tcic.core.model.params.ui.UserIDParam;
import com.tencent.tcic.core.model.params.ui.UserLayoutParams;
import com.tencent.tcic.core.model.params.ui.UserRenderParams;
import com.tencent.trtc.TRTCCloudDef;

import java.util.HashMap;
import java.util.Map;

public class ApiParamRegistry {
    /**
     * Holds no state. Every constant and the table are static, so an instance adds nothing, and
     * all users of the class share one table.
     */
    public ApiParamRegistry() {
    }

    /**
     * Module identifiers. Nothing in this class pairs them with the call names below, so the same
     * name string sent under two modules resolves to the same table entry.
     */
    public static final String MODULE_TRTC = "trtc";
    public static final String MODULE_OS = "os";
    public static final String MODULE_CUSTOM = "custom";
    public static final String MODULE_TCICUI = "tcicui";
    public static final String MODULE_QLIVE = "qlive";

    /**
     * Call and event names for the trtc module. Lookups in PARAM_CLASSES use exact, case-sensitive
     * string equality, so incoming names must match these values character for character.
     */
    public static final String INIT_SDK = "initSDK";
    public static final String REGISTER_CALL_BACKS = "registerCallBacks";
    public static final String UNINIT_SDK = "uninitSDK";
    public static final String SET_AUDIO_QUALITY = "setAudioQuality";
    public static final String SET_VIDEO_ENCODER_PARAM = "setVideoEncoderParam";
    public static final String SET_NETWORK_QOS_PARAM = "setNetworkQosParam";
    public static final String START_LOCAL_PREVIEW = "startLocalPreview";
    public static final String PLAY_MUSIC = "playMusic";
    public static final String SET_AUDIO_ROUTE = "setAudioRoute";
    public static final String SET_BEAUTY = "setBeauty";
    public static final String ON_SWITCH_ROLE = "onSwitchRole ";
    public static final String ON_CONNECTION_RECOVERY = "onConnectionRecovery";
    public static final String ON_SCREEN_CAPTURE_PAUSED = "onScreenCapturePaused";
    public static final String SET_RENDER_FILL_MODE = "setRenderFillMode";
    public static final String STOP_REMOTE_VIEW = "stopRemoteView";
    public static final String ENABLE_ENC_SMALL_VIDEO_STREAM = "enableEncSmallVideoStream";
    public static final String SET_DEBUG_VIEW_MARGIN = "setDebugViewMargin";
    public static final String ENTER_ROOM = "enterRoom";
    public static final String SET_REMOTE_VIDEO_STREAM_TYPE = "setRemoteVideoStreamType";
    public static final String EXIT_ROOM = "exitRoom";
    public static final String SHOW_BUG_VIEW = "showBugView";
    public static final String SET_LOG_PARAMS = "setLogParams";
    /**
     * This name has no table entry, like UNINIT_SDK, so PARAM_CLASSES.get returns null for it.
     */
    public static final String GET_SDK_VERSION = "getSDKVersion";
    public static final String SWITCH_ROLE = "switchRole";
    public static final String SET_LOCAL_PREVIEW_PARAMS = "setLocalPreviewParams";
    public static final String SWITCH_CAMERA = "switchCamera";
    public static final String STOP_LOCAL_PREVIEW = "stopLocalPreview";
    public static final String MUTE_LOCAL_VIDEO = "muteLocalVideo";
    public static final String MUTE_LOCAL_AUDIO = "muteLocalAudio";
    public static final String START_REMOTE_VIEW = "startRemoteView";
    public static final String SET_REMOTE_PREVIEW_PARAMS = "setRemotePreviewParams";
    public static final String MUTE_REMOTE_VIDEO_STREAM = "muteRemoteVideoStream";
    public static final String STOP_ALL_REMOTE_VIEW = "stopAllRemoteView";
    public static final String MUTE_ALL_REMOTE_VIDEO_STREAMS = "muteAllRemoteVideoStreams";
    public static final String MUTE_REMOTE_AUDIO = "muteRemoteAudio";
    public static final String START_REMOTE_SUB_STREAM_VIEW = "startRemoteSubStreamView";
    public static final String MUTE_ALL_REMOTE_AUDIO = "muteAllRemoteAudio";
    public static final String SET_REMOTE_AUDIO_VOLUME = "setRemoteAudioVolume";
    public static final String STOP_REMOTE_SUB_STREAM_VIEW = "stopRemoteSubStreamView";
    public static final String SET_REMOTE_SUB_STREAM_PREVIEW_PARAMS = "setRemoteSubStreamPreviewParams";
    public static final String SET_MUSIC_INFO = "setMusicInfo";
    public static final String STOP_MUSIC = "stopMusic";
    public static final String RESUME_MUSIC = "resumeMusic";
    public static final String PAUSE_MUSIC = "pauseMusic";
    public static final String START_SPEED_TEST = "startSpeedTest";
    public static final String STOP_SPEED_TEST = "stopSpeedTest";
    public static final String REGISTER_REPORT = "registerReport";
    public static final String ENABLE_AUDIO_VOLUME_EVALUATION = "enableAudioVolumeEvaluation";
    public static final String SET_AUDIO_VOLUME = "setAudioVolume";
    public static final String CALL_EXPERIMENTAL_API = "callExperimentalAPI";
    public static final String GET_AUDIO_VOLUME = "getAudioVolume";
    public static final String IS_SUPPORT_SCREEN_CAPTURE = "isSupportScreenCapture";
    public static final String START_SCREEN_CAPTURE = "startScreenCapture";
    public static final String ON_ENTER_ROOM = "onEnterRoom";
    public static final String PAUSE_SCREEN_CAPTURE = "pauseScreenCapture";
    public static final String STOP_SCREEN_CAPTURE = "stopScreenCapture";
    public static final String RESUME_SCREEN_CAPTURE = "resumeScreenCapture";
    public static final String CLASS_HEART_BEAT = "classHeartBeat";
    public static final String ADD_OR_UPDATE_USER_LAYOUT = "addOrUpdateUserLayout";
    public static final String ON_INIT_USER_LAYOUT = "onInitUserLayout";
    public static final String REMOVE_USER_LAYOUT = "removeUserLayout";
    public static final String ADD_USER_RENDER_ITEM = "addUserRenderItem";
    /**
     * None of the on-prefixed event names from here to ON_USER_VOICE_VOLUME is a key in the table,
     * so looking one up gives null. REGISTER_RENDER, declared among them, is a key.
     */
    public static final String ON_ERROR = "onError";
    public static final String REGISTER_RENDER = "registerRender";
    public static final String ON_WARNING = "onWarning";
    public static final String ON_USER_AUDIO_AVAILABLE = "onUserAudioAvailable";
    public static final String ON_EXIT_ROOM = "onExitRoom";
    public static final String ON_REMOTE_USER_ENTER_ROOM = "onRemoteUserEnterRoom";
    public static final String ON_REMOTE_USER_LEAVE_ROOM = "onRemoteUserLeaveRoom";
    public static final String ON_USER_SUB_STREAM_AVAILABLE = "onUserSubStreamAvailable";
    public static final String ON_USER_VIDEO_AVAILABLE = "onUserVideoAvailable";
    public static final String ON_NETWORK_QUALITY = "onNetworkQuality";
    public static final String ON_STATISTICS = "onStatistics";
    public static final String ON_TRY_TO_RECONNECT = "onTryToReconnect";
    public static final String ON_CONNECTION_LOST = "onConnectionLost";
    public static final String ON_AUDIO_ROUTE_CHANGED = "onAudioRouteChanged";
    public static final String ON_FIRST_AUDIO_FRAME = "onFirstAudioFrame";
    public static final String ON_CAMERA_DID_READY = "onCameraDidReady";
    public static final String ON_MIC_DID_READY = "onMicDidReady";
    public static final String ON_FIRST_VIDEO_FRAME = "onFirstVideoFrame";
    public static final String ON_SEND_FIRST_LOCAL_AUDIO_FRAME = "onSendFirstLocalAudioFrame";
    public static final String ON_SEND_FIRST_LOCAL_VIDEO_FRAME = "onSendFirstLocalVideoFrame";
    public static final String ON_BACK_PRESSED = "onBackPressed";
    public static final String ON_SCREEN_CAPTURE_STARTED = "onScreenCaptureStarted";
    public static final String ON_SCREEN_CAPTURE_RESUMED = "onScreenCaptureResumed";
    public static final String ON_SCREEN_CAPTURE_STOPPED = "onScreenCaptureStopped";
    public static final String ON_USER_VOICE_VOLUME = "onUserVoiceVolume";


    /**
     * Holds the same string as REGISTER_RENDER, so a qlive registerRender call and a tcicui one
     * look up the same entry, RegistRenderParams. The table cannot give the two modules different
     * classes.
     */
    public static final String REGISTER_PLAYER_RENDER = "registerRender";
    public static final String NEW_PLAYER = "newPlayer";
    public static final String SET_RENDER_ROTATION = "setRenderRotation";
    public static final String DELETE_PLAYER = "deletePlayer";
    public static final String START_PLAY = "startPlay";
    public static final String STOP_PLAY = "stopPlay";
    public static final String IS_PLAYING = "isPlaying";
    public static final String PAUSE_AUDIO = "pauseAudio";
    public static final String GET_TRTC_STATS = "getTRTCStats";
    public static final String RESUME_AUDIO = "resumeAudio";
    public static final String PAUSE_VIDEO = "pauseVideo";
    public static final String RESUME_VIDEO = "resumeVideo";
    public static final String SET_CACHE_PARAMS = "setCacheParams";
    public static final String SET_PLAYOUT_VOLUME = "setPlayoutVolume";
    public static final String ENABLE_VOLUME_EVALUATION = "enableVolumeEvaluation";
    public static final String SAVE_FINISHED_RESULT = "saveFinishedResult";
    public static final String ON_GET_CLASS_INFO = "onGetClassInfo";
    public static final String LOAD_CLASS_PAGE = "LoadClassPage";
    public static final String STOP_PLAY_AND_DESTORY = "stopPlayAndDestory";
    public static final String START_LOCAL_AUDIO = "startLocalAudio";
    public static final String STOP_LOCAL_AUDIO = "stopLocalAudio";
    public static final String CREATE_AND_START_PLAY = "createAndStartPlay";
    /**
     * ON_PLAYER_ERROR and ON_PLAYER_WARNING hold the same strings as ON_ERROR and ON_WARNING.
     * Without the module, a player event cannot be told apart from a trtc one by its name.
     */
    public static final String ON_PLAYER_ERROR = "onError";
    public static final String SET_PROPERTY = "setProperty";
    public static final String ON_PLAYER_WARNING = "onWarning";
    public static final String ON_VIDEO_PLAY_STATUS_UPDATE = "onVideoPlayStatusUpdate";
    public static final String ON_AUDIO_PLAY_STATUS_UPDATE = "onAudioPlayStatusUpdate";
    public static final String ON_STATISTICS_UPDATE = "onStatisticsUpdate";
    public static final String ON_PLAYOUT_VOLUME_UPDATE = "onPlayoutVolumeUpdate";


    /**
     * Names for the os and custom modules. GET_NATIVE_PARAMS, CHECK_NETWORK_PERMISSION and
     * CLOSE_SPLASH_VIEW have no entry and resolve to null.
     */
    public static final String GET_NATIVE_PARAMS = "getNativeParams";
    public static final String OPEN_WEB_VIEW = "openWebView";
    public static final String CLOSE_WEB_VIEW = "closeWebView";
    public static final String OPEN_SUB_WEB_VIEW = "openSubWebView";
    public static final String REGISTER_MSG_RECV_FUNC = "registerMsgRecvFunc";
    public static final String SEND_MSG_TO_WEB_VIEW = "sendMsgToWebView";
    public static final String CLOSE_SUB_WEB_VIEW = "closeSubWebView";
    public static final String SUB_WEB_VIEW_REMOVE_SELF = "subWebViewRemoveSelf";
    public static final String REGISTER_CUSTOM_RECV_CB = "registerCustomRecvCb";
    public static final String OPEN_SYSTEM_ALERT = "openSystemAlert";
    public static final String CLOSE_SPLASH_VIEW = "closeSplashView";
    public static final String ON_PAGE_FINISHED = "onPageFinished";
    public static final String REGISTER_KEY_BOARD_EVENT_FUNC = "registerKeyBoardEventFunc";
    public static final String GET_HOST_ADDRESS = "getHostAddress";
    public static final String CHECK_NETWORK_PERMISSION = "checkNetworkPermission";
    public static final String OPEN_OS_BROWSER = "openOSBrowser";
    public static final String SAVE_SNAPSHOT = "saveSnapshot";
    /**
     * The names from here to WEB_LOAD_URL begin with a capital letter, unlike the rest, and none
     * of them is in the table. Matching is case-sensitive, so appEnterForeground would not equal
     * APP_ENTER_FOREGROUND.
     */
    public static final String APP_ENTER_FOREGROUND = "AppEnterForeground";
    public static final String SEND_CUSTOM_MSG = "sendCustomMsg";
    public static final String EVENT_REPORT = "EventReport";
    public static final String DEVICE_LOCK_SCREEN = "DeviceLockScreen";
    public static final String APP_TERMINATE = "AppTerminate";
    public static final String APP_INTERRUPT = "AppInterrupt";
    public static final String DEVICE_ROTATE = "DeviceRotate";
    public static final String NET_STATUS = "NetStatus";
    public static final String BATTERY_LEVEL = "BatteryLevel";
    public static final String WEB_LOAD_URL = "WebLoadUrl";
    /**
     * Unlike the capitalised DEVICE_ROTATE above, this lowercase name is a key and maps to
     * RotateDeviceParams.
     */
    public static final String ROTATE_DEVICE = "rotateDevice";


    /**
     * Filled only by the static block below, which runs once when the class is initialized. Each
     * name maps to exactly one class, while several names share a class when their arguments have
     * the same shape.
     */
    public static Map<String, Class<?>> PARAM_CLASSES;

    static {
        // A second put with an existing key would silently replace the earlier class, so each name
        // may appear at most once in this block. At present every key is put exactly once.
        PARAM_CLASSES = new HashMap<>();
        //TRTC
        PARAM_CLASSES.put(INIT_SDK, InitSdkParams.class);
        // The trtc entries. Most of the table uses wrapper classes from the params packages, but
        // the two TRTCCloudDef entries below use the SDK's own parameter types.
        PARAM_CLASSES.put(SET_LOG_PARAMS, LogParams.class);
        PARAM_CLASSES.put(SWITCH_ROLE, SwitchRoleParams.class);
        PARAM_CLASSES.put(SHOW_BUG_VIEW, ShowBugViewParams.class);
        PARAM_CLASSES.put(SET_DEBUG_VIEW_MARGIN, DebugViewMarginParams.class);

        // SET_VIDEO_ENCODER_PARAM and SET_NETWORK_QOS_PARAM map straight to TRTCCloudDef nested
        // types rather than to a params-package wrapper.
        PARAM_CLASSES.put(SET_VIDEO_ENCODER_PARAM, TRTCCloudDef.TRTCVideoEncParam.class);
        PARAM_CLASSES.put(SET_AUDIO_QUALITY, AudioQualityParams.class);
        PARAM_CLASSES.put(ENABLE_ENC_SMALL_VIDEO_STREAM, SmallVideoEncoderParam.class);
        PARAM_CLASSES.put(SET_REMOTE_VIDEO_STREAM_TYPE, RemoteVideoStreamTypeParams.class);
        PARAM_CLASSES.put(SET_NETWORK_QOS_PARAM, TRTCCloudDef.TRTCNetworkQosParam.class);
        PARAM_CLASSES.put(ENTER_ROOM, EnterRoomParam.class);
        PARAM_CLASSES.put(EXIT_ROOM, ExitRoomParam.class);

        PARAM_CLASSES.put(START_LOCAL_PREVIEW, StartLocalPreviewParams.class);
        PARAM_CLASSES.put(SET_LOCAL_PREVIEW_PARAMS, LocalPreviewParams.class);
        PARAM_CLASSES.put(SWITCH_CAMERA, SwitchCameraParams.class);
        // START_LOCAL_AUDIO takes LocalAudioParams. STOP_LOCAL_AUDIO and STOP_LOCAL_PREVIEW have
        // no entries and resolve to null.
        PARAM_CLASSES.put(START_LOCAL_AUDIO, LocalAudioParams.class);
        // Both local mute calls reuse MuteAllStreamParams, which the two mute-all remote calls
        // also use. All four therefore share one argument shape, and changing that class affects
        // all of them.
        PARAM_CLASSES.put(MUTE_LOCAL_VIDEO, MuteAllStreamParams.class);
        PARAM_CLASSES.put(MUTE_LOCAL_AUDIO, MuteAllStreamParams.class);

        PARAM_CLASSES.put(START_REMOTE_VIEW, StartRemoteViewParams.class);
        PARAM_CLASSES.put(SET_REMOTE_PREVIEW_PARAMS, RemotePreviewParams.class);
        // Stopping a remote view reuses StartRemoteViewParams, so stop arguments are read with the
        // same class as start.
        PARAM_CLASSES.put(STOP_REMOTE_VIEW, StartRemoteViewParams.class);
        // Per-user remote mutes use MuteStreamParams, while the mute-all variants use
        // MuteAllStreamParams.
        PARAM_CLASSES.put(MUTE_REMOTE_VIDEO_STREAM, MuteStreamParams.class);
        PARAM_CLASSES.put(MUTE_ALL_REMOTE_VIDEO_STREAMS, MuteAllStreamParams.class);
        PARAM_CLASSES.put(MUTE_REMOTE_AUDIO, MuteStreamParams.class);
        PARAM_CLASSES.put(MUTE_ALL_REMOTE_AUDIO, MuteAllStreamParams.class);
        PARAM_CLASSES.put(SET_REMOTE_AUDIO_VOLUME, RemoteAudioVolumeParams.class);

        // Starting and stopping a sub-stream view take only UserIDParam. Setting sub-stream
        // preview options reuses RemotePreviewParams from the main remote view.
        PARAM_CLASSES.put(START_REMOTE_SUB_STREAM_VIEW, UserIDParam.class);
        PARAM_CLASSES.put(STOP_REMOTE_SUB_STREAM_VIEW, UserIDParam.class);
        PARAM_CLASSES.put(SET_REMOTE_SUB_STREAM_PREVIEW_PARAMS, RemotePreviewParams.class);

        // PLAY_MUSIC takes MusicParams, while stop, pause and resume share PlayMusicParams.
        // Changing PlayMusicParams affects all three of those calls.
        PARAM_CLASSES.put(PLAY_MUSIC, MusicParams.class);
        PARAM_CLASSES.put(SET_MUSIC_INFO, MusicInfoParams.class);
        PARAM_CLASSES.put(STOP_MUSIC, PlayMusicParams.class);
        PARAM_CLASSES.put(PAUSE_MUSIC, PlayMusicParams.class);
        PARAM_CLASSES.put(RESUME_MUSIC, PlayMusicParams.class);

        // START_SPEED_TEST has an entry but STOP_SPEED_TEST does not, so looking up the stop name
        // gives null.
        PARAM_CLASSES.put(START_SPEED_TEST, SpeedTestParams.class);
        PARAM_CLASSES.put(ENABLE_AUDIO_VOLUME_EVALUATION, AudioVolumeEvaluationParams.class);
        PARAM_CLASSES.put(REGISTER_REPORT, ReportFunc.class);
        PARAM_CLASSES.put(SET_AUDIO_ROUTE, AudioRouteParams.class);
        PARAM_CLASSES.put(SET_AUDIO_VOLUME, AudioVolumeParams.class);
        PARAM_CLASSES.put(GET_AUDIO_VOLUME, GetAudioVolumeParams.class);
        // Keyed by registerCallBacks. Like every key, it must match exactly, including the capital
        // B.
        PARAM_CLASSES.put(REGISTER_CALL_BACKS, RegisterCallbackParams.class);
        PARAM_CLASSES.put(CALL_EXPERIMENTAL_API, ExperimentalApiParam.class);

        // START_SCREEN_CAPTURE has an entry, but pause, resume and stop screen capture do not, so
        // those names resolve to null.
        PARAM_CLASSES.put(START_SCREEN_CAPTURE, StartScreenCaptureParam.class);
        PARAM_CLASSES.put(SET_BEAUTY, SetBeautyParams.class);

        //TCICUI
        PARAM_CLASSES.put(ON_INIT_USER_LAYOUT, InitUserLayoutParams.class);
        // The tcicui entries. Add-or-update and remove both use UserLayoutParams, so a removal is
        // read with the full layout class.
        PARAM_CLASSES.put(ADD_OR_UPDATE_USER_LAYOUT, UserLayoutParams.class);
        PARAM_CLASSES.put(REMOVE_USER_LAYOUT, UserLayoutParams.class);
        PARAM_CLASSES.put(ADD_USER_RENDER_ITEM, UserRenderParams.class);
        // Keyed by the string registerRender, which REGISTER_PLAYER_RENDER also holds. Calls to
        // registerRender from either module get RegistRenderParams, and there is no separate
        // player entry.
        PARAM_CLASSES.put(REGISTER_RENDER, RegistRenderParams.class);

        //os
        PARAM_CLASSES.put(OPEN_WEB_VIEW, OpenWebViewParams.class);
        // Closing the main web view and closing a sub web view share CloseWebViewParams.
        // SUB_WEB_VIEW_REMOVE_SELF and SEND_MSG_TO_WEB_VIEW have no entry.
        PARAM_CLASSES.put(CLOSE_WEB_VIEW, CloseWebViewParams.class);
        PARAM_CLASSES.put(OPEN_SUB_WEB_VIEW, OpenSubWebViewParams.class);
        PARAM_CLASSES.put(REGISTER_MSG_RECV_FUNC, RegistMsgRecvFuncParams.class);
        PARAM_CLASSES.put(CLOSE_SUB_WEB_VIEW, CloseWebViewParams.class);
        PARAM_CLASSES.put(OPEN_SYSTEM_ALERT, OpenSystemAlertParams.class);
        // SAVE_FINISHED_RESULT and ON_GET_CLASS_INFO are declared among the player names, but
        // their entries sit here with the os group. Lookups ignore modules, so their placement
        // does not change the result.
        PARAM_CLASSES.put(SAVE_FINISHED_RESULT, SaveFinishedResultParams.class);
        PARAM_CLASSES.put(ON_PAGE_FINISHED, PageFinishedParams.class);
        PARAM_CLASSES.put(ON_GET_CLASS_INFO, GetClassInfoParams.class);
        PARAM_CLASSES.put(GET_HOST_ADDRESS, HostParams.class);
        PARAM_CLASSES.put(OPEN_OS_BROWSER, OpenBrowerParams.class);
        PARAM_CLASSES.put(REGISTER_KEY_BOARD_EVENT_FUNC, RegistKeyBoardEventFuncParams.class);
        PARAM_CLASSES.put(ROTATE_DEVICE, RotateDeviceParams.class);
        PARAM_CLASSES.put(SAVE_SNAPSHOT, SaveSnapshotParam.class);

        //QLIVE Player
        PARAM_CLASSES.put(CREATE_AND_START_PLAY, PlayerParams.class);
        // The player entries. The create calls take the full PlayerParams, while delete, stop and
        // the status calls below need only PlayerBaseParams.
        PARAM_CLASSES.put(STOP_PLAY_AND_DESTORY, PlayerBaseParams.class);
        PARAM_CLASSES.put(NEW_PLAYER, PlayerParams.class);
        PARAM_CLASSES.put(DELETE_PLAYER, PlayerBaseParams.class);
        PARAM_CLASSES.put(SET_RENDER_ROTATION, PlayerRotationParams.class);
        // Keyed by SET_RENDER_FILL_MODE, which is declared with the trtc names, so any module that
        // sends setRenderFillMode gets PlayerModeParams.
        PARAM_CLASSES.put(SET_RENDER_FILL_MODE, PlayerModeParams.class);
        PARAM_CLASSES.put(START_PLAY, PlayerStartParams.class);
        PARAM_CLASSES.put(STOP_PLAY, PlayerBaseParams.class);

        // IS_PLAYING and the pause and resume calls carry only PlayerBaseParams. GET_TRTC_STATS
        // has no entry and resolves to null.
        PARAM_CLASSES.put(IS_PLAYING, PlayerBaseParams.class);
        PARAM_CLASSES.put(PAUSE_AUDIO, PlayerBaseParams.class);
        PARAM_CLASSES.put(RESUME_AUDIO, PlayerBaseParams.class);
        PARAM_CLASSES.put(PAUSE_VIDEO, PlayerBaseParams.class);
        PARAM_CLASSES.put(RESUME_VIDEO, PlayerBaseParams.class);
        PARAM_CLASSES.put(SET_PLAYOUT_VOLUME, PlayerVolumeParams.class);
        PARAM_CLASSES.put(SET_CACHE_PARAMS, PlayerCacheParams.class);
        PARAM_CLASSES.put(ENABLE_VOLUME_EVALUATION, PlayerVolumeEvaluationParams.class);
        // SET_PROPERTY is the last player entry. After it comes the single custom-module entry,
        // REGISTER_CUSTOM_RECV_CB mapped to CustomMsgParams; SEND_CUSTOM_MSG has no entry.
        PARAM_CLASSES.put(SET_PROPERTY, PlayerPropertyParams.class);
        //CUSTOM
        PARAM_CLASSES.put(REGISTER_CUSTOM_RECV_CB, CustomMsgParams.class);

    }

}
