package com.dralatro.bbs.api;

/**
 * Listener handed to BaseAPI's big-file upload and download calls. The transfers run in
 * TaskManager and report through their state files, so it declares no callbacks.
 */
public interface APIListener {
}
