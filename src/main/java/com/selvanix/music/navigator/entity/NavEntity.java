/*
 * Holds a navigation Uri and its argument Bundle as public mutable fields; toString prints both.
 */
package com.selvanix.music.navigator.entity;

import android.net.Uri;
import android.os.Bundle;

public class NavEntity {
	// 传入的Nav Uri
	public Uri uri;

	// 传入的参数包
	public Bundle bundle;

	public NavEntity() {
	}

	@Override
	public String toString() {

		return String.format("NavEntity [uri,bundle]=%s,%s", uri, bundle);
	}
}
