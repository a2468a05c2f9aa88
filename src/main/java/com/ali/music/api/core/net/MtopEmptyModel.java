/*
 * Serializable class with no fields; newInstance returns a new instance on each call.
 */
package com.ali.music.api.core.net;

import java.io.Serializable;

public class MtopEmptyModel implements Serializable{
	
	public static MtopEmptyModel newInstance(){
		return new MtopEmptyModel();
	}
	
}
