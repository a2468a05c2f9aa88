/*
 * Gson maps status, msg and result onto this envelope; result takes the type each service
 * declares, and msg starts empty.
 */
package com.sl.whale.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResp<DATA> implements Serializable {
    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg = "";
    @SerializedName("result")
    public DATA result;
}
