/*
 * Runs one download or upload task whose bytes are split into pieces that PieceLoader workers
 * process. A task is built either new from a URL and path, or from a saved Config that restores
 * its pieces, length and serial. When the state is below READY, toStart runs the first setup on
 * its own thread: it learns the size (or registers the upload to get a serial), splits the range
 * into one piece per thread and writes the config. Then loading starts the workers and a timer
 * that saves progress every ten seconds. Workers report back through growReadBytes, addNewPiece
 * and the free-worker list; processWhenOk ends the task and removes its config.
 */
package com.dralatro.bbs.loader;

import android.text.TextUtils;
import android.util.Log;

import com.dralatro.bbs.http.AsyncHttpClient;
import com.dralatro.bbs.http.RequestHandle;
import com.dralatro.bbs.http.RequestParams;
import com.dralatro.bbs.http.rbJSONObjectResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TaskLoader {

	private static final String TAG = "TaskLoader";

	private static final int DEFAULT_THREADS = 4;
	/**
	 * toStart relies on this order: any state below STATE_READY means setup has not yet succeeded.
	 */
	private static final int STATE_NONE		= 0;
	private static final int STATE_READY	= 1;
	private static final int STATE_LOADING	= 2;
	private static final int STATE_PAUSED	= 3;
	private static final int STATE_STOPPED	= 4;

	private Timer timer;
	private Config mConfig;
	
	private String mTaskId;
	private String mType;
	private String mName;
	private String mUrl;
	private String mSerialNo;
	
	/**
	 * mFileLoading is the path plus "_"; a download is written there and renamed to mFileLocal on
	 * completion.
	 */
	private File mFileLocal;
	private File mFileLoading;
	private int mThreads;
	private long mTotalBytes;
	private long mLoadedBytes;
	/**
	 * Counts only bytes added by growReadBytes in this run, while mLoadedBytes also includes
	 * progress restored from the config.
	 */
	private long mLoadedBytesNow;
	
	/**
	 * Every worker is given this same Vector as its queue. mPiecesAll keeps every piece and is the
	 * list saved to the config.
	 */
	private Vector<Piece> mPiecesNew = new Vector<>();
	private Vector<Piece> mPiecesAll = new Vector<>();
	private Vector<PieceLoader> mWorkersFree = new Vector<>();// 空闲线程
	private List<PieceLoader> mWorkersAll = new ArrayList<>();// 所有线程
	private int mState = STATE_NONE;
	/**
	 * Lets at most one setup thread run at a time.
	 */
	private final AtomicBoolean mInitRunning = new AtomicBoolean(false);
	
    private long offsetTotal;
    private int repairCount;

	// 新建
	public TaskLoader(String taskid, String type, String name, String url, String path, int threads) {

		mTaskId = taskid;
		mType = type;
		mName = name;
		mUrl = url;
		
		mFileLocal = new File(path);
		mFileLoading = null;
		// A count of zero or less falls back to 4 threads.
		mThreads = (threads > 0) ? threads : DEFAULT_THREADS;
		Log.w(TAG, "create TaskLoader new: " + mType + " " + mFileLocal.getAbsolutePath());
	}
	
	// 载入已存在
	public TaskLoader(Config config) {
		
		mConfig = config;
		
		mTaskId = config.getId();
		mType = config.getType();
		mName = config.getName();
		// Only the first saved URL is used.
		mUrl = config.getURLs().get(0);
		mSerialNo = config.getSerialNumber();
		
		mFileLocal = new File(config.getPath());
		mFileLoading = new File(mFileLocal.getAbsolutePath() + "_");
		mThreads= config.getThreads();
		mTotalBytes = config.getLength();
		// Restored pieces go into both lists, so the workers get them again as their queue.
		for (Piece p : config.loadPieces()) {
			mPiecesAll.add(p);
			mPiecesNew.add(p);
		}
		
		// Each piece has done pos minus start bytes: a piece starting at 100 with pos 250 adds
		// 150.
		for (Piece p : mPiecesAll) {
			mLoadedBytes += (p.getPos() - p.getStart());
		}
		
		// A restored download is always READY. A restored upload is READY only if the local file
		// still has the saved length; otherwise it stays NONE, so toStart registers it again.
		if (isDownLoad()) {
			mState = STATE_READY;
		} else {
			if (mFileLocal.exists() && mFileLocal.length() == mTotalBytes) {
				mState = STATE_READY;
			} else {
				Log.e(TAG, mFileLocal + " isn't existed or size changed, upload task invalid");
			}
		}
		Log.w(TAG, "create TaskLoader existed: " + mType + " " + mFileLocal.getAbsolutePath());
	}
	
	private void initDownload() {
		
		Log.w(TAG, "init pieces: " + mType + " " + mFileLocal.getAbsolutePath());
		try {
			URL _url = new URL(mUrl);
			// getContentLength gives -1 when the size is unknown, and the state is then NONE. An
			// IOException returns and leaves the state unchanged.
			mTotalBytes = _url.openConnection().getContentLength();
			Log.w(TAG, "fileSize=" + mTotalBytes);
			if (mTotalBytes == -1) {
				mState = STATE_NONE;
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// Equal pieces rounded up, with the last one ending at the total. For 10 bytes and 4
		// threads, size is 3 and the pieces are 0-3, 3-6, 6-9 and 9-10.
		long size = (long) Math.ceil((double) mTotalBytes / mThreads);
		mPiecesAll.clear();
		mPiecesNew.clear();
		for (int i = 0; i < mThreads; i++) {

			long start =  size * i;
			long end = (i == mThreads-1) ? mTotalBytes : start + size;
			// Position starts equal to start, so the piece counts as empty.
			Piece p = new Piece(start, start, end);
			mPiecesAll.add(p);
			mPiecesNew.add(p);
		}
		// If the config fails, the state stays below READY and toStart's thread starts no workers.
		if (!checkAndCreateDownloadConfig()) {
			return;
		}
		mState = STATE_READY;
	}
	
	private void initUpload() {

		Log.w(TAG, "init pieces: " + mType + " " + mFileLocal.getAbsolutePath());
		
		// An upload's size is the local file length when setup runs.
		mTotalBytes = mFileLocal.length();
			
			
			AsyncHttpClient client = getHttpClient();
	        RequestParams params = new RequestParams();
	        try {
	            // This first post sends an empty range with command 2. The handler stores the
	            // returned "serial" on success and null on failure.
	            params.put("userfile", mFileLocal, 0L, 0L);
	            params.put("command", 2);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	            return;
	        }
	        RequestHandle handle = client.post(mUrl, params, new rbJSONObjectResponseHandler(true) {
	            @Override
	            public void onFailure(Throwable error) {
	                mSerialNo = null;
	                error.printStackTrace();
	            }
	
	            @Override
	            public void onSuccess(JSONObject response) {
	            	mSerialNo = response.optString("serial");
	            }
	        });
	        // The post runs on the client's worker thread: its answer is waited for.
	        try {
	            while (!handle.isFinished()) {
	                Thread.sleep(10);
	            }
	        } catch (InterruptedException e) {
	            return;
	        }
	        
	        Log.w(TAG, "upload mSerialNo=" + mSerialNo);
	        // Without a serial, setup stops before any pieces exist and the state stays unchanged.
	        if (TextUtils.isEmpty(mSerialNo)) {
	        	return;
	        }
	        
			long size = (long) Math.ceil((double) mTotalBytes / mThreads);
			mPiecesAll.clear();
			mPiecesNew.clear();
			for (int i = 0; i < mThreads; i++) {

				long start =  size * i;
				long end = (i == mThreads-1) ? mTotalBytes : start + size;
				Piece p = new Piece(start, start, end);
				mPiecesAll.add(p);
				mPiecesNew.add(p);
			}
		
		if (!checkAndCreateUploadConfig()) {
			return;
		}
		mState = STATE_READY;
	}

	/**
	 * 创建下载配置
	 */
	private synchronized boolean checkAndCreateDownloadConfig() {
		// 防重名处理
		String path = mFileLocal.getAbsolutePath();
		// The extension is the part from the last '.' of the file name, or empty if it has none.
		// Name clashes become "name[1].ext", "name[2].ext" and so on. A name is taken only
		// when the final file, its "_" file and its config are all free.
		int dot = path.lastIndexOf(".");
		// A dot that comes before the last separator lies in a directory name, so the file has no
		// extension: "/d/x.y/file" keeps an empty suffix.
		if (dot <= path.lastIndexOf(File.separator)) {
			dot = path.length();
		}
		String name = path.substring(0, dot);
		String prev;
		String subf = path.substring(dot);
		File f, fs, c;
		f = new File(path);
		fs = new File(path + "_");
		c = new File(Config.makeConfigPath(path));
		int i = 0;
		// i counts the renames. If "/d/a.txt" is taken, the next candidate is "/d/a[1].txt", then
		// "/d/a[2].txt".
		for (; f.exists() || fs.exists() || c.exists(); i++) {
			prev = name + "[" + (i+1) + "]" + subf;
			f = new File(prev);
			fs = new File(prev + "_");
			c = new File(Config.makeConfigPath(prev));
		}
		mFileLocal = f;
		mFileLoading = fs;

		try {
			// Creates the empty "_" file. Any exception makes the whole setup fail.
			mFileLoading.createNewFile();
		} catch (Exception e) {
			Log.e(TAG, "出错：创建下载文件时遇到问题!");
			return false;
		}
		
		// 创建配置
		mConfig = ConfigFactory.createConfig(mTaskId, mType, mName, mUrl
				, mFileLocal.getAbsolutePath(), mTotalBytes, mThreads, mSerialNo);
		if (mConfig == null) {
			Log.e(TAG, "出错：创建配置文件时遇到问题!");
			// Removes the just-created "_" file so no leftover blocks this name next time.
			mFileLoading.delete();
			return false;
		}
		// Saves the first split so a later restart can resume from the config.
		mConfig.savePieces(mPiecesAll);
		
		// 更新列表
		if (i > 0) {
			// Only a renamed task updates its list entry, because its path now differs from the
			// one first given.
			TaskManager.getInstance(null).updateTaskList(mConfig);
		}
		
		return true;
	}
	
	private synchronized boolean checkAndCreateUploadConfig() {

		// 创建配置
		mConfig = ConfigFactory.createConfig(mTaskId, mType, mName, mUrl
				, mFileLocal.getAbsolutePath(), mTotalBytes, mThreads, mSerialNo);
		if (mConfig == null) {
			Log.e(TAG, "出错：创建配置文件时遇到问题!");
			// mFileLoading stays null for a new upload, so only a restored one has a file to
			// remove.
			if (mFileLoading != null) {
				mFileLoading.delete();
			}
			return false;
		}
		mConfig.savePieces(mPiecesAll);
		
		return true;
	}
	
	// 开始加载
	private void loading() {

		PieceLoader pl;
		// Each start makes a new set of workers, all sharing mPiecesNew as their queue.
		mWorkersAll.clear();
		for (int i = 0; i < mThreads; i++) {
			
			pl = new PieceLoader(this, mPiecesNew);
			pl.start();
			mWorkersAll.add(pl);
		}
		
		timer = new Timer();
        // The first save runs at once, then every 10 seconds until the timer is cancelled.
        timer.schedule(new MyTimerTask(), 0, 10 * 1000);
	}
	
	// > 工具方法
	
	public boolean isDownLoad() {
		return mType.equals("download");
	}
	
	public boolean isNone() {
		return mState == STATE_NONE;
	}
	
    public boolean isLoading() {
    	return mState == STATE_LOADING;
    }
    
    public boolean isReady() {
    	return mState == STATE_READY;
    }
    
    public boolean isPaused() {
    	return mState == STATE_PAUSED;
    }
    
    public boolean isStopped() {
    	return mState == STATE_STOPPED;
    }
    
    synchronized public boolean isFinished() {
    	return mLoadedBytes >= mTotalBytes;
    }
    
	// 启动任务
	public void toStart() {

		// LOADING does nothing and PAUSED resumes the existing workers. NONE runs setup on a new
		// thread. READY or STOPPED start new workers at once.
		if (isLoading()) {
			Log.w(TAG, this + "正在运行中");
			
		} else if (isPaused()) {
			
			Log.w(TAG, this + "暂停转为运行...");
			mState = STATE_LOADING;
			for (PieceLoader pl : mWorkersAll) {
				pl.toContinue();
			}
			
		} else {
			
			Log.w(TAG, this + "直接运行");
			
			if (mState < STATE_READY) { // 无效状态再进行首次初始化

				if (!mInitRunning.compareAndSet(false, true)) {
					Log.w(TAG, this + "正在初始化");
					return;
				}
				new Thread() {
					@Override
					public void run() {
						try {
							if (isDownLoad()) {
								initDownload();
							} else {
								initUpload();
							}
							
							// Loading starts only if setup reached READY.
							if (isReady()) {
								mState = STATE_LOADING;
								loading();                            // 开始加载
							}
						} finally {
							// The flag is cleared even if setup throws, so a later toStart can try
							// again.
							mInitRunning.set(false);
						}
					}
				}.start();
				
			} else {
				mState = STATE_LOADING;
				loading();
			}
		}
	}

	// 暂停
	public void toPause() {
		// Only the state of a loading task changes here. Resuming from PAUSED calls toContinue on
		// the existing workers.
		if (isLoading()) {
			mState = STATE_PAUSED;
		}
	}
	
	// 停止
	synchronized public void toStop() {
		try {
			// Cancels the timer, saves progress and interrupts the workers. Any exception in these
			// steps is ignored.
			if (isLoading() || isPaused()) {
				timer.cancel();
				mConfig.savePieces(mPiecesAll);
				mState = STATE_STOPPED;
				for (PieceLoader pl : mWorkersAll) {
					pl.interrupt();
				}
			}
		} catch (Exception e) {
		}
    }
	
	// 删除
	 public boolean toDelete() {
		// Stops first so the workers are told to end before their files and config are removed. It
		// always returns true.
		toStop();
		if (mFileLoading != null && mFileLoading.exists()) {
			mFileLoading.delete();
		}
		if (mConfig != null) {
			mConfig.delete();
			TaskManager.getInstance(null).deleteTaskList(mConfig.getId());
		}
		
		return true;
	}

	 // 当完成时要处理的任务
	synchronized public void processWhenOk() {
     
		// A download only renames its "_" file. An upload sends a final post with offset equal to
		// the total and command 0; the reply sets mName to the server's "filename", or to null on
		// failure.
		timer.cancel();
		if (isDownLoad()) {
			mFileLoading.renameTo(mFileLocal);
		} else {
			
			AsyncHttpClient client = getHttpClient();
	        RequestParams params = new RequestParams();
	        try {
	            params.put("userfile", mFileLocal, mTotalBytes, 0L);
	            params.put("offset", mTotalBytes);
	            params.put("command", 0);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	            return;
	        }
	        client.post(mUrl, params, new rbJSONObjectResponseHandler(true) {
	            @Override
	            public void onFailure(Throwable error) {
	                mName = null;
	                Log.e(TAG, "set upload complete failed");
	                error.printStackTrace();
	            }
	
	            @Override
	            public void onSuccess(JSONObject response) {
	                mName = response.optString("filename");
	                Log.e(TAG, "set upload complete success, response=" + response);
	            }
	        });
		}

		// The config and list entry are removed right after the post is sent, without waiting for
		// its answer.
		mConfig.delete();
		TaskManager.getInstance(null).deleteTaskList(mConfig.getId());
	 }
	
	// > 回调更新状态部分
	
	// 增加新分片
	synchronized public void addNewPiece(Piece piece) {
		// A new piece is queued for the workers and saved at once.
		mPiecesAll.add(piece);
		mPiecesNew.add(piece);
		mConfig.savePieces(mPiecesAll);
		Log.w(TAG, "addNewPiece: mPiecesAll.size=" + mPiecesAll.size() + ", mPiecesNew.size=" + mPiecesNew.size());
	}
	
	// 增长读取字节数
	synchronized public void growReadBytes(long len) {

		mLoadedBytesNow += len;
		mLoadedBytes += len;
	}
	
	// 是否有空闲线程
	synchronized public boolean hasFreeLoader() {
		return mWorkersFree.size() > 0;
	}
	
	// 新增空闲
	synchronized public void addFreeLoader(PieceLoader pl) {
		mWorkersFree.add(pl);
	}
	
	// 用去空闲
	synchronized public void removeFreeLoader(PieceLoader pl) {
		mWorkersFree.remove(pl);
	}
	
	// > 读方法部分
	
	public AsyncHttpClient getHttpClient() {
		return TaskManager.getInstance(null).getHttpClient();
	}
	
	public String getSerialNumber() {
		return mSerialNo;
	}

	public String getTaskId() {
		return mTaskId;
	}
	
	public String getType() {
		return mType;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getURL() {
		return mUrl;
	}
	
	public String getLocalPath() {
		return mFileLocal.getAbsolutePath();
	}
	
	public File getLocalFile() {
		return mFileLocal;
	}
	
	public File getFileLoading() {
		return mFileLoading;
	}
	
	// 获取这一次读取的长度
	public long getReadBytesNow() {
		return mLoadedBytesNow;
	}
	
	public long getReadBytes() {
		return mLoadedBytes;
	}
	
	public long getTotalBytes() {
		return mTotalBytes;
	}
	
	// 获取下载速率
	public long getSpeed() {
		
		long speed = 0;
		// The task speed is the sum of all worker speeds.
		for (PieceLoader pl : mWorkersAll) {
			speed += pl.getSpeed();
		}
		
		return speed;
	}

	public String getSpeedString() {
		long speed = getSpeed();
		StringBuilder builder = new StringBuilder();
		// Values from 0 to 1023 print as "K/s". Larger values are divided by 1024 with two
		// decimals, so 2048 prints "2.00M/s".
		if (speed >= 0 && speed < 1024) {
			builder.append(speed).append("K/s");
		} else {
			builder.append(String.format("%.2f", speed / 1024.0f)).append("M/s");
		}
		return builder.toString();
	}

	public long getOffsetTotal() {
		return offsetTotal;
	}

	/**
	 * Writes are synchronized, but the getter reads the field without the lock.
	 */
	synchronized public void setOffsetTotal(long offsetTotal) {
		this.offsetTotal = offsetTotal;
	}

    public int getRepairCount() {
        return repairCount;
    }

    synchronized public void setRepairCount(int repairCount) {
        this.repairCount = repairCount;
    }

    @Override
	public String toString() {
		return "Task: " + mType + " " + mFileLocal.getAbsolutePath();
	}
	
	private class MyTimerTask extends TimerTask {
		
        @Override
        public void run() {
        	try {
        		// Once all bytes are done, the task cancels itself. Until then it saves the pieces
        		// and logs progress: 512 of 2048 bytes shows 25.00%. Exceptions are ignored so one
        		// failing run does not stop the timer.
        		if(isFinished()) {
        			this.cancel();
        		} else {
        			mConfig.savePieces(mPiecesAll);
        			Log.i(TAG, mFileLocal.getName() + String.format(": speed=%s, percent=%.2f%%", getSpeedString(), getReadBytes() * 100 / (float)getTotalBytes()));
        		}
        	} catch (Exception e) {}
        }
    }
}
