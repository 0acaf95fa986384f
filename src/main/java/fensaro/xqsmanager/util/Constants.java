/*
 * Collects app-wide constants: service paths and full addresses for back-end calls, message codes
 * passed to handlers, broadcast actions and the download permission, a preferences key, chart
 * colors and number images, and a few mutable static values. Most path strings are relative and
 * carry no scheme or host of their own. getApkUrl builds the update-check address from two fixed
 * parts, the encoded app name and the version. The static canvas is one process-wide slot, written
 * and read through its accessors.
 */
package fensaro.xqsmanager.util;

import android.graphics.Canvas;
import android.graphics.Color;

import fensaro.xqsmanager.R;

public class Constants {
	/**
	 * These state codes are not contiguous: they jump from 3 to 6.
	 */
	public static final int state01 = 0;
	public static final int state02 = 1;
	public static final int state03 = 2;
	public static final int state04 = 3;
	public static final int state05 = 6;
	public static final int state06 = 7;
	public static final String ThemeScenic = "ThemeScenic";
	public static final String SiteDetail = "SiteDetail";
	public static final String ScenicList = "ScenicList";
	public static final String MoreCity = "MoreCity";
	public static final String CityList = "CityList";
	public static final String MoreTheme = "MoreTheme";
	public static String SITE_ANNOUNCEMENT = "http://announcements.example:8089/AppService.svc/Announcement";
	public static final String MoreScenic = "MoreScenic";
	public static final String FINDCARINFOBYPHONE = "FindCarInfoByPhone";
	public static final String FINDSTATIONINFOBYPHONE = "GetStationRealtimeData";
	public static final String GETALLSTATIONINFO = "GetAllStationInfo";
	public static final String FINDREALTIMEPOINTLIST = "getcarrealtimedata";
	public static final String GETCARLEDCONTENTBYGPSNO = "GetCarLedContentByGpsNo";

	public static final int refresh = 4;

	/**
	 * Each nested key repeats its parent as a prefix; for example, "monitored/in/btn" extends
	 * "monitored/in", which extends "monitored".
	 */
	public static final String operative = "operative";
	public static final String sales = "operative/sales";
	public static final String traffic = "operative/traffic";
	public static final String travelling = "operative/travelling";
	public static final String monitored = "monitored";
	public static final String passagers = "monitored/passagers";
	public static final String cars = "monitored/cars";
	public static final String video = "monitored/video";
	public static final String in = "monitored/in";
	public static final String monitoredbtn = "monitored/in/btn";
	public static final String reports = "reports";
	public static final String contacts = "contacts";

	/**
	 * TourBus and TourBusMorePath end with "/", so a method name can be appended directly; for
	 * example, TourBus + FINDCARINFOBYPHONE gives
	 * "/XQS_HOST/CarSchedulingConfig.svc/rest/FindCarInfoByPhone".
	 */
	public final static String TourBus = "/XQS_HOST/CarSchedulingConfig.svc/rest/";
	public final static String TourBusMorePath = "/XQS_HOST/CarDispatchConfig.svc/rest/";
	/**
	 * Unlike the relative prefixes around it, this one carries its own scheme, host and port.
	 */
	public static final String TourBusCachePath = "http://203.0.113.10:6868/RealtimeData/rest/";
	public static final String MP_ISTATIONSERVICE = "IStationService.asmx";
	public final static String MN_CHECK_UPDATE = "CheckForUpdates";

	/**
	 * This path ends with "stationName=", so the station name is appended as the query value.
	 */
	public static final String StationInfo = "/XQS_HOST/CarDispatchConfig.svc/rest/GetAllTodayInStationInfo?stationName=";

	// 发送消息Message的定义常量
	public final static int MSG_GET_DATA_SUCCEED = 1;
	/**
	 * The values 1 and 2 match the codes VideoLIstActivity's handler switches on, although that
	 * class uses its own OK field and a literal 2.
	 */
	public final static int MSG_GET_DATA_FAIL = 2;
	public final static int MESSAGE_SUCCESS = 10;
	public final static int MESSAGE_FIRST_RUN_WAIT_PAGE = 11;
	public static final int MESSAGE_GET_GPU_INFO_SUCCESS = 12;
	public final static int MSG_GET_DATA_FAIL_RETRY = 13;
	public final static int MSG_GET_HOME_DATA = 14;
	public static final int MSG_VIEWPAGER_CHANGE = 15;
	public static final int MSG_GET_CITY_FALSE = 16;
	public static final int MSG_GET_CITY_SUCCESS = 17;
	public static final int MSG_CHOOSE_SITE = 18;
	/**
	 * LOGIN_SUCCESS here is 19, while Login.LOGIN_SUCCESS below is 4; they are different
	 * constants, so code must qualify the name to pick one.
	 */
	public static final int LOGIN_SUCCESS = 19;
	public static final int PASSWORD_WRONG = 20;
	public static final int USERNAME_FALSE = 21;
	public static final int MSG_START_NAVI = 22;
	public static final int MSG_TARGET_LOCATION = 23;
	public static final int NEXT_ACTIVITY = 24;

