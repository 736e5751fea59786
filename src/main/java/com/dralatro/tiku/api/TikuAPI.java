/*
 * Singleton client for the question-bank HTTP API. Construction chooses the official host set, or
 * the test set when a marker file exists on any mounted disk, and each request method joins the
 * active API host with a path and sends it through mAsyncClient. Every request passes its
 * parameters through getParams, which adds a fresh signature from Auth. getHostIp can instead load
 * hosts cached in shared preferences for up to a day, or fetch and cache them.
 */
package com.dralatro.tiku.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dralatro.auth.Auth;
import com.dralatro.bbs.api.BaseAPI;
import com.dralatro.bbs.http.RequestHandle;
import com.dralatro.bbs.http.RequestParams;
import com.dralatro.bbs.http.StorageException;
import com.dralatro.bbs.http.rbFileResponseHandler;
import com.dralatro.bbs.http.rbHttpException;
import com.dralatro.bbs.http.rbImageLoader;
import com.dralatro.tiku.R;
import com.dralatro.tiku.function.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONObject;

public class TikuAPI extends BaseAPI {

	private static final String TAG = TikuAPI.class.toString();

	/**
	 * Created by the first getInstance call and cleared by close.
	 */
	private static TikuAPI mApi = null;
	/**
	 * Overwritten by each getParams call with the latest signature.
	 */
	private static Properties properties = null;

	/**
	 * Three host sets: official, test and active; setHost copies official or test into the active
	 * set that request URLs are built from.
	 */
	public static final String HOST_OFFICIAL_RES = "http://res.example/";
	private String HOST_OFFICIAL_API = "http://api.example/api/";
	private String HOST_OFFICIAL_LATEX = "http://formula.example/latex/";

	private String HOST_TEST_API = "http://192.168.24.241/ytk/";
	private String HOST_TEST_RES = "http://192.168.20.235/";
	private String HOST_TEST_LATEX = "http://192.168.20.235:8000/latex/";

	/**
	 * Active hosts; the constructor replaces these initial values through setHost.
	 */
	private String HOST_API = "http://192.168.24.241/ytk/";
	private String HOST_RES = "http://192.168.20.235/";
	private String HOST_LATEX = "http://192.168.20.235:8000/latex/";
	
	private Context mContext = null;
	
	private static final String KEY_SP = "key_shared_preferences";
	private static final String KEY_HOST_IP = "key_host_ip";
	private static final String KEY_HOST_IP_RES = "key_host_ip_res";
	private static final String KEY_HOST_IP_LATEX = "key_host_ip_latex";
	private static final String KEY_TIME = "key_time";
	/**
	 * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000.
	 */
	private final static long dayMillis = 1000L * 60 * 60 * 24;

	private TikuAPI(Context context) {
		super(context);
		init(context, null, null);
	}

	private void init(Context context, String url, String testUrl) {
		mContext = context;
		// The Auth instance is not kept; it is created before setHost runs and before any request
		// calls Auth.getSignature.
		new Auth(mContext);
		setHost();
	}
	
	// A "BookCapture.test" marker file on any mounted disk switches to the test environment
	private boolean isTest() {
		// Each call runs the mount command again, and getBookSn calls this method on every
		// request.
		ArrayList<String> allDiskRoot = DiskRootPathManager.getAllDiskRoot();
		if (allDiskRoot != null && allDiskRoot.size() > 0) {
			for (String disk : allDiskRoot) {
				File file = new File(disk + "/BookCapture.test");
				if (file.exists()) {
					return true;
				}
			}
		}
		return false;
	}

