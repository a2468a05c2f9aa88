/*
 * Maps string error codes onto integer codes and answers classification questions from the
 * integer. It extends Error, so it can be thrown unchecked. setMtopCode derives the integer by
 * exact match, then by prefix, then by fallback. Every is-method reads only getCode, so a direct
 * setCode overrides the mapping. Codes 1 to 1000 count as server errors and -1 to -999 as client
 * errors.
 */
package com.ali.music.api.core.net;

import java.io.Serializable;

import mtopsdk.mtop.util.ErrorConstant;

public class MtopError extends Error implements Serializable{
	
	/**
	 * String codes compared in setMtopCode; the private ones are used nowhere else.
	 */
	private static final String ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR = "FAIL_BIZ_GLOBAL_SYSTEM_ERROR";
	private static final String ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR = "FAIL_BIZ_GLOBAL_APPLICATION_ERROR";
	private static final String ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS = "FAIL_BIZ_GLOBAL_WRONG_PARAMS";
	private static final String ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR = "FAIL_BIZ_GLOBAL_INTERFACE_ERROR";
	private static final String ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN = "FAIL_BIZ_GLOBAL_NEED_LOGIN";
	private static final String ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS = "FAIL_BIZ_GLOBAL_INVALID_PARAMS";
	private static final String ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND = "FAIL_BIZ_GLOBAL_NOT_FOUND";
	private static final String ERRCODE_FAIL_BIZ_GLOBAL_APP_ACTION_ERROR = "FAIL_BIZ_GLOBAL_APP_ACTION_ERROR";
	public static final String ERRCODE_FAIL_BIZ_MTOP_ERROR = "FAIL_BIZ_MTOP_ERROR";
	public static final String ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL = "FAIL_BIZ_CLIENT_CONNECT_FAIL";
	public static final String ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR = "FAIL_BIZ_CLIENT_PARSE_DATA_ERROR";
	public static final String ERRCODE_FAIL_BIZ_DOWNLOAD_ERROR = "FAIL_BIZ_DOWNLOAD_ERROR";
	private static final String ERRCODE_MTOP_APICALL_ASYNC_TIMEOUT = "ANDROID_SYS_MTOP_APICALL_ASYNC_TIMEOUT";
	private static final String ERRCODE_FAIL_SYS_SERVICE_TIMEOUT = "FAIL_SYS_SERVICE_TIMEOUT";
	public static final String ERRCODE_FAIL_BIZ_CLIENT_MTOP_NOT_INITED = "FAIL_BIZ_CLIENT_MTOP_NOT_INITED";

	/**
	 * Codes 1 to 9 come from exact string matches. isServerError accepts 1 to 1000, so the custom
	 * code 1000 also counts as a server error.
	 */
	public static final int INT_ERRCODE_SUCCESS = 0;
	public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR = 1;
	public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR = 2;
	public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS = 3;
	public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR = 4;
	public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN = 5;
	public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS = 6;
	public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND = 7;
	public static final int INT_ERRCODE_FAIL_BIZ_GLOBAL_APP_ACTION_ERROR = 8;
	public static final int INT_ERRCODE_FAIL_BIZ_DOWNLOAD_ERROR = 9;

	/**
	 * Apart from -5000, these are client codes between -1 and -7, all inside the range
	 * isClientError accepts.
	 */
	public static final int INT_ERRCODE_FAIL_BIZ_MTOP_ERROR = -5000;
	public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_NO_NETWORK = -1;
	public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL = -2;
	public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_TIMEOUT = -3;
	public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_RESPONSE_TIMEOUT = -4;
	public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR = -5;
	public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_SDK_ERROR = -6;
	public static final int INT_ERRCODE_FAIL_BIZ_CLIENT_NETWORK_POLICY = -7;
	public static final int INT_ERRCODE_FAIL_BIZ_CUSTOM_ERROR = 1000;
	
	/**
	 * Defaults to 0, which equals INT_ERRCODE_SUCCESS, so a new instance reports success until a
	 * code is set.
	 */
	private int mCode;
	/**
	 * Stored only for callers to read back; nothing in this class uses it.
	 */
	private String mOriginResponse;
	
	/**
	 * Kept non-null: setMtopCode replaces null with an empty string.
	 */
	private String mMtopCode = "";
	private String mMtopMessage = "";
	
	public String getMtopCode() {
		return mMtopCode;
	}
	