	// Action
	public static final String InstallAction = "com.zhongjing.install.www";
	/**
	 * DownloadServer listens for this action and answers on InstallAction with a "msg" extra of
	 * "OK" or "false".
	 */
	public static final String downloadAction = "com.zhongjinghetian.download.www";
	// only senders holding it (this app) may ask DownloadServer for a download
	public static final String downloadPermission = "fensaro.xqsmanager.permission.DOWNLOAD";

	public static final String SHARE_PREFERENCE_KEY = "zjy_settings";

	/**
	 * This is the default for the "terribleUrl" preference read by VideoLIstActivity; a stored
	 * value takes its place.
	 */
	public static final String terribleUrl = "http://203.0.113.10:8012/SOAS_Host/ConfigurationService.svc/rest/GetDicItems?catalogkey=RTSPURLS";
	
	public static final String testUrl = "http://203.0.113.11:8093/switch/dev_bj_app/TSTC_Host/CarDispatchConfig.svc/rest/FindPointListNew?dtbefore=2016-07-16&dtend=2016-07-17&phone=20160322001";
	
	public static final String FindPointListNew = "FindPointListNew";
	 
	public static final String FindCarPoint = "FindCarPointList2";
	
	public static final String FindCarList = "FindCarList";
	
	public static final String FindCarHistory = "FindCarHistory";

	public static final String FindAreasByHeat = "/XQS_HOST/BaseBusinessConfig.svc/Rest/FindAreasByHot";
	public static final int Camera_List = 25 ;

	/**
	 * baseUrl is not final, yet the names built from it are concatenated once when the class
	 * loads. Changing baseUrl later leaves them as they were; for example, GetCustomersNum stays
	 * "/ZZS200_ThirdPartySale/TicketStatService.svc/rest/GetCustomersNum".
	 */
	public static String baseUrl = "/ZZS200_ThirdPartySale/TicketStatService.svc/rest/";
	public static String GetCustomersNum = baseUrl + "GetCustomersNum";
	public static String GetTicketSale = baseUrl + "GetTicketSale";
	public static String test = "http://203.0.113.11:8091/ZZS200_ThirdPartySale/TicketStatService.svc/rest/GetTicketSale";
	public static String Getcontacts = baseUrl + "Getcontacts";

	public static String GetData = baseUrl + "GetData";
	public static String Getticketsaletrend = baseUrl + "Getticketsaletrend";
	public static String Getticketchannel = baseUrl + "Getticketchannel";
	public static String Gettouristsource = baseUrl + "Gettouristsource";
	public static String FindCarForArea="/XQS_HOST/BaseBusinessConfig.svc/rest/FindCarForArea";
	public static String FindCarForRCStatis="/XQS_HOST/BaseBusinessConfig.svc/rest/FindCarForRCStatis";
	public static String FindCarForRCDay="/XQS_HOST/BaseBusinessConfig.svc/rest/FindCarForRCDay";
	public static String GetTicketNumForChannel="/ZZS200_ThirdPartySale/TicketStatService.svc/rest/GetTicketNumForChannel";
	public static String Getcustomernum="/ZZS200_ThirdPartySale/TicketStatService.svc/rest/Getcustomernumfortype";
	public static String Getsumforapply="/ZZS200_ThirdPartySale/TicketStatService.svc/rest/Getsumforapplyspotcode";
	public static String GetCarChannel="/XQS_HOST/BaseBusinessConfig.svc/rest/GetCarChannelForDetails";
	public final static String TicketStatConfig = "/XQS_Host/TicketStatConfig.svc/REST/";
	
	public static String ChangeDireciton="/XQS_HOST/BaseBusinessConfig.svc/rest/GetUpdateInfoByChangeDireciton";
	public static String LockDireciton="/XQS_HOST/BaseBusinessConfig.svc/rest/GetUpdateInfoByLockDireciton";
	public static String UnLockDireciton="/XQS_HOST/BaseBusinessConfig.svc/rest/GetUpdateInfoByUnLockDireciton";
	public static String GetToday="/XQS_HOST/CarDispatchStat.svc/rest/GetTodayCarPassenger";
	public static String GetHistory="/XQS_HOST/CarDispatchStat.svc/rest/GetHistoryCarPassenger";

	public static final String GetUsingCarParkStatistics = "GetUsingCarParkStatistics";
	public static final String GetDayCarParkStatistics = "GetDayCarParkStatistics";
	public static final String GetMonthCarParkStatistics = "GetMonthCarParkStatistics";
	public static final String GetYearCarParkStatistics = "GetYearCarParkStatistics";
	
	/**
	 * Report codes are grouped by hundreds: success ends in 1, failure in 2 and an empty result in
	 * 3.
	 */
	public static final int GET_TICKET_RESERVATION_REPORT_SUCCESS = 201;
	public static final int GET_TICKET_RESERVATION_REPORT_FAIL = 202;
	public static final int GET_TICKET_RESERVATION_REPORT_NULL = 203;

	public static final int GET_DAILY_TICKETSALING_SUCCESS = 101;
	public static final int GET_DAILY_TICKETSALING_FAIL = 102;
	public static final int GET_DAILY_TICKETSALING_NULL = 103;

