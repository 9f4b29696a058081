/*
 * Persists small app state: a properties config file read from a service-managed directory, and
 * several SharedPreferences files holding the splash record, draft questions, reservation input,
 * search history and one-off flags. Each save opens its preferences file, edits one key and
 * commits synchronously; each read returns a default when the key is missing. Lists and the splash
 * record are stored as Gson JSON strings and parsed back on every read.
 */
package com.yc.mob.hlhx.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yc.mob.hlhx.common.http.bean.Splash;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 *  Shared Preferences 工具类
 */
public class PrefsHelper {
	
	//配置信息文件
	private static final String CONFIG_NAME = "config";
	
	/**
	 * Holds the question draft, pro uid, notice date, search history and first-follow flag.
	 */
	private static final String COMMON_INFO_PREFS = "common_info";
	
	//保存问题详情
	private static final String KEY_QUESTION = "question";
	
	private static final String KEY_PRO_UID = "pro_uid";
	
	private static final String KEY_UMCOMMENT_NOTICE = "show_umcomment_notice";
	
	/**
	 * Holds the reservation text and the selected reservation times.
	 */
	private static final String USER_INPUT_PREFS = "user_input_content";
	
	private static final String KEY_SEARCH_HISTORY = "user_search_history";
	
	private static final String KEY_FOLLOW_FIRST_TIME = "follow_at_first_time";
	
	//预约时选择的时间
	private static final String KEY_RESERVE_TIME = "reserve_selected_time";

	//预约保存的内容
	private static final String KEY_RESERVE_CONTENT = "reserve_content";
	
	//保存uid
	private static final String KEY_UID = "uid";
	
	/**
	 * Keys here are question plus a uid, one entry per uid.
	 */
	private static final String IM_CONSULT_PREFS = "imconsultinfo";
	
	//闪屏信息
	private static final String KEY_SPLASH = "splash";
	private static final String SPLASH_PREFS = "splash_info";

	//读取配置文件中的properties
	public static Properties loadConfigProperties() {
		// Reads dir/config under the directory the service manager returns for config; any
		// failure, such as a missing file, is swallowed and yields an empty Properties, never
		// null.
		FileInputStream is = null;
		Properties properties = new Properties();
		try {
			File dir = JApplication.getServiceManager().getDirectory(CONFIG_NAME, Context.MODE_PRIVATE);
			String configPath = dir.getPath() + File.separator + CONFIG_NAME;
			is = new FileInputStream(configPath);
			properties.load(is);
		} catch (Exception e) {

		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}
		return properties;
	}
	
	/**获取配置文件中的指定属性内容*/
	public static String getConfigProperty(String key) {
		// Reloads the file on each call; returns null when the key or the file is absent.
		Properties properties = loadConfigProperties();
		String value = null;
		if (properties != null) {
			value = properties.getProperty(key);
		}
		return value;
	}

	public static void deleteConfigFile() {
		// The file is deleted before its directory because File.delete only removes an empty
		// directory; either delete may fail silently.
		File dir = JApplication.getServiceManager().getDirectory(CONFIG_NAME, Context.MODE_PRIVATE);
		File config = new File(dir, CONFIG_NAME);
		config.delete();
		dir.delete();
	}
	