	private void setHost() {
			// Official hosts are set first so the test branch below can override all three
			// together.
			HOST_API = HOST_OFFICIAL_API;
			HOST_RES = HOST_OFFICIAL_RES;
			HOST_LATEX = HOST_OFFICIAL_LATEX;
			
		if(isTest()) {
			HOST_API = HOST_TEST_API;
			HOST_RES = HOST_TEST_RES;
			HOST_LATEX = HOST_TEST_LATEX;
		}	
		Log.i(TAG, "HOST_API = " + HOST_API);
		Log.i(TAG, "HOST_RES = " + HOST_RES);
		Log.i(TAG, "HOST_LATEX = " + HOST_LATEX);
	}
	
	/**
	 * Takes the three hosts from shared preferences while they are under a day old; otherwise it
	 * requests them from the official server and caches the reply. In test mode it leaves the
	 * hosts unchanged.
	 */
	private void getHostIp(Context context) {
		if(isTest()) {
			return;
		}	
		SharedPreferences sp = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
		String api = sp.getString(KEY_HOST_IP, "");
		String res = sp.getString(KEY_HOST_IP_RES, "");
		String latex = sp.getString(KEY_HOST_IP_LATEX, "");
		// time defaults to 0 when nothing was saved, so the age check below treats the cache as
		// expired.
		long time = sp.getLong(KEY_TIME, 0);
		long currentTime = System.currentTimeMillis();
		Log.i(TAG, "getHostIP() time = " + time + ", currentTime = " + currentTime);
		Log.i(TAG, "getHostIP() Math.abs(currentTime - time) = " + (Math.abs(currentTime - time)) + ", dayMillis = " + dayMillis);
		// Cached hosts expire after one day
		if (Math.abs(currentTime - time) > dayMillis) {
			Log.i(TAG, "getHostIp() clear shared preferences!");
			api = res = latex = "";
		}

		// If any one host is missing, all three are fetched again.
		if (TextUtils.isEmpty(api) || TextUtils.isEmpty(res) || TextUtils.isEmpty(latex)) {
			getHostIP(new BaseAPIListener() {
				@Override
				public void onSuccess(JSONObject response) {
					// Only "ok" equal to 1 counts as success; otherwise nothing is stored and the
					// active hosts stay as they were.
					boolean bRet = (response.optInt("ok", 0) == 1);
					if (bRet) {
						JSONObject data = response.optJSONObject("data");
						String api = "http://" + data.optString("api") + "/";
						String res = "http://" + data.optString("resources") + "/";
						String latex = "http://" + data.optString("latex") + "/";
						SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE).edit();
						editor.putString(KEY_HOST_IP, api);
						editor.putString(KEY_HOST_IP_RES, res);
						editor.putString(KEY_HOST_IP_LATEX, latex);
						// Saving the time with the hosts restarts the one-day validity window.
						editor.putLong(KEY_TIME, System.currentTimeMillis());
						editor.commit();
						HOST_API = api;
						HOST_RES = res;
						HOST_LATEX = latex;
						Log.i(TAG, "getHostIP() api = " + api);
						Log.i(TAG, "getHostIP() resources = " + res);
						Log.i(TAG, "getHostIP() latex = " + latex);
					}
				}
			});
		} else {
			HOST_API = api;
			HOST_RES = res;
			HOST_LATEX = latex;
		}
		Log.i(TAG, "getHostIP() HOST_API = " + HOST_API);
		Log.i(TAG, "getHostIP() HOST_RES = " + HOST_RES);
		Log.i(TAG, "getHostIP() HOST_LATEX = " + HOST_LATEX);
	}

	public Context getContext(){
		return mContext;
	}
	
	public String getHostRes(){
		return HOST_RES;
	}
	
	public String getLatex(){
		// The caller appends the expression to this query prefix.
		return HOST_LATEX + "latex.php?latex=";
	}
	
	/**
	 * A missing network only shows a toast; the instance is still created and returned. Only the
	 * context of the first call is kept.
	 */
	public static TikuAPI getInstance(Context context) {
		if(!NetworkManager.isNetworkConnected(context)){
			ToastManager.showOneLineTip(context,
					context.getResources().getString(R.string.network_invalidate));
		}
		if (mApi == null) {
			mApi = new TikuAPI(context);
		}
		return mApi;
	}
	
	public static void close() {
		if(mApi != null) {
    		// After close, the next getInstance builds a new instance and selects its hosts again.
    		mApi.innerClose();
    		mApi = null;
    	}
	}
	
	public void getHostIP(BaseAPIListener listener)  {
		// Always uses the official API host, whatever the test marker says.
		mAsyncClient.get(mContext, HOST_OFFICIAL_API + "ip", getParams(null), listener);
	}

	public void getCoursesByStage(String stage, BaseAPIListener listener) {
		// Request URLs are built from the active host at call time, so a later host change affects
		// only later requests.
		mAsyncClient.get(mContext, HOST_API + stage + "/courses", getParams(null), listener);
	}

	public void getEditionsByCourse(String course, BaseAPIListener listener) {
		mAsyncClient.get(mContext, HOST_API + course + "/editions", getParams(null), listener);
	}

	public void getPress(int grade, int subject, BaseAPIListener listener) {
		RequestParams params = new RequestParams();
		params.put("type", 1);
		params.put("grade", grade);
		params.put("subject", subject);
		mAsyncClient.get(mContext, HOST_API + "presses", getParams(params), listener);
	}

	public void getBookById(int id, BaseAPIListener listener) {
		mAsyncClient.get(mContext, HOST_API + "books/" + id, getParams(null), listener);
	}

	public void getBooks(String stage, int grade, int subject, String press,
			int timestamp, int count, BaseAPIListener listener) {
		RequestParams params = new RequestParams();
		params.put("stage", stage);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("press", press);
		params.put("timestamp", timestamp);
		params.put("count", count);
		mAsyncClient.get(mContext, HOST_API + "books", getParams(params),
				listener);
	}

	public void getRecommend(int uid, String username, int grade, String yw, String sx, String yy, String wl,
                             String hx, String sw, String zz, String ls, String dl,
                             String province, String city, String school,
                             BaseAPIListener listener) {
		RequestParams params = new RequestParams();

		params.put("username", username);
		params.put("grade", grade);
		params.put("yw", yw);
		params.put("sx", sx);
		params.put("yy", yy);
		params.put("wl", wl);
		params.put("hx", hx);
		params.put("sw", sw);
		params.put("zz", zz);
		params.put("ls", ls);
		params.put("dl", dl);
		params.put("province", province);
		params.put("city", city);
		params.put("school", school);

		// uid goes in the URL path, not the parameters.
		mAsyncClient.post(mContext, HOST_API + "users/" + uid + "/recommend", getParams(params),
				listener);
	}

	public void getChapterById(int id, BaseAPIListener listener) {
		mAsyncClient.get(mContext, HOST_API + "sections/" + id, getParams(null),
				listener);
	}

	public void getQuestionIdsByChapter(int id, int count,
			BaseAPIListener listener) {
		RequestParams params = null;
		// A count of zero or less omits the parameter; getParams still supplies a parameter
		// object.
		if (count > 0) {
			params = new RequestParams();
			params.put("count", count);
		}
		mAsyncClient.get(mContext, HOST_API + "exercise/section/" + id,
				getParams(params), listener);
	}
	
	public void getQuestionIdsByKeyPoint(int id, int count, BaseAPIListener listener) {
		RequestParams params = null;
		if (count > 0) {
			params = new RequestParams();
			params.put("count", count);
		}
		mAsyncClient.get(mContext, HOST_API + "exercise/keypoint/" + id, getParams(params), listener);
	}

	public void getQuestionByIds(String ids, BaseAPIListener listener) {
		RequestParams params = new RequestParams();
		params.put("ids", ids);
		mAsyncClient.get(mContext, HOST_API + "questions", getParams(params),
				listener);
	}
	
	public void getVideosByKeyPointIds(String ids, BaseAPIListener listener) {
		RequestParams params = new RequestParams();
		params.put("ids", ids);
		mAsyncClient.get(mContext, HOST_API + "keypoint/video", getParams(params), listener);
	}

	public RequestHandle fetchFile(Context context, String url, String fileName, String path, int fontSize,
			rbFileResponseHandler responder) {

		// Returns null without calling the responder, because the responder may be missing.
		if (TextUtils.isEmpty(url) || responder == null) {
			Log.e(TAG, "url or listener is empty");
			return null;
		}
		if (!isNetworkAvailable(mContext, responder)) {
			return null;
		}

		// The responder's own directory wins; only when it has none is the default cache directory
		// used and given to the responder.
		String localPath = responder.getLocalDir();
		if (TextUtils.isEmpty(localPath)) {
			try {
				localPath = getDefaultFileCacheDir();
				responder.setLocalPath(localPath, fileName);
			} catch (StorageException e) {
				e.printStackTrace();
				// A storage failure is reported through the responder and no request is made.
				responder.onFailure(new rbHttpException(1007, e));
				return null;
			}
		}
		// Already downloaded: deliver the cached file
		File file = new File(localPath, fileName);
		// An existing file is passed to onSuccess and no request is sent, so a file with this name
		// is downloaded at most once.
		if (file.exists()) {
			if (responder != null) {
				responder.onSuccess(file);
			}
			return null;
		}

		RequestParams params = new RequestParams();
		// The expression is sent as "latex"; fontsize is added only when positive.
		params.put("latex", path);
		if (fontSize > 0) {
			params.put("fontsize", fontSize);
		}

		// Unlike the other request methods, this uses the context passed in rather than mContext.
		return mAsyncClient.get(context, url, getParams(params), responder);
	}

	public rbImageLoader.NetImage fetchImageLocal(Context context, String url, String fileName, int width, int height, ImageView imageView, int defaultBitmapId, int errorBitmapId, final rbImageLoader.LoadListener listener) {
		if (TextUtils.isEmpty(url)) {
			// With an empty URL, the default image is shown only for a positive resource id, and
			// null is returned without loading.
			if (imageView != null && defaultBitmapId > 0) {
				imageView.setImageResource(defaultBitmapId);
			}
			return null;
		}
		if (TextUtils.isEmpty(fileName)) {
			// Without a file name, the MD5 of the URL becomes the cache name, so the same URL maps
			// to the same file.
			fileName = getMd5(url);
		}
		return mImageLoader.loadImage(url, fileName, width, height, imageView, defaultBitmapId, errorBitmapId, listener);
	}
	
	/**
	 * Adds t, sn and device_id to the given object, or to a new one when null, so a caller's
	 * params are modified in place.
	 */
	private RequestParams getParams(RequestParams params) {
		if(params == null) {
			params = new RequestParams();
		}
		// A new signature is read on every call.
		properties = Auth.getSignature();

		params.put("t", properties.getProperty("t"));
		params.put("sn", getBookSn(properties));
		params.put("device_id", properties.getProperty("device_id"));
		return params;
	}
	
	private String getBookSn(Properties properties) {
		// In test mode a fixed serial replaces the signed one, matching the test hosts chosen by
		// setHost.
		if(isTest()) {
			return "tikutest";
		} else {
			return properties.getProperty("sn");
		}
	}

	public void getDistrict(final int pid, final int level,	final String token, BaseAPIListener listener) {
		RequestParams params = new RequestParams();
		params.put("pid",pid);
		params.put("level",level);

		mAsyncClient.get(mContext, HOST_API+"districts", getParams(params),listener);
	}

	public void getLocation(int coordType, float lng, float lat, BaseAPIListener listener) {
		RequestParams params = new RequestParams();
		params.put("coordType", coordType);
		// Coordinates are sent as text; 116.4f becomes "116.4".
		params.put("lng", "" + lng);
		params.put("lat", "" + lat);
		mAsyncClient.get(mContext, HOST_API + "location", getParams(params), listener);
	}
}
