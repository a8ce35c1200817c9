/*
 * Groups the app's fixed values into nested interfaces and one nested class. Interface fields are
 * implicitly public, static and final. Most are compile-time constants, which the compiler copies
 * into every class that reads them, so a changed value needs those classes recompiled too. The
 * storage path group instead computes its directory paths once, when that group is first
 * initialized, from the App instance and the Android environment, so App must exist before any
 * such path is read. Several groups repeat the same strings, and equal strings used as keys
 * address the same stored entry.
 */
package com.jalnoren.app;

import android.os.Environment;

/**
 * 存放常量类
 */
public interface AppConstants {

    /**
     * Small integer action codes 1 to 3. Because they are int constants, they can serve directly
     * as case labels in a switch.
     */
    interface ActionIntCode {
        int actionOne = 1;
        int actionTwo = 2;
        int actionThree = 3;
    }

    /**
     * String codes "0" to "4". Compare them with equals, since a string built at run time is not
     * guaranteed to be the same object as these literals.
     */
    interface FiveCodeState {
        String stateZero = "0";
        String stateOne = "1";
        String stateTwo = "2";
        String stateThree = "3";
        String stateFour = "4";
    }

    /**
     * Three lowercase keys. PasterKeysAlt below holds the identical three strings, so either group
     * names the same keys.
     */
    interface PasterKeys {
        String prePaster = "pre_paster";
        String bgPaster = "bg_paster";
        String pausePaster = "pause_paster";
    }

    /**
     * Matches PasterKeys field for field. Editing one group leaves the other as it is.
     */
    interface PasterKeysAlt {
        String prePaster = "pre_paster";
        String bgPaster = "bg_paster";
        String pausePaster = "pause_paster";
    }

    /**
     * Integer status codes in the 8401 to 8463, 7001 to 7004 and 9000 to 9010 ranges with gaps
     * between them, plus codeTwo at 2. Checked one by one, no two fields share a value, so all of
     * them can appear together as case labels in one switch.
     */
    interface KeywordStatusCode {
        int codeTry = 8401;
        /**
         * The only value here outside the four-digit ranges.
         */
        int codeTwo = 2;
        int codeIf = 7001;
        int codeByte = 8402;
        int codeCase = 8403;
        int codeChar = 8404;
        int codeElse = 8405;
        int codeLong = 8408;
        int codeThis = 8409;
        int codeVoid = 8410;
        int codeBreak = 8411;
        int codeCatch = 8412;
        int codeClass = 8413;
        int codeConst = 8451;
        int codeFinal = 8452;
        int codeFloat = 8453;
        int codeGoto = 8455;
        int codeShort = 8460;

        int codeSuper = 8461;
        int codeThrow = 8462;
        int codeWhile = 8463;

        int codeFor = 7002;

        int codeInt = 7003;

        int codeNew = 7004;
        int codeDouble = 9000;

        int codeImport = 9001;

        int codePublic = 9002;

        int codeReturn = 9003;

        int codeStatic = 9004;

        int codeNative = 9010;
    }

    /**
     * Two pairs of adjacent codes, 30 and 31 then 20 and 21. Declaration order has no effect on
     * the values.
     */
    interface ReturnCodeGroup {
        int codeThirty = 30;
        int codeThirtyOne = 31;
        int codeTwenty = 20;
        int codeTwentyOne = 21;
    }

    /**
     * String indexes "0" to "4" and "7" to "13". There are no fields for 5 or 6, so those indexes
     * cannot be named through this group.
     */
    interface ChoiceIndex {
        String index0 = "0";
        String index1 = "1";
        String index2 = "2";
        String index3 = "3";
        String index4 = "4";
        String index7 = "7";
        String index8 = "8";
        String index9 = "9";
        String index10 = "10";
        String index11 = "11";
        String index12 = "12";
        String index13 = "13";
    }

    /**
     * Same five string values as FiveCodeState, under different field names.
     */
    interface FiveCodeStatus {
        String code0 = "0";
        String code1 = "1";
        String code2 = "2";
        String code3 = "3";
        String code4 = "4";
    }

    /**
     * ToggleFlag, SwitchFlag and OptionFlag each hold the strings "1" and "2" under the same field
     * names, so a value alone cannot tell which group it came from.
     */
    interface ToggleFlag {
        String flagOne = "1";
        String flagTwo = "2";
    }

