// Stand-in for com.hanyousoft.hylibrary (the maker's own library, served by no registry).
package com.hanyousoft.hylibrary.retrofit;

/**
 * The server's reply envelope, read by Gson:
 * {"code":0,"msg":"...","data":...}
 * code 0 means success; CODE_LOGIN_ELSEWHERE (401) means the account signed in on another device;
 * any other code is a failure whose msg is shown to the user.
 */
public class GsonHttpResult<T> {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_LOGIN_ELSEWHERE = 401;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
