/*
 * Callback that receives the response text of a finished HttpRequestTask.
 */
package com.dralatro.dictionary;

public interface HttpGetDataListener {
	public void getDataResult(String result);
}