    /**
     * Holds two inner groups with identical zero and one int values. The outer interface declares
     * no fields of its own.
     */
    interface NestedFlagGroups {
        interface IntFlagA {
            int zeroFlag = 0;
            int oneFlag = 1;
        }

        interface IntFlagB {
            int zeroFlag = 0;
            int oneFlag = 1;
        }

    }

    /**
     * 包，文件链接常见后缀名：png，jpg，json，zip
     */
    interface FileSuffix {
        // 文件后缀png
        String pngSuffix = ".png";
        // jpg
        String jpgSuffix = ".jpg";
        // json
        String jsonSuffix = ".json";
        // zip
        String zipSuffix = ".zip";
        // temp
        String tempSuffix = ".temp";
        //apk
        String apkSuffix = ".apk";
    }

    /**
     * 标志码值：0，1
     */
    interface StatusFlag {
        // 0
        String zeroStatus = "0";
        // 1
        String oneStatus = "1";
    }

    /**
     * Same two values as ToggleFlag.
     */
    interface SwitchFlag {
        String flagOne = "1";
        String flagTwo = "2";
    }

    /**
     * Again the strings "1" and "2".
     */
    interface OptionFlag {
        String flagOne = "1";
        String flagTwo = "2";
    }

    /**
     * Like FiveCodeState plus a sixth value, "5".
     */
    interface SixCodeState {
        String stateZero = "0";
        String stateOne = "1";
        String stateTwo = "2";
        String stateThree = "3";
        String stateFour = "4";
        String stateFive = "5";
    }

    /**
     * 广告来源类型
     */
    interface AdSourceType {
        String ad = "ad";
        /**
         * The value is the two words run together in lowercase, so matching must use exactly that
         * text rather than the camel-case field name.
         */
        String thirdAd = "thirdad";
        String selfAd = "selfad";
    }

    /**
     * Int codes 0 to 6 with no gaps, so each one can index a seven-element array directly.
     */
    interface ImageTypeCode {
        //0
        int typeZero = 0;
        //1
        int typeOne = 1;
        //2
        int typeTwo = 2;
        //3
        int typeThree = 3;
        // 4
        int typeFour = 4;
        // 5
        int typeFive = 5;
        //6
        int typeSix = 6;
    }

    /**
     * Uppercase key strings; for example, getPurchaseKey holds GET_PURCHASE. Keys are
     * case-sensitive, so lowercase text would not match.
     */
    interface LoginKeys {
        String loginKey = "LOGIN";
        String loginCancelKey = "LOGIN_CANCEL";
        String cpdKey = "CPD";
        String wifiKey = "WIFI";
        String getPurchaseKey = "GET_PURCHASE";
    }

    /**
     * A mixed group of package-name strings, uppercase keys, two Chinese words, one encoded string
     * and a one-element array.
     */
    interface AppConfigKeys {
        String bbtimePackage = "com.ralbetec.jalnoren.bbtime.android";
        /**
         * Unlike the string fields, this array is an object created when AppConfigKeys is
         * initialized, and reading it triggers that initialization.
         */
        String[] categoryCodesKey = {"A030"};
        String recommendAppPackageKey = "com.ralbetec.jalnoren.recommendapp";
        /**
         * Holds the same package string as recommendAppPackageKey and as RecommendApp.packageName.
         */
        String recommendAppPackage2Key = "com.ralbetec.jalnoren.recommendapp";
        String kindKey = "KIND";
        String urlKey = "URL";
        String notificationKey = "NOTIFICATION";
        String videoPathKey = "VIDEO_PATH";
        /**
         * An opaque encoded string kept exactly as written.
         */
        String encodedText = "PKIknlUJFbfDl/x+9gLHYb/rL+xGeCZGmMXKn/44zeYYv0VxR/0vO89tXu0S/VCa";
        String playSoundKey = "PLAYSOUND";
        String talk2KikiPackage = "com.ralbetec.jalnoren.talk2kiki";
        String chantsPackage = "com.ralbetec.jalnoren.chants";
        String wonderlandPackage = "com.ralbetec.jalnoren.wonderland";
        /**
         * chinaText is the Chinese word for China and adText the word for advertisement. Each
         * compares equal only to those exact characters.
         */
        String chinaText = "中国";
        String adText = "广告";
        /**
         * The string "2", equal to TrafficConfig.typeKey.
         */
        String twoKey = "2";
        String mampodPackage = "com.mampod.ergedd";
    }