	/**
	 * Stores the string first, then chooses exactly one integer code from it. Order matters:
	 * ErrorConstant.isSuccess is tested before any equality, and the prefix rule comes after every
	 * exact match.
	 */
	public void setMtopCode(String mtopCode) {
		this.mMtopCode = mtopCode;
		// A null code becomes "" and, since this branch calls no setCode, the previous integer
		// code is kept.
		if(getMtopCode() == null){
			mMtopCode = "";
		}else if(ErrorConstant.isSuccess(getMtopCode())){
			setCode(MtopError.INT_ERRCODE_SUCCESS);
		}else if(getMtopCode().equals(ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR)){
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR);
		}else if(getMtopCode().equals(ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR)){
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR);
		}else if(getMtopCode().equals(ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS)){
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS);
		}else if(getMtopCode().equals(ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR)){
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR);
		}else if(getMtopCode().equals(ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN)){
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN);
		}else if(getMtopCode().equals(ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS)){
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS);
		}else if(getMtopCode().equals(ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND)){
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND);
		}else if(getMtopCode().equals(ERRCODE_FAIL_BIZ_GLOBAL_APP_ACTION_ERROR)){
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_APP_ACTION_ERROR);
		} else if (getMtopCode().equals("ANDROID_SYS_NO_NETWORK")) {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_NO_NETWORK);
		} else if (getMtopCode().equals("ANDROID_SYS_NETWORK_ERROR")) {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL);
		} else if (getMtopCode().equals(ERRCODE_MTOP_APICALL_ASYNC_TIMEOUT)) {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_TIMEOUT);
		} else if (getMtopCode().equals(ERRCODE_FAIL_SYS_SERVICE_TIMEOUT)) {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_RESPONSE_TIMEOUT);
		} else if (getMtopCode().equals(ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL)) {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL);
		} else if (getMtopCode().equals(ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR)) {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR);
		} else if (getMtopCode().equals(ERRCODE_FAIL_BIZ_DOWNLOAD_ERROR)) {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_DOWNLOAD_ERROR);
		} else if (getMtopCode().startsWith("FAIL_BIZ_") && !getMtopCode().startsWith("FAIL_BIZ_GLOBAL_")
				&& !getMtopCode().startsWith("FAIL_BIZ_MTOP_")) {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_CUSTOM_ERROR);
		} else {
			setCode(MtopError.INT_ERRCODE_FAIL_BIZ_MTOP_ERROR);
		}
	}
	
	public String getMtopMessage() {
		return mMtopMessage;
	}
	
	public void setMtopMessage(String mtopMessage) {
		this.mMtopMessage = mtopMessage;
	}

	public int getCode() {
		return mCode;
	}

	/**
	 * Sets the integer directly and leaves the string code unchanged, so getCode and getMtopCode
	 * can disagree afterwards.
	 */
	public void setCode(int code) {
		this.mCode = code;
	}

	public String getOriginResponse() {
		return mOriginResponse;
	}

	public void setOriginResponse(String originResponse) {
		this.mOriginResponse = originResponse;
	}

	public boolean isSuccess() {
		return getCode() == MtopError.INT_ERRCODE_SUCCESS;
	}
	
	/**
	 * True only for -4999 through -1000. setMtopCode never produces a value in that range, so such
	 * codes can come only from setCode.
	 */
	public boolean isMtopError() {
		return getCode() <= -1000
				&& getCode() > MtopError.INT_ERRCODE_FAIL_BIZ_MTOP_ERROR;
	}
	
	/**
	 * True for -999 through -1, which covers every client code from -1 to -7.
	 */
	public boolean isClientError() {
		return getCode() > -1000
				&& getCode() < MtopError.INT_ERRCODE_SUCCESS;
	}
	
	/**
	 * True for 1 through 1000, including the download error 9 and the custom code 1000.
	 */
	public boolean isServerError() {
		return getCode() > MtopError.INT_ERRCODE_SUCCESS
				&& getCode() <= MtopError.INT_ERRCODE_FAIL_BIZ_CUSTOM_ERROR;
	}
	
	public boolean isServerSystemError() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_SYSTEM_ERROR;
	}
	
	public boolean isServerApplicationError() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_APPLICATION_ERROR;
	}
	
	public boolean isServerAppActionError() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_APP_ACTION_ERROR;
	}
	
	public boolean isServerWrongParams() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_WRONG_PARAMS;
	}
	
	public boolean isServerInterfaceError() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_INTERFACE_ERROR;
	}
	
	public boolean isServerNeedLogin() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_NEED_LOGIN;
	}
	
	public boolean isServerInvalidParams() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_INVALID_PARAMS;
	}
	
	public boolean isServerNotFound() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_GLOBAL_NOT_FOUND;
	}

	public boolean isServerCustomError() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_CUSTOM_ERROR;
	}
	
	public boolean isClientNoNetwork() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_NO_NETWORK;
	}
	
	public boolean isClientConnectFail() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_FAIL;
	}
	
	public boolean isClientConnectTimeout() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_CONNECT_TIMEOUT;
	}
	
	public boolean isClientResponseTimeout() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_RESPONSE_TIMEOUT;
	}

	public boolean isClientParseDataError() {
		return getCode() == MtopError.INT_ERRCODE_FAIL_BIZ_CLIENT_PARSE_DATA_ERROR;
	}

	/**
	 * Prints the integer code, string code and message in that order, for example "MtopError
	 * (code,mtopCode,mtopMsg) = -1,ANDROID_SYS_NO_NETWORK," when the message is empty.
	 */
	@Override
	public String toString() {
		return "MtopError (code,mtopCode,mtopMsg) = " + mCode + ","
				+ mMtopCode + "," + mMtopMessage;
	}
	
}
