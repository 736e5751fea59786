package com.dralatro.englishwidget.data.net.retrofit.result;

/** Base of the word service's answers: status (1 = success) and message. */
public class BaseResult {
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return status == 1;
	}
}