    /**
     * Has no members, so it carries no values and can only serve as a type.
     */
    interface EmptyMarker{
    }

    /**
     * A nested class rather than an interface, so its fields spell out public static final. A
     * class declared inside an interface is implicitly public and static.
     */
    class KeywordTokenCode {
        /**
         * The keyword-named tokens run 7 to 14 and 16 to 19, skipping 15, and the numbered tokens
         * below take 1 to 6, so all eighteen values are distinct.
         */
        public static final int byteToken = 7;
        public static final int caseToken = 8;
        public static final int charToken = 9;
        public static final int elseToken = 10;
        public static final int gotoToken = 11;
        public static final int longToken = 12;
        public static final int thisToken = 13;
        public static final int voidToken = 14;
        public static final int breakToken = 16;
        public static final int catchToken = 17;
        public static final int classToken = 18;
        public static final int constToken = 19;
        public static final int oneToken = 1;
        public static final int twoToken = 2;
        public static final int threeToken = 3;
        public static final int fourToken = 4;
        public static final int fiveToken = 5;
        public static final int sixToken = 6;


    }

    /**
     * 存储相关路径常量
     */
    interface StoragePaths {
        /**
         * 内部储存基本路径
         */
        String filesDirPath = App.getInstance().getFilesDir().getAbsolutePath();

        /**
         * 外置SD卡根路径
         */
        String externalStorageRoot = Environment.getExternalStorageDirectory() + "/";

        /**
         * 应用主包路径
         */
        String packageDir = "com.ralbetec.jalnoren/";

        /**
         * 应用主包绝对路径
         */
        String packageRootDir = externalStorageRoot + packageDir;

        /**
         * 图标存储路径
         */
        String iconsDir = packageRootDir + "icons";

        /**
         * MP4保存路径
         */
        String mp4Dir = filesDirPath + "/MP4";

        /**
         * 推荐位图片存储路径
         */
        String recommendImageDir = "res/img/xx/g/recommend/";

        /**
         * 录音文件保存路径
         */
        String recordDir = filesDirPath + "/record";

        /**
         * 广告文件存放路径
         */
        String adsDir = packageRootDir + "ads";

        /**
         * apk存放路径
         */
        String apksDir = packageRootDir + "apks";

        /**
         * wonderland存放路径
         */
        String wonderlandDir = packageRootDir + "wonderland";
        /**
         * 外部存储文件路径
         */
        String externalFilesDir = App.getInstance().getExternalFilesDir(null) + "/";
    }

    /**
     * 文件后缀名常量
     */
    interface FileSuffixes {
        /**
         * PNG格式后缀
         */
        String pngSuffix = ".png";
        /**
         * JPG格式后缀
         */
        String jpgSuffix = ".jpg";
        /**
         * JSON格式后缀
         */
        String jsonSuffix = ".json";
        /**
         * ZIP压缩包后缀
         */
        String zipSuffix = ".zip";
        /**
         * 临时文件后缀
         */
        String tempSuffix = ".temp";
        /**
         * APK安装包后缀
         */
        String apkSuffix = ".apk";
    }

    /**
     * 键值常量
     */
    interface PreferenceKeys {
        /**
         * 登录弹框显示控制key
         */
        String loginDialogKey = "SHOW_LOGIN_DIALOG_IN_REST";

        /**
         * 升级展示状态key
         */
        String pcUpdateShowKey = "pc_updateshow";

        /**
         * 友盟数据上传控制key（已安装App）
         */
        String umInstalledKey = "SEND_UM_4_INSTALLED_JALNOREN_APP";
        /**
         * 宝宝提醒key
         */
        String pcBabyAlarmKey = "PC_BabyAlarm";

        /**
         * Same text as EventKeys.wcpotEventKey, so both constants name one stored entry when used
         * as keys.
         */
        String wcpotKey = "WCPOT";

        /**
         * 开启状态key
         */
        String isOpenKey = "isOpen";

        /**
         * 友盟数据上传控制key（剩余外存大小）
         */
        String umStorageKey = "SEND_UM_4_EXTERNAL_STORAGE_CAPACITY";

        /**
         * 起床时间（宝宝起床时间）key
         */
        String wakeTimeKey = "wakeTime";

        /**
         * An uppercase key with a digit, unlike the camel-case keys around it. A lookup must match
         * this exact case.
         */
        String pay1Key = "PAY1";

        /**
         * 就寝时间（宝宝就寝时间）key
         */
        String sleepTimeKey = "sleepTime";

