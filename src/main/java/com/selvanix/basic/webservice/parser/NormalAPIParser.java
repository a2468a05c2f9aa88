/*
 * Response envelope whose data arrives as a JSON string and is turned into an object of a chosen
 * Type. Set the type through the constructor or setType, let fastjson fill the fields, then call
 * reSerializeData before reading getResultObject.
 */
package com.selvanix.basic.webservice.parser;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.lang.reflect.Type;

public class NormalAPIParser extends ApiResponse<String> implements Serializable {

	/**
	 * deserialize = false keeps fastjson from filling these two fields from the response.
	 */
	@JSONField(deserialize = false)
	private Object resultObject = null;
	@JSONField(deserialize = false)
	private Type type;

    public NormalAPIParser() {
	}

	public NormalAPIParser(Type type) {
		this.type = type;
	}

	public Type getType() {
		return this.type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * A non-null string in data is parsed with fastjson into this.type. Otherwise data itself is
	 * stored, which is null when data is absent. The result is cached for getResultObject.
	 */
	public Object reSerializeData() {
		if (getData() != null && (getData() instanceof String)) {
			String str = getData();
			if (str != null) {
				this.resultObject = JSONObject.parseObject(str, this.type);
			}
		} else {
			this.resultObject = getData();
		}
		return this.resultObject;
	}

	public <T> T getResultObject(Class<T> clazz) {
        return (T) this.resultObject;
    }

    public Object getResultObject() {
        return resultObject;
    }

}
