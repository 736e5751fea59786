package com.dralatro.bbs.loader;

import com.dralatro.bbs.http.AsyncHttpClient;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Creates the big-file upload and download tasks and keeps the list of those in progress (by task
 * id, with their state file). All tasks share one HTTP client.
 */
public class TaskManager {
	private static TaskManager sInstance;

	private final AsyncHttpClient mHttpClient;
	private final Map<String, TaskLoader> mTasks = new LinkedHashMap<>();
	private final Map<String, Config> mTaskList = new LinkedHashMap<>();

	private TaskManager(AsyncHttpClient client) {
		mHttpClient = client != null ? client : AsyncHttpClient.getInstance();
	}

	/** The first call fixes the client; a null client then means the shared default one. */
	public static synchronized TaskManager getInstance(AsyncHttpClient client) {
		if (sInstance == null) {
			sInstance = new TaskManager(client);
		}
		return sInstance;
	}

	public AsyncHttpClient getHttpClient() {
		return mHttpClient;
	}

	/** A download of url into the local file path (its state file lies beside it). */
	public synchronized TaskLoader createDownloadTask(String path, String url) {
		return createTask(Config.TYPE_DOWNLOAD, path, url);
	}

	/** An upload of the local file path to url. */
	public synchronized TaskLoader createUploadTask(String path, String url) {
		return createTask(Config.TYPE_UPLOAD, path, url);
	}

	private TaskLoader createTask(String type, String path, String url) {
		// A transfer with a state file left from an earlier run resumes from it.
		Config config = ConfigFactory.loadConfig(Config.makeConfigPath(path));
		TaskLoader task;
		if (config != null && type.equals(config.getType())) {
			task = new TaskLoader(config);
			mTaskList.put(config.getId(), config);
			mTasks.put(config.getId(), task);
		} else {
			String id = UUID.randomUUID().toString();
			task = new TaskLoader(id, type, new File(path).getName(), url, path, 0);
			mTasks.put(id, task);
		}
		return task;
	}

	public synchronized void updateTaskList(Config config) {
		mTaskList.put(config.getId(), config);
	}

	public synchronized void deleteTaskList(String id) {
		mTaskList.remove(id);
		mTasks.remove(id);
	}
}