        /**
         * Shares the PC_ prefix used by many keys in this group; that prefix is part of the stored
         * key text itself.
         */
        String pcUserKey = "PC_User";

        /**
         * 设备列表
         */
        String pcDeviceListKey = "PC_DeviceList";

        /**
         * The digits are part of the key text. enToken20169Key below carries the same digit
         * suffix.
         */
        String pubKey20169Key = "pubKey20169";

        /**
         * 友盟数据上传控制key（已卸载App）
         */
        String umUninstallKey = "SEND_UM_4_UNINSTALL_JALNOREN_APP";

        /**
         * 夜间休息时间
         */
        String pcNightRestKey = "PC_NightRest";

        /**
         * 昵称
         */
        String nicknameKey = "PCData_Nickname";

        /**
         * 工作日休息时间
         */
        String pcWeekdayRestTimeKey = "PC_PR_Weekday_RestTime";

        /**
         * Lowercase with an underscore, in the same style as timetable_updatetime further down.
         */
        String babyUpdateTimeKey = "baby_updatetime";

        String pcSittingTipKey = "PC_SittingTip";

        String pcUcenterKey = "PC_Ucenter";

        /**
         * Starts with a capital and mixes case. Because keys are case-sensitive, Sitting_UseTime
         * and sitting_usetime would be different entries.
         */
        String sittingUseTimeKey = "Sitting_UseTime";

        /**
         * 更新信息
         */
        String pcUpdateInfoKey = "PC_Updateinfo";

        /**
         * 生日
         */
        String birthdayKey = "PCData_Birthday";

        /**
         * 时刻表更新时间
         */
        String timetableUpdateTimeKey = "timetable_updatetime";

        /**
         * 年龄
         */
        String ageKey = "PCData_Age";

        /**
         * 使用时间
         */
        String useTimeKey = "USE_TIME";

        /**
         * 周末使用时间
         */
        String pcWeekendUseTimeKey = "PC_PR_Weekend_UseTime";
        /**
         * 休息开始时间
         */
        String restStartKey = "REST_START";

        /**
         * 性别
         */
        String sexKey = "PCData_Sex";

        /**
         * 广告时间记录
         */
        String adTimeRecordKey = "ad_time_record";

        /**
         * 休息时间
         */
        String restTimeNewKey = "restTime_new";

        /**
         * 周末休息时间
         */
        String pcWeekendRestTimeKey = "PC_PR_Weekend_RestTime";

        /**
         * 资源的下载地址
         */
        String resourceUrlKey = "resource_url";

        /**
         * 压缩包地址
         */
        String zipAddressKey = "zip_address";

        /**
         * 判断是否显示引导页
         */
        String guideShowKey = "guide_show";

        /**
         * 请求福利更新时间
         */
        String welfareUpdateTimeKey = "REQUEST_WELFARE_UPDATE_TIME";

        /**
         * 起床时间
         */
        String pcWakeTimeKey = "PC_WakeTime";

        /**
         * 就寝时间
         */
        String pcSleepTimeKey = "PC_SleepTime";

        /**
         * 时间设置
         */
        String pcTimeSettingKey = "PC_TimeSetting";

        /**
         * 刷牙提醒
         */
        String pcBrushTipKey = "PC_BrushTip";

        String enToken20169Key = "enToken20169";

        /**
         * 每日使用时间
         */
        String pcDailyUseTimeKey = "PC_Daily_UseTime";

        /**
         * 吃饭提醒
         */
        String pcEatTipKey = "PC_EatTip";

        /**
         * 超时使用时间
         */
        String useOutTimeKey = "USE_OUT_TIME";

        /**
         * 奖励更新时间
         */
        String rewardUpdateTimeKey = "REWARD_UPDATE_TIME";

        /**
         * 每日休息时间
         */
        String pcDailyRestTimeKey = "PC_Daily_RestTime";

        /**
         * 午休提醒
         */
        String pcNoonTipKey = "PC_NoonTip";

        /**
         * 请求福利失败的时间
         */
        String welfareFailTimeKey = "REQUEST_WELFARE_FAIL_TIME";

        /**
         * 压缩包的下载地址
         */
        String zipUrlKey = "zip_url";

        /**
         * Same text as EventKeys.wcpoEventKey.
         */
        String wcpoKey = "WCPO";

        /**
         * Its value "0" equals StatusFlag.zeroStatus and ChoiceIndex.index0, so a check by value
         * alone cannot tell which constant produced it.
         */
        String zeroKey = "0";