	public static final int GET_MONTHLY_TICKETSALING_SUCCESS = 301;
	public static final int GET_MONTHLY_TICKETSALING_FAIL = 302;
	public static final int GET_MONTHLY_TICKETSALING_NULL = 303;

	/**
	 * These share the values 301 to 303 with the monthly codes. No single switch can have cases
	 * for both sets, and a handler cannot tell them apart by what alone.
	 */
	public static final int GET_YEARLY_TICKETSALING_SUCCESS = 301;
	public static final int GET_YEARLY_TICKETSALING_FAIL = 302;
	public static final int GET_YEARLY_TICKETSALING_NULL = 303;

	/////////////软件更新，更新后台对应地址///
	public static final String UpdateApkBaseUrl = "http://updates.example/admin/";
	public static final String UpdateMethodUrl = "admin/version/getApk/checkVersion.jhtml";

	/**
	 * Holds 34 opaque colors built by Color.rgb; the array is public and not final, so any caller
	 * can replace it or change an entry for every other user.
	 */
	public static int[] colors = { Color.rgb(254, 149, 112),
			Color.rgb(41, 158, 254), Color.rgb(38, 125, 222),

			Color.rgb(189, 80, 171), Color.rgb(27, 123, 0), Color.rgb(2, 171, 8),
			Color.rgb(27, 222, 94),

			Color.rgb(135, 50, 253), Color.rgb(255, 100, 95), Color.rgb(0, 217, 226),
			Color.rgb(255, 201, 46),

			Color.rgb(255, 158, 41), Color.rgb(255, 68, 1), Color.rgb(0, 191, 255),
			Color.rgb(139, 0, 0), Color.rgb(144, 238, 144), Color.rgb(224, 255, 255),
			Color.rgb(255, 218, 185), Color.rgb(255, 192, 203), Color.rgb(255, 182, 193),
			Color.rgb(220, 20, 60), Color.rgb(255, 240, 245), Color.rgb(219, 112, 147),
			Color.rgb(100, 149, 237),

			Color.rgb(218, 112, 214), Color.rgb(225, 255, 255), Color.rgb(216, 191, 216),
			Color.rgb(0, 255, 255), Color.rgb(255, 0, 255), Color.rgb(0, 128, 128),
			Color.rgb(75, 0, 130), Color.rgb(0, 255, 127), Color.rgb(0, 0, 205),
			Color.rgb(128, 128, 0) };

	/**
	 * Holds ten number images in order: images[i] is operate_num0 followed by i+1, so index 9 maps
	 * to operate_num010 and any index of 10 or more throws.
	 */
	public static int[] images = { R.drawable.operate_num01,
			R.drawable.operate_num02, R.drawable.operate_num03, R.drawable.operate_num04,
			R.drawable.operate_num05, R.drawable.operate_num06, R.drawable.operate_num07,
			R.drawable.operate_num08, R.drawable.operate_num09, R.drawable.operate_num010 };

	public static String LOG_TAG = "ivmsdemo";
	/**
	 * Starts at -1, which lies outside every array index; being static and mutable, it is shared
	 * by all code in the process.
	 */
	public static int playPosition = -1;

	public static String SERVER_PATH = "";

	public static String getApkUrl(String appName, int appVersion) {
		// For example, appName "a b" and version 3 give UpdateApkBaseUrl +
		// "admin/version/getApk/checkVersion.jhtml?appName=" + EncodeUrl's result for "a b" +
		// "&appVersion=3". Only the name goes through EncodeUrl; the version is written as a plain
		// decimal int.
		String url = UpdateApkBaseUrl + UpdateMethodUrl + "?appName="
				+ EncodeUrl.getInstance().Encode(appName) + "&appVersion=" + appVersion;
		return url;
	}

	/**
	 * Fields of these interfaces are implicitly public static final, so they are read as
	 * Constants.Resource.TYPE_REGION and the like.
	 */
	public interface Resource {
		int TYPE_UNKNOWN = 3;
		int TYPE_CTRL_UNIT = 1;
		int TYPE_REGION = 2;
	}

	public interface Login {
		int GET_LINE_SUCCESS = 0;
		int GET_LINE_FAILED = 1;
		int SHOW_LOGIN_PROGRESS = 2;
		int CANCEL_LOGIN_PROGRESS = 3;
		int LOGIN_SUCCESS = 4;
		int LOGIN_FAILED = 105;
		int GET_LINE_IN_PROCESS = 6;

	}

	public interface IntentKey {
		String REGION_ID = "region_id";
		String CONTROL_UNIT_ID = "control_unit_id";
		String CAMERA_ID = "camera_id";
		String DEVICE_ID = "device_id";
	}

	/**
	 * This is one Canvas slot for the whole process, null until setCanvas runs; getCanvas returns
	 * whatever was stored last, without copying it.
	 */
	private static Canvas canvas = null;

	public static Canvas getCanvas() {
		return canvas;
	}

	public static void setCanvas(Canvas canvas) {
		Constants.canvas = canvas;
	}

}
