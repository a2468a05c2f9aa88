/*
 * Reduces an API error to one of three UI states, checking device connectivity before looking at
 * the error code.
 */
package com.selvanix.music.common.service.business.api;

import com.ali.music.api.core.net.MtopError;
import com.selvanix.music.util.NetworkUtil;

public class MtopApiErrorStateConverter {

  public static final int STATE_NO_NETWORK = 1;
  public static final int STATE_ONLY_WIFI = 2;
  private static final int STATE_GLOBAL_ERROR = 0;

  public static int convert(MtopError error) {
    // With no network the result is STATE_NO_NETWORK whatever the error. Otherwise code -1 also
    // maps there, -7 maps to STATE_ONLY_WIFI, and anything else, including a null error, maps to
    // the global state.
    if (!NetworkUtil.isNoNetwork()) {
      if (error != null) {
        int code = error.getCode();
        if (code == -1) {
          return STATE_NO_NETWORK;
        }
        if (code == -7) {
          return STATE_ONLY_WIFI;
        }
      }
      return STATE_GLOBAL_ERROR;
    }
    return STATE_NO_NETWORK;
  }
}