        /**
         * 工作日使用时间
         */
        String pcWeekdayUseTimeKey = "PC_PR_Weekday_UseTime";
    }

    /**
     * Uppercase key strings. Several match values in other groups, such as THIS_MONTH_TRAFFIC and
     * CAN_USE_TRAFFIC in TrafficConfig and WCPO and WCPOT in PreferenceKeys.
     */
    interface EventKeys {
        String gameTimeKey = "GAME_TIME";
        String timeoutKey = "TIME_TIMEOUT";
        String wlPushResultKey = "WL_PUSH_RESULT";
        String installAppInfoKey = "INSTALL_APP_INFO";
        /**
         * Same text as TrafficConfig.canUseTrafficKey2.
         */
        String canUseTrafficKey = "CAN_USE_TRAFFIC";
        String userAdIdKey = "USER_AD_ID";
        String cheatDebugKey = "CHEAT_DEBUG";

        String startTimeKey = "START_TIME";
        String sdkStartupStrKey = "SDK_STARTUP_STR";
        /**
         * Ends with a hyphen, so text appended to it forms a longer key that still starts with
         * this value.
         */
        String olVideoListKey = "OL_VIDEO_LIST_JSON-";
        String oppoNativeShowTimesKey = "OPPO_NATIVE_SHOW_TIMES";

        /**
         * ldKey, ldpKey and ldeKey all end with an underscore. None is a prefix of another,
         * because their third characters differ: LD_ has an underscore where LDP_ has P and LDE_
         * has E. A starts-with test on one therefore never matches keys built from the others.
         */
        String ldKey = "LD_";

        String lastYmKey = "LAST_YM";

        String wcpoEventKey = "WCPO";

        String iqiyiJsonKey = "IQIYI_JSON";

        String sdkBannerShowTimeKey = "SDK_BANNER_SHOW_TIME";

        /**
         * Same text as TrafficConfig.thisMonthTrafficKey2.
         */
        String thisMonthTrafficKey = "THIS_MONTH_TRAFFIC";

        String wcpotEventKey = "WCPOT";

        String sdkStartupShowTimeKey = "SDK_STARTUP_SHOW_TIME";

        String uuidKey = "UUID";

        String ldpKey = "LDP_";

        String ldeKey = "LDE_";

        String youtubeJsonKey = "YOUTUBE_JSON";

        String webviewUrlKey = "WEBVIEW_URL";

        String userTimeoutKey = "USER_TIMEOUT";

        String endTimeKey = "END_TIME";

        String sdkBannerStrKey = "SDK_BANNER_STR";
    }


    /**
     * Mixes key strings, prefixes and numeric limits. The numbers are compile-time constants
     * copied into callers.
     */
    interface TrafficConfig {
        String thisMonthTrafficKey2 = "THIS_MONTH_TRAFFIC";
        String canUseTrafficKey2 = "CAN_USE_TRAFFIC";

        String secretKey = "87654321";

        /**
         * pluginPrefix and logPrefix end with an underscore, so a name formed by appending text
         * keeps that separator.
         */
        String pluginPrefix = "plugin_";

        String logPrefix = "log_";
        String siteUrlPrefix = "www.kidsapp.example/";

        /**
         * The f suffix keeps this a float constant. A bare 0.6 is a double and would not compile
         * here without a cast.
         */
        float lowFloatRatio = 0.6f;

        String typeKey = "2";

        int sizeLimit300000 = 300000;

        /**
         * width320 and height50 are independent ints whose ratio, 320 to 50, is 6.4.
         */
        int width320 = 320;

        int height50 = 50;

    }

    /**
     * Chinese text meaning jump to channel, install, download and open.
     */
    interface ChannelActionText{
        String skipChannelText  ="跳转渠道";
        String installText  ="安装";
        String downloadText  ="下载";
        String openText  ="打开";
    }

    /**
     * ClickTypeCode and OptionTypeCode hold the same strings "1" to "3" under the same field
     * names.
     */
    interface ClickTypeCode{
        String typeOne  ="1";
        String typeTwo  ="2";
        String typeThree  ="3";
    }

    interface OptionTypeCode{
        String typeOne  ="1";
        String typeTwo  ="2";
        String typeThree  ="3";
    }

    interface WonderlandKeys {
        String fromWonderlandKey = "IS_FROM_WONDERLAND";
    }

