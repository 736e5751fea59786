package com.dralatro.general.retrofit.result;

import com.dralatro.general.retrofit.backdata.BackData;

/**
 * 记录上传、文件上传和会员接口的应答，与 {@link BackData} 同形：errno、errmsg、data。
 */
public class RequestResult<T> extends BackData<T> {
}
