/*
 * Callback contract with an init step that takes a local flag and a jump to a URL.
 */
package com.dralatro.common.external;

public interface GetWordCallback {
	void init(boolean islocal);
	void jump(String gapUrl);
}