	public static void saveSplash(Context context, Splash sp) {
		SharedPreferences preferences = context.getSharedPreferences(SPLASH_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored as one JSON string under KEY_SPLASH; a null Splash is written as JSON null, which
		// getSplash parses back to null.
		Gson gson = new Gson();
		String function = gson.toJson(sp);
		editor.putString(KEY_SPLASH, function);
		editor.commit();
	}
	
	/**
	 * Returns null when nothing is stored.
	 */
	public static Splash getSplash(Context context) {
		Splash splash = null;
		SharedPreferences preferences = context.getSharedPreferences(SPLASH_PREFS, Context.MODE_PRIVATE);
		String func = preferences.getString(KEY_SPLASH, null);
		if (!TextUtils.isEmpty(func)) {
			Gson gson = new Gson();
			splash = gson.fromJson(func, Splash.class);
		}
		return splash;
	}

	public static void clearSplash(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(SPLASH_PREFS, Context.MODE_PRIVATE);
		// Clears the whole splash file, which this class fills only with the splash key.
		preferences.edit().clear().commit();
	}
	
	/**
	 * Overwrites the single shared question draft in common_info; clearQuestion removes it.
	 */
	public static void saveQuestion(Context context, String data) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_QUESTION, data);
		editor.commit();
	}

	public static void saveImQuestion(Context context, String data, int uid) {
		SharedPreferences preferences = context.getSharedPreferences(IM_CONSULT_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Key is question plus the uid, so uid 42 uses question42 and each uid keeps its own
		// draft.
		editor.putString(KEY_QUESTION+uid, data);
		editor.commit();
	}

	public static void removeImQuestion(Context context, int uid) {
		SharedPreferences preferences = context.getSharedPreferences(IM_CONSULT_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(KEY_QUESTION+uid);
		editor.commit();
	}
	
	public static String getImQuestion(Context context, int uid) {
		SharedPreferences preferences = context.getSharedPreferences(IM_CONSULT_PREFS, Context.MODE_PRIVATE);
		// Empty string, not null, when no draft exists for the uid.
		String question = preferences.getString(KEY_QUESTION+uid, "");
		return question;
	}
	
	public static void clearQuestion(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(KEY_QUESTION);
		editor.commit();
	}
	
	public static void saveProUid(Context context, String uid) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_PRO_UID , uid);
		editor.commit();
	}
	
	public static String getProUid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		String uid = preferences.getString(KEY_PRO_UID, null);
		return uid;
	}

	/**
	 * 记录预约时输入的内容
	 */
	public static void saveReserveContent(Context context, String content) {
		SharedPreferences sp = context.getSharedPreferences(USER_INPUT_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_RESERVE_CONTENT, content);
		editor.commit();
	}

	/**
	 * 获取预约时输入的内容
	 */
	public static String getReserveContent(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_INPUT_PREFS, Context.MODE_PRIVATE);
		return sp.getString(KEY_RESERVE_CONTENT, "");
	}
	
	/**
	 * 记录预约时选择的时间
	 */
	public static void saveReserveTime(Context context, List<String> time) {
		// A null or empty list is ignored, so any previously saved times stay in place.
		if (time == null || time.size() == 0) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(USER_INPUT_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(time);
		editor.putString(KEY_RESERVE_TIME, json);
		editor.commit();
	}
	
	/**
	 * 获取预约时选择的时间
	 */
	public static List<String> getReserveTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_INPUT_PREFS, Context.MODE_PRIVATE);
		String history = sp.getString(KEY_RESERVE_TIME, null);
		Gson gson = new GsonBuilder().create();
		// Nothing stored gives a null string, which Gson parses to null; otherwise the raw List
		// holds whatever Gson made of each JSON element, strings for saved times.
		List<String> times = gson.fromJson(history, List.class); 
		return times;
	}
	
	public static void clearReserveTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(USER_INPUT_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(KEY_RESERVE_TIME);
		editor.commit();
	}
	
	public static void saveUmCommentNoticeDate(Context context) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Stores only the day, yyyy-MM-dd, so shouldShowUmCommentNotice can compare days.
		editor.putString(KEY_UMCOMMENT_NOTICE, format.format(new Date()));
		editor.commit();
		
	}
	
	/**
	 * True when no date was saved or it differs from today; false once saved today. An unparseable
	 * stored date also gives true.
	 */
	public static boolean shouldShowUmCommentNotice(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		String date = preferences.getString(KEY_UMCOMMENT_NOTICE, "");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		boolean result = true;
		if (TextUtils.isEmpty(date)) {
			// 从来没有显示过
			return result;
		}
		
		try {
			Date old = format.parse(date);
			// Today is formatted then parsed so both dates sit at midnight and compare equal on
			// the same day.
			Date today = format.parse(format.format(new Date()));
			// 与之前存储的日期相同即认为是显示过了
			if (old.compareTo(today) == 0) {
				result = false;
			}
		} catch (ParseException e) {
			
		}
		return result;
	}
	
	public static void clearSearchHistory(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(KEY_SEARCH_HISTORY);
		editor.commit();
	}
	
	/**
	 * Removes only the first equal entry and rewrites the list; nothing is written when the
	 * history is missing or empty.
	 */
	public static void removeSearchHistory(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		List<String> list = getSearchHistory(context);
		if (list != null && list.size() != 0) {
			// Matching uses equals, so the key must match a stored query exactly, case included.
			list.remove(key);
			Gson gson = new GsonBuilder().create();
			String json = gson.toJson(list);
			editor.putString(KEY_SEARCH_HISTORY, json);
			editor.commit();
		}	
	}
	
	/**
	 * Keeps at most 15 queries, newest last: a repeated query is removed and re-appended, and with
	 * 15 others already stored the oldest at index 0 is dropped first, so the size stays 15.
	 */
	public static void addSearchHistory(Context context, String query) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		List<String> list = getSearchHistory(context);
		if (list == null) {
			list = new ArrayList<String>();
			list.add(query);
		} else {
			list.remove(query);		
			if (list.size() >= 15) {
				list.remove(0);
			}
			list.add(query);
		}
		Gson gson = new GsonBuilder().create();
		String json = gson.toJson(list);
		editor.putString(KEY_SEARCH_HISTORY, json);
		editor.commit();
	}
	
	/**
	 * Null when nothing is stored or the JSON cannot be parsed.
	 */
	public static List<String> getSearchHistory(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		String history = preferences.getString(KEY_SEARCH_HISTORY, "");
		List<String> list = null;
		if (!TextUtils.isEmpty(history)) {
			try {
				Gson gson = new GsonBuilder().create();
				list = gson.fromJson(history, List.class);
			} catch (Exception e) {

			}
		}
		return list;
	}
	
	/**
	 * 第一次关注标记
	 */
	public static void setFollowAtFirstTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Only ever sets true; no method in this class clears it.
		editor.putBoolean(KEY_FOLLOW_FIRST_TIME, true);
		editor.commit();
	}
	
	public static boolean isFollowAtFirstTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(COMMON_INFO_PREFS, Context.MODE_PRIVATE);
		// False until setFollowAtFirstTime has run.
		return preferences.getBoolean(KEY_FOLLOW_FIRST_TIME, false);
	}
	
	
}