    /**
     * Same package string as AppConfigKeys.recommendAppPackageKey.
     */
    interface RecommendApp {
        String packageName = "com.ralbetec.jalnoren.recommendapp";
    }

    /**
     * Lowercase keys ending in _state.
     */
    interface ThirdAdStateKeys {
        String thirdBannerStateKey = "third_banner_state";
        String thirdStartupStateKey = "third_startup_state";
    }

    /**
     * All keys end in _state except adBannerKey, whose text is ad_banner.
     */
    interface AdStateKeys {
        String adUnlockStateKey = "ad_unlock_state";
        String adCustomStateKey = "ad_custom_state";
        String adBannerKey = "ad_banner";
        String adInfixStateKey = "ad_infix_state";
        String adStartupStateKey = "ad_startup_state";
        String adParentBannerStateKey = "ad_parent_banner_state";
        String adPasterStateKey = "ad_paster_state";
        String adRestStateKey = "ad_rest_state";
    }

    /**
     * All keys end in _state except bannerKey, whose text is just banner. That makes it a
     * different key from AdStateKeys.adBannerKey.
     */
    interface FeatureStateKeys {
        String pushStateKey = "push_state";
        String boxStateKey = "box_state";
        String introductionStateKey = "introduction_state";
        String bannerKey = "banner";
        String naturalStateKey = "natural_state";
        String shutdownStateKey = "shutdown_state";
        String mvReStateKey = "mv_re_state";
        String startupStateKey = "startup_state";
        String infixStateKey = "infix_state";
        String downloadStateKey = "download_state";
        String welcomeReStateKey = "welcome_re_state";
        String pay4adStateKey = "pay4ad_state";
        String gameReStateKey = "game_re_state";
        String adWallStateKey = "ad_wall_state";
    }

    /**
     * Case-sensitive keys in three styles: short codes F1 and A1 to A21 (no A7 or A10, plus A3_1
     * and A3_2), uppercase names, and lowercase names starting with and_.
     */
    interface AppInfoKeys {
        String keyF1 = "F1";
        String keyA16 = "A16";
        String umSinaIdKey = "and_um_sinaid";
        String tdChannelIdKey = "TD_CHANNEL_ID";
        String debugKey = "DEBUG";
        String umSinaKeyKey = "and_um_sinakey";
        String u3dKey = "U3D";
        String noBannerStateKey = "NO_BANNER_STATE";
        String baiduAdAppSpaceIdKey = "and_baiduad_app_space_id";
        String keyA4 = "A4";
        String keyA17 = "A17";
        String isUgameKey = "IS_UGAME";
        String keyA3_2 = "A3_2";
        String appAgeKey = "APP_AGE";
        String keyA18 = "A18";
        String baiduMobAdAppIdKey = "BaiduMobAd_APP_ID";
        String keyA19 = "A19";
        String qh360IdKey = "QH_360_ID";
        /**
         * The value is spelled differently from the field name, as is umWxAppSecretKey's value.
         * Lookups must use the values exactly as written.
         */
        String screenPortraitKey = "SCREEN_PROTRAIT";
        String umQqAppIdKey = "and_um_qqappid";
        String isHuaweiDrmKey = "IS_HUAWEI_DRM";
        String aiolosAppKeyKey = "and_aiolos_appkey";
        String keyA8 = "A8";
        String biapLevelKey = "BIAP_LEVEL";
        String screenResolutionKey = "SCREEN_RESOLUTION";
        String skydexAppIdKey = "and_skydex_app_id";
        String umQqAppKeyKey = "and_um_qqappkey";
        String keyA9 = "A9";
        String closeScreenRotateKey = "CLOSE_SCREEN_ROTATE";
        String keyA20 = "A20";
        String keyA21 = "A21";
        String skydexAdPlaceIdKey = "and_skydex_adplace_id";
        String keyA11 = "A11";
        String keyA12 = "A12";
        String keyA1 = "A1";
        String keyA13 = "A13";
        String keyA5 = "A5";
        String keyA2 = "A2";
        String keyA14 = "A14";
        String umWxAppIdKey = "and_um_wxappid";
        String keyA3 = "A3";
        String keyA15 = "A15";
        String appProductIdKey = "and_app_product_id";
        String umengChannelKey = "UMENG_CHANNEL";
        String umWxAppSecretKey = "and_um_wxappsecrte";
        String keyA6 = "A6";
        String keyA3_1 = "A3_1";
    }
}
