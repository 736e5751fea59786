/*
 * Runs background tasks on a single shared thread pool and remembers tagged tasks, so that a
 * queued task can be dropped by its tag or every cached FutureTask can be cancelled. Submitting
 * under a tag that is already in use evicts the older queued task with that tag. appExit shuts the
 * pool down and nulls both statics, and the next getInstance builds a fresh manager and pool.
 */
package com.dralatro.richtextview;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorImpManager {
	private static final String TAG = "ExecutorImpManager";

	private static ThreadPoolExecutor executor;//线程池
	private int corePoolSize;//核心线程池数量
	private int maximumPoolSize;//最大线程池数量
	private long keepAliveTime = 3L;//闲置线程存活时间
	private TimeUnit unit = TimeUnit.SECONDS;//时间单位
	/**
	 * Tag to last submitted runnable; entries are only removed by the remove methods,
	 * stopFutureTask or appExit.
	 */
	private ConcurrentHashMap<String, Runnable> caches;

	private static ExecutorImpManager ourInstance = new ExecutorImpManager();

	public static ExecutorImpManager getInstance() {
		// Rebuilds the manager after appExit has nulled the static executor.
		if (ourInstance == null || executor == null) {
			ourInstance = new ExecutorImpManager();
		}
		return ourInstance;
	}

	private ExecutorImpManager() {
		caches = new ConcurrentHashMap<>();
		// For example, 4 cores give 9 threads; with an unbounded queue the pool never grows past
		// the core size.
		corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
		maximumPoolSize = corePoolSize;
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
				new LinkedBlockingQueue<Runnable>(),
				Executors.defaultThreadFactory(),
				new ThreadPoolExecutor.AbortPolicy());
		executor.allowCoreThreadTimeOut(true);//闲置线程等待时间3秒后，未被利用就内核也会销毁
	}

	public void execute(Runnable run) {
		Logger.d("execute: runnable=" + run + ",executor=" + executor);
		if (run != null && executor != null) {
			executor.execute(run);
			printRunningThread();
		}
	}

	public void execute(Runnable run, String tag) {
		Logger.d("execute: runnable=" + run + ",tag=" + tag + ",executor=" + executor);
		if (run != null) {
			if (TextUtils.isEmpty(tag)) {
				// An empty tag is rejected before anything is submitted.
				throw new IllegalArgumentException("Runnable tag can't be null");
			}
			if (executor != null) {
				executor.execute(run);
				if (caches.containsKey(tag)) {
					// ThreadPoolExecutor.remove only drops a task still waiting in the queue; an
					// older task that has started keeps running.
					executor.remove(caches.get(tag));
				}
			}
			// If the executor is null, the runnable is still cached but never runs.
			caches.put(tag, run);
			printRunningThread();
		}
	}

	public void remove(Runnable runnable) {
		if (runnable != null) {
			if (executor != null) {
				executor.remove(runnable);
			}
			// ConcurrentHashMap.contains tests values, not keys.
			if (caches.contains(runnable)) {
				// caches is keyed by tag, so drop the entry by its value
				caches.values().remove(runnable);
			}
		}
	}

	public void remove(String tag){
		if (caches != null){
			if (TextUtils.isEmpty(tag)){
				throw new IllegalArgumentException("Runnable tag can't be null");
			}
			if (caches.containsKey(tag) && executor != null){
				Log.d(TAG, "remove: executor=" + executor.toString());
				Runnable runnable = caches.get(tag);
				// Only a still-queued task is removed; a running one finishes, but its tag is
				// forgotten either way.
				if (executor.getQueue().contains(runnable)){
					executor.remove(runnable);
				}
				caches.remove(tag);
				Log.d(TAG, "remove: after executor=" + executor.toString());
			}
		}
	}


	/**
	 * 取消FutureTask任务，以防止浪费资源
	 * 而不是shutDown或shutDownNow
	 */
	public void stopFutureTask() {
		if (caches != null) {
			Set<Map.Entry<String, Runnable>> entries = caches.entrySet();
			Iterator<Map.Entry<String, Runnable>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Runnable> next = iterator.next();
				Runnable value = next.getValue();
				// Only FutureTask entries can be cancelled, and true interrupts them if they are
				// running; plain runnables are left alone, yet the whole map is cleared.
				if (value != null && value instanceof FutureTask) {
					FutureTask task = (FutureTask) value;
					task.cancel(true);
				}
			}
			caches.clear();
		}
	}

	/**
	 * 应用程序退出时，要停止线程池
	 */
	public void appExit() {
		if (executor != null) {
			// shutdownNow interrupts running tasks and discards the ones still queued.
			executor.shutdownNow();
			executor = null;
		}
		if (caches != null) {
			caches.clear();
			caches = null;
		}
		if (ourInstance != null) {
			ourInstance = null;
		}
	}

	private void printRunningThread(){
		if (executor != null){
			// Logs the tasks waiting in the queue, not the ones currently running.
			BlockingQueue<Runnable> queue = executor.getQueue();
			Iterator<Runnable> iterator = queue.iterator();
			while (iterator.hasNext()){
				Runnable next = iterator.next();
				Log.d(TAG, "printRunningThread: runnable=" + next.toString());
			}
		}
	}

}
