/*
 * A WebView subclass that renders question content as HTML and keeps the user's answers in a
 * Question model. setContent loads one Question and addContent loads one per flag into
 * questionMap. Either way the code then calls show, which pushes this view's display settings into
 * QuestionUtils, builds the HTML and loads it on mHandler with netBasePath as the base URL. Page
 * scripts call back through the "JavaScriptObject" bridge to store answers and self-ratings,
 * report heights, or toggle audio through the MediaPlayUtils singleton. Audio button state goes
 * back to the page as javascript: URLs, and image requests under netBasePath are served from
 * matching files under localBasePath. The fluent display setters only take effect at the next
 * show, so they must be called before setContent or addContent.
 */
package com.dralatro.common.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dralatro.bookwebview.R;
import com.dralatro.common.external.WebViewCallback;
import com.dralatro.common.jsobject.QuestionJsObject;
import com.dralatro.common.model.Question;
import com.dralatro.common.parser.QuestionUtils;
import com.dralatro.common.util.CmLog;
import com.dralatro.common.util.FileUtils;
import com.dralatro.common.util.MediaPlayUtils;
import com.dralatro.common.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyQuestionWebView extends WebView{

	private final static String TAG = "MyQuestionWebView";
	private QuestionJsObject mQuestionJsObject;
	private Context mContext;
	private WebViewCallback callback;
	/**
	 * Message code handled by mHandler: msg.obj is shown as a toast. Audio load and permission
	 * failures send it through sendHandler.
	 */
	public static final int SHOW_TOAST_MSG = 256;

	/**
	 * A single toast is reused so a new message replaces the text instead of queueing another
	 * toast; reset cancels it and drops it.
	 */
	private Toast mToast;

	/**
	 * Static, so it is shared by every instance and every call: it holds the previous input of
	 * stringToUnicode.
	 */
	static String lastUnicodeStr = "";

	/**
	 * Stays -1 until a constructor or setSubject sets it; passed to QuestionUtils.setSubject on
	 * each show.
	 */
	private int subject = -1;
	private boolean showExampleIcon = false;
	private boolean showQstTitleName = false;
	private boolean userSelfRatingObjectiveBlank = false;
	/**
	 * Kept without a trailing separator. It serves as the base URL of the loaded HTML, the prefix
	 * that shouldInterceptRequest maps to local files, and the base URL given to MediaPlayUtils.
	 */
	private String netBasePath = "";
	/**
	 * Directory that mirrors netBasePath for cached images and audio, also kept without a trailing
	 * separator. It stays empty until setLocalBasePath or the first startPlayAudio fills it.
	 */
	private String localBasePath = "";
	/**
	 * Only setShowCtBtn changes this, and it only sets it to true.
	 */
	private boolean showCtBtn = false;
	private String ctBtnText = null;

	//是显示选项,参考,解析
	private boolean showAccessoryOptions = true, showAccessoryContent = true;
	//是否显示用户答案结果
	private boolean showUserAnswerResult = true;
    //是否显示解答题中间提示内容
	private boolean showSolutionAccessoryContent = true;

	/**
	 * Records which entry point loaded content last, "setContent" or "addContent". The score and
	 * count getters sum over questionMap only in the "addContent" case.
	 */
	private String addDataType = null;
	/**
	 * The Question currently rendered. In addContent mode it is the map entry chosen by the latest
	 * flag.
	 */
	private Question question = null;
	/**
	 * Key used by addContent and getQstCompletionStatus when the flag is empty.
	 */
	private final String FLAG_NORMAL = "normal";
	/**
	 * Created lazily by addContent; reset clears it and nulls it, and every setContent call runs
	 * reset.
	 */
	private HashMap<Object, Question> questionMap = null;

	/**
	 * Each constructor stores the context and then runs init. The subject constructor sets subject
	 * before init.
	 */
	public MyQuestionWebView(Context context){
		super( context );
		mContext = context;
		init();
	}
	
	public MyQuestionWebView(Context context, int subject){
		
		super( context );
		mContext = context;
		this.subject = subject;
		init();
	}
	
	public MyQuestionWebView( Context context, AttributeSet attrs ){

		super( context, attrs, 0 );
		mContext = context;
		init();
	}

	public MyQuestionWebView( Context context, AttributeSet attrs, int defStyle ){

		super( context, attrs, defStyle );
		mContext = context;
		init();
	}

	/**
	 * Configures the settings, the long-press and key listeners, the JS bridge, the audio listener
	 * and mHandler. mClient and webChromeClient are field initializers, so they are already built
	 * when init runs.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings({ "deprecation", "unused" })
	private void init() {
		
		WebSettings webSettings = getSettings();
		WebSettings settings = webSettings;
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled( true );// 设置webview支持javascript脚本
		settings.setAllowFileAccess( true );// 设置可以访问文件

		settings.setSupportZoom( true );// 设置支持缩放
		settings.setDefaultTextEncodingName( "utf-8" );
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort( true );
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		settings.setAppCacheEnabled(false);
		settings.setDomStorageEnabled( true );

		// Network images stay blocked until mClient.onPageFinished unblocks them, so the page
		// layout loads before its images.
		settings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染.  

		//禁止长按事件
		setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				// Returning true consumes the long click, so the WebView's own long-press handling
				// never runs.
				return true;
			}
		});
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		setWebViewClient(mClient);
		setWebChromeClient(webChromeClient);
		
		mQuestionJsObject = new QuestionJsObject();
		mQuestionJsObject.setQuestionJsObjListener(new QuestionJsObject.QuestionJsObjListener() {
			
			@Override
			public void onRead(String id, String srcs) {
				
				// Debounce: an audio tap within 500 ms of the last accepted tap is ignored (see
				// checkClickFast).
				if(checkClickFast(mLastClickTime)){
					return;
				}
				read(id, srcs);
			}
			
			@Override
			public void getFocusPostion(int height) {
				if (callback != null) {
					callback.getFocusPostion(height);
				}
			}
			
			@Override
			public float getDeviceScale() {
				
				return getResources().getDisplayMetrics().density;
			}
			
			@Override
			public void onGetWebContentHeight(final String type,
					final int height) {
				
				// Bridge calls arrive on a WebView background thread, so the callback is posted to
				// mHandler. The mHandler check also covers the window before init assigns it.
				if(callback != null){
					if(mHandler != null){
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								Log.d(TAG, "QuestionJsObjListener.onGetWebContentHeight: type=" + type + "; height=" + height);
								
								// The two type strings match the entries of getHeightJs sent from
								// onPageFinished. availHeight goes to overheight, clientHeight
								// goes to solveheight with 2, and any other type is ignored.
								if (type.equals("window.screen.availHeight")) {
									callback.overheight(height, false);
								} else {
									if (type.equals("document.body.clientHeight")) {
										if ( callback != null) {
											callback.solveheight(height, 2);
										}
									}
								}
							}
						});
					}
				}
			}
			
			@Override
			public void onSetUserAnswer(String qstId, String idx, String userAnswer) {
				
				try{
					// A non-numeric idx is only logged and the answer is dropped.
					int int_idx = Integer.parseInt(idx);
					MyQuestionWebView.this.setUserAnswer(qstId, int_idx, userAnswer);
				}catch(NumberFormatException ex){
					ex.printStackTrace();
				}
			}

			@Override
			public void onSetSelfRating( String qstId,String objRating) {
				MyQuestionWebView.this.setSelfRating(qstId, objRating);
			}

			@Override
			public void onCtBtnClick( final String qstId) {
				
				Log.v("hqb", "hqb__onCtBtnClick__qstId = "+qstId+"__callback = "+callback);
				// Posted so that callback.onCtBtnClick runs on mHandler's thread, not the bridge
				// thread.
				if(mHandler != null){
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							if(callback != null){
								callback.onCtBtnClick(qstId);
							}
						}
					});
				}
			}

			@Override
			public void onLinkedStr(String divQstId, String linkedStr) {
				Log.d(TAG, "onLinkedStr: ; divQstId ="+divQstId
						+ "; linkedStr ="+linkedStr);

				// The question id is the second "-" segment of the div id, so "div-123" and
				// "div-123-4" both give "123". An id with no "-" is ignored.
				if(divQstId != null){
					String[] idArr = divQstId.split("-");
					if(idArr.length > 1){
						String qstId = idArr[1];
						Log.d(TAG, "onLinkedStr:  qstId ="+qstId);
						// The two-argument overload stores the linked string at answer index 0.
						MyQuestionWebView.this.setUserAnswer(qstId, linkedStr);
					}
				}
			}

			@Override
			public String getLinkedStr(String divQstId) {
				String linkedStr = "";
				if(divQstId != null){
					String[] idArr = divQstId.split("-");
					if(idArr.length > 1){
						String qstId = idArr[1];
						linkedStr = MyQuestionWebView.this.getUserAnswer(qstId);
						Log.d(TAG, "onLinkedStr:  qstId ="+qstId
								+"; linkedStr ="+linkedStr);
					}
				}
				//linkedStr may be null
				linkedStr = linkedStr != null && !TextUtils.isEmpty(linkedStr) ? linkedStr : "";
				// Never returns null to the page; a missing item or answer becomes "".
				return linkedStr;
			}

			@Override
			public String getAnswerLinkedStr(String divQstId) {
				String answerLinkedStr = "";
				if(divQstId != null){
					String[] idArr = divQstId.split("-");
					if(idArr.length > 1){
						String qstId = idArr[1];
						// Reads the item's answer linked string, with the same id parsing and ""
						// fallback as getLinkedStr.
						answerLinkedStr = MyQuestionWebView.this.getQstAnswerLinkedStr(qstId);
						Log.d(TAG, "onLinkedStr:  qstId ="+qstId
								+"; answerLinkedStr ="+answerLinkedStr);
					}
				}
				answerLinkedStr = answerLinkedStr != null && !TextUtils.isEmpty(answerLinkedStr) ? answerLinkedStr : "";
				return answerLinkedStr;
			}
		});
		// Exposes the listener-backed object under the name that the injected script in
		// onPageFinished also calls.
		addJavascriptInterface(mQuestionJsObject, "JavaScriptObject");
		
		// Every end state (error, finish, load error, permission error) clears mIsPlaying and sets
		// the button of mCurReadId back to idle. The two error cases also queue a toast through
		// sendHandler so it is shown on mHandler's thread.
		mMediaPlayListener = new MediaPlayUtils.OnMediaPlayListener() {

			@Override
			public void onPlayStart() {
				Log.d(TAG, "mMediaPlayListener.onPlayStart: ");
			}

			@Override
			public void onPlayError() {
				
				Log.d(TAG, "mMediaPlayListener.onPlayError: ");
				mIsPlaying = false;
				setAudioBtnStatus(mCurReadId, false);
			}

			@Override
			public void onPlayFinish() {
				
				Log.d(TAG, "mMediaPlayListener.onPlayFinish: ");
				mIsPlaying = false;
				setAudioBtnStatus(mCurReadId, false);
			}

			@Override
			public void onLoadError(String url) {
				
				Log.d(TAG, "mMediaPlayListener.onLoadError: ");
				mIsPlaying = false;
				if(mContext != null){
					sendHandler(SHOW_TOAST_MSG, mContext.getResources().getString(R.string.sound_loading_error));
				}
				setAudioBtnStatus(mCurReadId, false);
			}

			@Override
			public void onSecurityException() {
				
				Log.d(TAG, "mMediaPlayListener.onSecurityException: ");
				mIsPlaying = false;
				if(mContext != null){
					sendHandler(SHOW_TOAST_MSG, "音频播放失败，请检查权限！");
				}
				setAudioBtnStatus(mCurReadId, false);
			}
		};

		// The no-argument Handler binds to the Looper of the thread running the constructor, so
		// every post below runs there.
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				switch(msg.what){
				
				case SHOW_TOAST_MSG:
					if(msg.obj != null){
						showToast(msg.obj.toString());
					}
					break;
				default:
					break;
				}
			};
		};

		setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				Log.d(TAG, "onKey: keyCode=" + keyCode);
				
				// Returning false leaves key handling to the WebView; the listener only logs.
				return false;
			}
		});
	}
	
	/**
	 * 将字符串转成Unicode
	 * @param str
	 * @return
	 */
	public static String stringToUnicode(String str){
		
		String subStr = str;
		if(!TextUtils.isEmpty(lastUnicodeStr)){
			subStr = str.replace(lastUnicodeStr, "");
		}
		
		lastUnicodeStr = str;
		StringBuffer unicode = new StringBuffer();      
		for(int i = 0; i < subStr.length(); i++){
			
			char c = subStr.charAt(i);
			unicode.append("\\u" + Integer.toHexString(c));     
		}
		String s = unicode.toString();
		
		Log.d(TAG, "stringToUnicode: unicode.toString()=" + unicode.toString());
		return s; 
	}
	
	/**
	 * The fluent setters below only store flags; show reads them when it builds the HTML.
	 */
	public MyQuestionWebView setSubject(int subject){
		
		this.subject = subject;
		return this;
	}
	
	public MyQuestionWebView setCallback(WebViewCallback callback){
		
		this.callback = callback;
		return this;
	}
	
	public boolean isShowExampleIcon(){
		
		return showExampleIcon;
	}
	
	public MyQuestionWebView setShowExampleIcon(boolean isShowExampleIcon){
		
		this.showExampleIcon = isShowExampleIcon;
		return this;
	}

	public MyQuestionWebView setShowCtBtn(String ctBtnText){

		this.showCtBtn = true;
		this.ctBtnText = ctBtnText;
		return this;
	}
	
	public MyQuestionWebView setShowQstTitleName(boolean isShowQstTitleName){
		
		this.showQstTitleName = isShowQstTitleName;
		return this;
	}

	public MyQuestionWebView showAccessoryOptions(boolean isShow){
		
		this.showAccessoryOptions = isShow;
		return this;
	}
	
	public MyQuestionWebView showAccessoryContent(boolean isShow){
		
		this.showAccessoryContent = isShow;
		return this;
	}

	public MyQuestionWebView setShowUserAnswerResult(boolean isShow){

		this.showUserAnswerResult = isShow;
		return this;
	}
	
	public MyQuestionWebView setUserSelfRatingObjectiveBlank(boolean selfRatingObjectiveBlank){
		
		this.userSelfRatingObjectiveBlank = selfRatingObjectiveBlank;
		return this;
	}
	
	/**
	 * Builds the numeric type codes passed to QuestionUtils.setAccessoryShowTypeList. The options
	 * flag adds 101 and 102 and the content flag adds 181, so with both flags off the list is
	 * empty.
	 */
	private ArrayList<Integer> getAccessoryTypeShowList(){
		
		ArrayList<Integer> showAccessoryTypeList = new ArrayList<>();
		if(showAccessoryOptions){
			showAccessoryTypeList.add(101);
			showAccessoryTypeList.add(102);
		}
		if(showAccessoryContent){
			showAccessoryTypeList.add(181);
		}
		return showAccessoryTypeList;
	}

    public MyQuestionWebView showSolutionAccessoryContent(boolean isShow){

        this.showSolutionAccessoryContent = isShow;
        return this;
    }

    /**
     * Holds 181 only while showSolutionAccessoryContent is true; otherwise the list is empty.
     */
    private ArrayList<Integer> getSolutionAccessoryTypeShowList(){

        ArrayList<Integer> solutionAccessoryTypeShowList = new ArrayList<>();
        if(showSolutionAccessoryContent){
            solutionAccessoryTypeShowList.add(181);
        }
        return solutionAccessoryTypeShowList;
    }
	
	public String getNetBasePath() {
		return netBasePath;
	}
	
	/**
	 * Stripping the trailing separator keeps the prefix swap in shouldInterceptRequest consistent
	 * with localBasePath, which is stripped the same way.
	 */
	public MyQuestionWebView setNetBasePath(String netBasePath) {
		
		//去掉结尾的/
		this.netBasePath = FileUtils.endWithOutFileSeparator(netBasePath);
		
		return this;
	}
	
	public String getLocalBasePath() {
		return localBasePath;
	}

	public MyQuestionWebView setLocalBasePath(String localBasePath) {
		
		// An empty value falls back to the app cache dir plus "/bookwebview". If there is no
		// context or cache dir, the given value is used as the prefix instead.
		if(TextUtils.isEmpty(localBasePath)){
			File cacheFile = null;
			Context context = getContext();
			if(context != null){
				cacheFile = context.getCacheDir();
			}
			if(cacheFile != null){
				localBasePath = cacheFile.getAbsolutePath();
			}
			localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "bookwebview";
		}
		//去掉结尾的/
		this.localBasePath = FileUtils.endWithOutFileSeparator(localBasePath);
		
		return this;
	}
	
	public Question getQuestion(){
		
		return question;
	}

	public MyQuestionWebView setContent(JSONObject questionContent, boolean showResult){

		addDataType = "setContent";

		// A null object leaves the current page and model untouched. Otherwise the object is
		// wrapped in a one-element array and loaded with no title info.
		if ( questionContent != null) {
			JSONArray questionContentArray = new JSONArray();
			questionContentArray.put(questionContent);
			setContent(questionContentArray, showResult);
		}

		return this;
	}
	
	public MyQuestionWebView setContent(JSONArray questionContentArray){
		
		// Passes null title info, which ends in showResult false through the three-argument
		// overload.
		setContent(questionContentArray, null);
		return this;
	}
	
	public MyQuestionWebView setContent(JSONArray questionContentArray, boolean showResult){
		
		setContent(questionContentArray, null, showResult);
		return this;
	}
	
	public MyQuestionWebView setContent(JSONArray questionContentArray, JSONArray asWholeQstTitleInfoArray){
		
		return setContent(questionContentArray, asWholeQstTitleInfoArray, false);
	}
	
	public MyQuestionWebView setContent(JSONArray questionContentArray, JSONArray asWholeQstTitleInfoArray, boolean showResult){
		
		addDataType = "setContent";
		
		// reset also removes pending handler posts, so an HTML load queued by an earlier show
		// cannot overwrite the new content.
		reset();
		question = null;
		
		// A null or empty array leaves question null, and show then clears the page.
		if(questionContentArray != null && questionContentArray.length() > 0){
			
			question = new Question(showExampleIcon, userSelfRatingObjectiveBlank);
			question.setQuestion(questionContentArray, asWholeQstTitleInfoArray);
		}
		
		show(showResult);
		
		return this;
	}
	
	public MyQuestionWebView addContent(String flag, JSONArray questionContentArray, JSONArray asWholeQstTitleInfoArray){
		
		addDataType = "addContent";

		// The map persists across addContent calls until a setContent or another reset.
		if(questionMap == null){
			
			questionMap = new HashMap<>();
		}

		if(TextUtils.isEmpty(flag)){
			flag = FLAG_NORMAL;
		}

		// A stored flag reuses its Question and ignores the new arrays. An unknown flag with data
		// forces a new Question. An unknown flag without data keeps whatever question was current,
		// even one stored under another flag.
		if(questionMap.containsKey(flag)){
			question = questionMap.get(flag);
		}else if(questionContentArray != null && questionContentArray.length() > 0){
			question = null;
		}

		if(question == null){
			
			if(questionContentArray != null && questionContentArray.length() > 0){

				question = new Question(showExampleIcon, userSelfRatingObjectiveBlank);
				question.setQuestion(questionContentArray, asWholeQstTitleInfoArray);
			
				questionMap.put(flag, question);
			}
		}

		// Always shown with showResult false, which clears the user answers of the chosen
		// Question. So with addContent("A", a, null), then "B", then addContent("A", null, null),
		// A is reloaded with its answers cleared.
		show(false);
		
		return this;
	}
	
	@SuppressLint("JavascriptInterface")
	private MyQuestionWebView show(boolean showResult){
		
		// The answer is shown exactly when the result is.
		if(showResult){
			return show(showResult, true);
		}else{
			return show(showResult, false);
		}
	}
	
	private MyQuestionWebView show(boolean showResult, boolean showAnswer){

		if(question != null){
			
			// Without the result view, stored answers are cleared before the HTML is built.
			if(!showResult){
				question.clearUserAnswer();
			}
			
			// QuestionUtils is configured through static calls immediately before makeHtmlStr, so
			// these settings must be pushed before the build, in this order.
			QuestionUtils.setShowCtBtn(showCtBtn, ctBtnText);
			QuestionUtils.setShowQstTitleName(showQstTitleName);
			QuestionUtils.setAccessoryShowTypeList(getAccessoryTypeShowList());
			QuestionUtils.setSolutionAccessoryShowTypeList(getSolutionAccessoryTypeShowList());
			QuestionUtils.setSubject(subject);
			QuestionUtils.setShowResult(showResult);
			QuestionUtils.setShowAnswer(showAnswer);
			QuestionUtils.setUserSelfRatingObjectiveBlank(userSelfRatingObjectiveBlank);
			QuestionUtils.setShowUserAnswerResult(showUserAnswerResult);
			final String htmlStr = QuestionUtils.makeHtmlStr(mContext, question);
			
			// The load is posted so it runs on mHandler's thread. netBasePath as the base URL
			// resolves relative resources under it, where shouldInterceptRequest can map them to
			// local files.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					
					// If makeHtmlStr returns empty, the model is reset and the page is blanked.
					if(TextUtils.isEmpty(htmlStr)){
						reset();
						clearContent();
					}else{
						loadDataWithBaseURL(netBasePath, htmlStr, "text/html", "UTF-8", null);
					}
				}
			});
		}else{
			reset();
			clearContent();
		}
		
		return this;
	}

	public int getAnswerScore(){
		int score = 0;
		// Returns 0 when nothing is loaded. In addContent mode it sums every stored Question (A
		// scoring 3 and B scoring 5 gives 8); otherwise it uses only the current question.
		if(question != null && addDataType != null){
			if(addDataType.equalsIgnoreCase("addContent")){
				if(questionMap != null){
					Iterator<Map.Entry<Object, Question>> iterator = questionMap.entrySet().iterator();
					while(iterator.hasNext()){
						Map.Entry<Object, Question> entry = iterator.next();
						Question q = entry.getValue();
						if(q != null){
							score += q.getAnswerScore();
						}
					}
				}
			}else{
				score = question.getAnswerScore();
			}
		}
		return score;
	}

	/**
	 * Uses the same mode split as getAnswerScore: the sum over questionMap after addContent,
	 * otherwise the current question's count.
	 */
	public int getQstItemCount(){
		int qstItemCount = 0;
		if(question != null && addDataType != null){
			if(addDataType.equalsIgnoreCase("addContent")){
				if(questionMap != null){
					Iterator<Map.Entry<Object, Question>> iterator = questionMap.entrySet().iterator();
					while(iterator.hasNext()){
						Map.Entry<Object, Question> entry = iterator.next();
						Question q = entry.getValue();
						if(q != null){
							qstItemCount += q.getQstItemCount();
						}
					}
				}
			}else{
				qstItemCount = question.getQstItemCount();
			}
		}
		return qstItemCount;
	}

	/**
	 * Same mode split again, counting items answered correctly.
	 */
	public int getAnswerRightQstItemCount(){
		int answerRightQstItemCount = 0;
		if(question != null && addDataType != null){
			if(addDataType.equalsIgnoreCase("addContent")){
				if(questionMap != null){
					Iterator<Map.Entry<Object, Question>> iterator = questionMap.entrySet().iterator();
					while(iterator.hasNext()){
						Map.Entry<Object, Question> entry = iterator.next();
						Question q = entry.getValue();
						if(q != null){
							answerRightQstItemCount += q.getAnswerRightQstItemCount();
						}
					}
				}
			}else{
				answerRightQstItemCount = question.getAnswerRightQstItemCount();
			}
		}
		return answerRightQstItemCount;
	}
	
	/**
	 * Re-renders the current question. Passing false clears its stored answers (see show).
	 */
	public void showResult(boolean showResult){
		
		show(showResult);
	}
	
	public void showResult(boolean showResult, boolean showAnswer){
		
		show(showResult, showAnswer);
	}

	/**
	 * Stops audio, cancels the toast and pending posts, and drops every loaded Question. It does
	 * not touch the page; clearContent does that.
	 */
	private void reset(){
		
		stopPlayAudio();
		
		if(mToast != null){
			mToast.cancel();
			mToast = null;
		}

		if(mHandler != null){
			mHandler.removeCallbacksAndMessages(null);
		}
		
		if(questionMap != null){
			questionMap.clear();
			questionMap = null;
		}
		if(question != null){
			question = null;
		}
	}
	
	public void clearContent(){
		
		if(mHandler != null){
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					
					// From API 18 the page is blanked by loading about:blank; older versions use
					// clearView.
					if (Build.VERSION.SDK_INT>=18) {
						loadUrl("about:blank");
					}else {
						clearView();
					}
				}
			});
		}
	}
	
	public MyQuestionWebView stopPlayAudio(){
		
		stopPlayAudio(mCurReadId);
		return this;
	}
	
	//开始播放音频的id
	private String mCurReadId = "";
	//当前列表
	private ArrayList<String> mCurSoundList = new ArrayList<>();
	//音频播放监听
	private MediaPlayUtils.OnMediaPlayListener mMediaPlayListener;

	/**
	 * True from startPlayAudio until a stop or a listener end state.
	 */
	private boolean mIsPlaying = false;
	/**
	 * Tapping toggles playback. Tapping "a" plays it, tapping "a" again while playing stops it,
	 * and tapping "b" stops "a" and starts "b". An empty id just stops the current audio.
	 */
	private void read(String id, String srcs){

		Log.d(TAG, "read: id=" + id + "; srcs=" + srcs);
		if(TextUtils.isEmpty(id)){
			stopPlayAudio(mCurReadId);
		}else{
			if(id.equals(mCurReadId)){
				if(mIsPlaying){
					//正在播放，则停止
					stopPlayAudio(mCurReadId);
				}else{
					// Tapping the same id while it is idle replays it with the new srcs.
					startPlayAudio(mCurReadId, srcs);
				}
			}else{
				//停止之前的播放
				stopPlayAudio(mCurReadId);
				//开始播放新的
				startPlayAudio(id, srcs);
				// Also records the id when startPlayAudio bailed out on empty srcs, so the next
				// tap on it counts as the same id.
				mCurReadId = id;
			}
		}
	}
	
	private void startPlayAudio(String id, String srcs){

		// Fills localBasePath lazily as setLocalBasePath does, so audio downloads have a target
		// even if no path was set.
		if(TextUtils.isEmpty(localBasePath)){
			File cacheFile = null;
			Context context = getContext();
			if(context != null){
				cacheFile = context.getCacheDir();
				if(cacheFile != null){
					CmLog.d(TAG, "startPlayAudio: getExternalCacheDir =" + cacheFile.getAbsolutePath());
					CmLog.d(TAG, "startPlayAudio: getCacheDir =" + (context.getCacheDir() != null ? context.getCacheDir().getAbsolutePath() : null));
				}
			}
			if(cacheFile != null){
				localBasePath = cacheFile.getAbsolutePath();
			}
			localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "bookwebview";
		}

		// srcs is a comma-separated list. For example, "a.mp3,b.mp3" becomes two entries, and the
		// whole list is passed to play at once.
		if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(srcs)){
			
			//停止之前的播放
			stopPlayAudio(mCurReadId);
			
			mCurSoundList.clear();
			mIsPlaying = true;
			mCurReadId = id;
			String[] srcList = srcs.split(",");
			if(srcList.length > 0){
				Collections.addAll(mCurSoundList, srcList);
			}
			if(mCurSoundList.size() > 0){
				
				// The page button switches to playing before playback starts, and the listener
				// switches it back.
				setAudioBtnStatus(id, true);

				// The singleton is reconfigured on every play, so this view's listener and paths
				// replace any earlier caller's settings.
				MediaPlayUtils.getInstance()
				.setOnMediaPlayListener( mMediaPlayListener)
				.setBasePath(localBasePath)
				.setBaseUrl(netBasePath)
				.setIsDownLoad(true)
				.setPlayTag(mCurReadId);
				if(callback != null){
					callback.startPlay();
				}

				MediaPlayUtils.getInstance().play( mCurSoundList);
			}
		}else{
			// An empty id or srcs only stops playback and resets the matching button.
			stopPlayAudio(id);
		}
	}
	
	private void stopPlayAudio(String id){
		
		mIsPlaying = false;
		MediaPlayUtils.getInstance().stop();
		
		// An empty id resets every audio button on the page; otherwise only that id's button
		// changes.
		if(TextUtils.isEmpty(id)){
			resetAudioBtnStatus();
		}else{
			setAudioBtnStatus(id, false);
		}
	}
	
	/**
	 * 设置按钮状态
	 * @param id audio的id
	 * @param reading 是否正在播放
	 */
	private void setAudioBtnStatus(final String id, final boolean reading){
		
		// Posts a javascript: URL with both values quoted as strings. For example, id "a1" while
		// reading gives setAudioBtnStatus('a1','1').
		if(mHandler != null){
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					
					loadUrl("javascript:setAudioBtnStatus(" + "'" + id + "'" + "," + "'" + (reading ? 1 : 0) + "'" + ")");
				}
			});
		}
	}
	
	/**
	 * 重置所有的按钮状态
	 */
	private void resetAudioBtnStatus(){
		
		if(mHandler != null){
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					
					loadUrl("javascript:resetAudioBtnStatus()");
				}
			});
		}
	}
	
	/**************************************** 设置用户答案 ***************************************************/
	private void setUserAnswer(String qstId, String userAnswer){
		// The single-value form of the answer always uses index 0.
		setUserAnswer(qstId, 0, userAnswer);
	}

	private void setUserAnswer(String qstId, int idx, String userAnswer){
		
		// Ignored when no question is loaded or the id matches no item.
		if(question != null && qstId != null){
			
			Question.Item qstItem = question.getQstItem(qstId);
			if(qstItem != null){
				
				qstItem.setUserAnswer(idx, userAnswer);
			}
		}
	}

	public Question.Item getQuestionItem(String qstId){

		Question.Item qstItem = null;
		if(question != null && qstId != null){

			qstItem = question.getQstItem(qstId);
		}

		return qstItem;
	}

	private String getUserAnswer(String qstId){

		// Returns "" when no item is found. The item itself may return null, which the bridge
		// turns into "".
		String qstRealAnswer = "";
		if(question != null && qstId != null){

			Question.Item qstItem = question.getQstItem(qstId);
			if(qstItem != null){

				qstRealAnswer = qstItem.getUserAnswer();
			}
		}
		return qstRealAnswer;
	}

	private String getQstAnswerLinkedStr(String qstId){

		String qstAnswer = "";
		if(question != null && qstId != null){

			Question.Item qstItem = question.getQstItem(qstId);
			if(qstItem != null){

				qstAnswer = qstItem.getAnswerLinkedStr();
			}
		}
		return qstAnswer;
	}
	
	private void setSelfRating(String qstId,String objRating){
	
		if(question != null && qstId != null){
			
			Question.Item qstItem = question.getQstItem(qstId);
			if(qstItem != null){
				// "1" marks the item self-rated as 1; any other value stores 0.
				if(objRating.equals("1")){
					qstItem.setSelfRatingStatus(1);
				}else{
					qstItem.setSelfRatingStatus(0);
				}
				
			}
		}
	}
	
	/**************************************************************************************************/
	
	public boolean isSelfRatingType(String qstId){
		
		boolean isSelfRatingType = false;
		if(qstId != null && question != null){
			
			Question.Item qstItem = question.getQstItem(qstId);
			if(qstItem != null){
				isSelfRatingType = qstItem.isSelfRatingType();
			}
		}
		
		return isSelfRatingType;
	}
	
	public boolean isQstItemAnswered(String qstId){
		
		// Only completion status 2 counts as answered; a missing question or item gives status 0.
		return qstId != null && getQstItemCmpleteStatus(qstId) == 2;
	}
	
	public boolean isQstItemRight(String qstId){
		
		boolean isAnswerRight = false;
		if(qstId != null && question != null){
			
			Question.Item qstItem = question.getQstItem(qstId);
			if(qstItem != null){
				isAnswerRight = qstItem.checkAnswer();
			}
		}
		
		return isAnswerRight;
	}
	
	@SuppressWarnings("unused")
	public boolean isQstItemSelfRated(String qstId){
		boolean isQstItemSelfRated = false;
		if(qstId != null && question != null){
			
			Question.Item qstItem = question.getQstItem(qstId);
			if(qstItem != null){
				isQstItemSelfRated = qstItem.hasSelfRated();
			}
		}
		
		return isQstItemSelfRated;
	}

    public int getQstItemCmpleteStatus(String qstId){
    	
    	// Returns 0 when no question is loaded or the id is unknown; otherwise it returns the
    	// item's own status.
    	int cmpleteStatus = 0;
    	
		if(question != null){
			
			Question.Item qstItem = question.getQstItem(qstId);
			if(qstItem != null){
				cmpleteStatus = qstItem.getCompletionStatus();
			}
		}
		return cmpleteStatus;
    }

    public int getQstCompletionStatus(String flag){

	    int completionStatus = 0;

	    if(TextUtils.isEmpty(flag)){
	    	flag = FLAG_NORMAL;
	    }

		// Reads only questionMap, so after setContent, which nulls the map, this returns 0.
		if(questionMap != null){

			Question question = questionMap.get(flag);
			if(question != null){

				ArrayList<String> realQstIds = question.getRealQstIds();
				if(realQstIds != null){

					int status = 0;
					for(String realQstId : realQstIds){

						Question.Item qstItem = question.getQstItem(realQstId);
						if(qstItem != null){
							status += qstItem.getCompletionStatus();
						}
					}

					// The item statuses are summed over the real ids: a sum of 0 gives 0, a sum of
					// twice the count gives 2, and anything else gives 1. For example, statuses 2,
					// 2, 0 sum to 4, which is not 6, so the result is 1; an empty id list sums to
					// 0.
					if(status == 0){
						completionStatus = 0;
					}else if(status == realQstIds.size() * 2){
						completionStatus = 2;
					}else{
						completionStatus = 1;
					}
				}
			}
		}

		return completionStatus;
    }

	private void showToast(int strId){
		
		if(mContext != null){
			
			showToast(mContext.getResources().getString(strId));
		}
	}
	
	private void showToast(String str){
		
		// Empty text is skipped, so no blank toast is shown.
		if(TextUtils.isEmpty(str)){
			
			return;
		}
		
		if(mToast != null){
			mToast.setText(str);
		}else{
			mToast = Toast.makeText(mContext, str, Toast.LENGTH_LONG);
		}
		mToast.show();
	}

	private long mLastClickTime = 0;
	private boolean checkClickFast(long lastClickTime){
		
		boolean isClickFast = false;
		long curTime = System.currentTimeMillis();
		// Only accepted calls move mLastClickTime. With an accept at t=0, a tap at 300 ms is
		// rejected and a tap at 600 ms is accepted.
		if((curTime - lastClickTime) < 500){
			
			isClickFast = true;
		}else{
			
			mLastClickTime = curTime;
		}
		return isClickFast;
	}

	/**
	 * Assigned in init, after the field initializers have set it to null.
	 */
	private Handler mHandler = null;
	private void sendHandler(final int what){
		
		sendHandler(what, null);
	}
	
	/**
	 * Messages are handled by mHandler.handleMessage on the handler's thread. Without a handler
	 * the message is dropped.
	 */
	private void sendHandler(final int what, final Object obj){
		if(mHandler != null){
			Message msg = mHandler.obtainMessage();
			msg.what = what;
			msg.obj = obj;
			mHandler.sendMessage(msg);
		}
	}

	private boolean isInsideLocalBase(File file){
		try {
			// Canonical paths resolve ".." and symlinks before the comparison.
			String base = new File(localBasePath).getCanonicalPath();
			String target = file.getCanonicalPath();
			// Appending the separator keeps "/base2/x" from matching base "/base". With base
			// /c/bookwebview, /c/bookwebview/img/a.png passes but /c/bookwebview/../x.png becomes
			// /c/x.png and fails. An IOException counts as outside.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Each string is injected twice, once as a quoted label and once as an expression the page
	 * evaluates.
	 */
	private String[] getHeightJs = new String[]{
			"document.body.clientHeight",
			"window.screen.availHeight"};
	private WebViewClient mClient = new WebViewClient(){

		@Override
		public void onPageFinished(WebView view, String url) {

			if(callback != null){
				
				callback.onPageFinished(view, url);
				for(int i = 0; i < getHeightJs.length; i++){
					// For example, this loads
					// javascript:JavaScriptObject.onGetWebContentHeight("document.body.clientHeight",document.body.clientHeight).
					view.loadUrl("javascript:JavaScriptObject.onGetWebContentHeight(\"" + getHeightJs[i] + "\"," + getHeightJs[i] + ")");
				}
			}
			// Unblocks the network images blocked in init; it runs even when no callback is set.
			getSettings().setBlockNetworkImage(false);
		};
		
		@Override
		@TargetApi(21)
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d(TAG, "mClient.onPageStarted: url=" + url);
		}

		@Override
		@TargetApi(23)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			Log.d(TAG, "mClient.onReceivedError: request.getUrl=" + request.getUrl() + "; error.getDescription=" + error.getDescription());
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d(TAG, "mClient.onReceivedError: failingUrl=" + failingUrl + "; description=" + description);
		}
		
		@Override
		@TargetApi(21)
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
			Log.d(TAG, "mClient.onReceivedHttpError: request.getUrl=" + request.getUrl() + "; errorResponse.getReasonPhrase=" + errorResponse.getReasonPhrase());
		}

		@Override
		@TargetApi(21)
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

			Log.d(TAG, "mClient.shouldInterceptRequest: request.getUrl=" + request.getUrl());

			WebResourceResponse response;
			String url = null;
			if(request.getUrl() != null){
				url = request.getUrl().toString();
			}

			if(url != null && url.startsWith(netBasePath) && Util.isImgSuffix(url)){
				String localPath = url.replace(netBasePath, localBasePath);
				if(localPath != null) {
					File file = new File(localPath);
					// The file is served only if it resolves inside localBasePath, exists and is
					// not empty. Otherwise the request goes to the default handling.
					if (isInsideLocalBase(file) && file.exists() && file.length() > 0) {
						try {
							FileInputStream inputStream = new FileInputStream(file);
							// Every intercepted image is served with the same generic image MIME
							// type.
							response = new WebResourceResponse("image/*", "utf-8", inputStream);
							return response;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}

			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

			Log.d(TAG, "mClient.shouldInterceptRequest: url=" + url);

			WebResourceResponse response;

			// Same mapping as the request-based overload, for the URL-only callback.
			if(url != null && url.startsWith(netBasePath) && Util.isImgSuffix(url)){
				url = url.replace(netBasePath, localBasePath);
				if(url != null) {
					File file = new File(url);
					if (isInsideLocalBase(file) && file.exists() && file.length() > 0) {
						try {
							FileInputStream inputStream = new FileInputStream(file);
							response = new WebResourceResponse("image/*", "utf-8", inputStream);
							return response;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}

			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The base implementation cancels the load; this override only adds a log line.
			super.onReceivedSslError(view, handler, error);
			Log.d(TAG, "mClient.shouldInterceptRequest: error.getUrl=" + error.getUrl());
		}
	};
	
	private WebChromeClient webChromeClient = new WebChromeClient(){
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			
			Log.d(TAG, "webChromeClient.onProgressChanged: newProgress=" + newProgress);
			// Progress is forwarded to the callback when one is set.
			if(callback != null){
				callback.onProgressChanged(view, newProgress);
			}
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			
			Log.d(TAG, "webChromeClient.onReceivedTitle: title=" + title);
		}
	};

	private void saveUnicode(String unicodeStr){
		
		// Runs only when external storage is mounted.
		String status = Environment.getExternalStorageState();
		if(status.equals(Environment.MEDIA_MOUNTED)){
			
			File sdCard = Environment.getExternalStorageDirectory();
			if(sdCard != null){
				File saveFile = new File(sdCard, "RbBookWebViewEmojiUnicode.txt");
				
				if(!saveFile.exists()){
					sdCard.mkdirs();
					try {
						saveFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				FileOutputStream outputStream = null;
				try{
					// Opened in append mode, so each call adds the string and a newline to the end
					// of the file. The bytes use the platform default charset.
					outputStream = new FileOutputStream(saveFile, true);
					outputStream.write(unicodeStr.getBytes());
					outputStream.write("\n".getBytes());
				}catch(FileNotFoundException e){
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					if(outputStream != null){
						try {
							
							outputStream.flush();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			
			}
		}
	}
}
