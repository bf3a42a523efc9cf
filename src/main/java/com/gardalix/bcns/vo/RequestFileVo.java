/*
 * Carries what a file upload needs: the target URL, a newName string, an Android Context, an open
 * FileInputStream and extra string fields in a HashMap. NetUtil.uploadByPost passes the same
 * instance to HttpAgent.sendFileByPost and sends it a second time if the first attempt fails.
 */
package com.gardalix.bcns.vo;

import android.content.Context;

import java.io.FileInputStream;
import java.util.HashMap;

/**
 * 1.上传图片数据 FileInputStream
 * 2.上传数据集合hashmap
 * 3.requestUrl
 */
public class RequestFileVo {
	
	private String requestUrl;
	private String  newName;
	private Context context;
	/**
	 * The stream is stored as given; this holder neither opens nor closes it.
	 */
	private FileInputStream uploadFile;
	private HashMap<String,String> requestDataMap;
	
	public String getRequestUrl() {
		return requestUrl;
	}
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
	public String getNewName() {
		return newName;
	}
	public void setNewName(String newName) {
		this.newName = newName;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public FileInputStream getUploadFile() {
		return uploadFile;
	}
	public void setUploadFile(FileInputStream uploadFile) {
		this.uploadFile = uploadFile;
	}
	public HashMap<String, String> getRequestDataMap() {
		return requestDataMap;
	}
	public void setRequestDataMap(HashMap<String, String> requestDataMap) {
		this.requestDataMap = requestDataMap;
	}
	
	
}
