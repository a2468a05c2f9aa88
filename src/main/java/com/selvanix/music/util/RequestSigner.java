/*
 * Signs a string with the security SDK's secure signature component. The unescaped input goes
 * under the INPUT key, alongside the app key from the core environment. Returns the signature, or
 * logs an error and returns null when the manager, the component or the signature is null.
 */
package com.selvanix.music.util;

import android.content.ContextWrapper;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.HashMap;

public class RequestSigner {
	public static String sign(String input){
		HashMap<String, String> p = new HashMap<>();
		p.put("INPUT", StringUtils.unescapeLiteral(input));
		SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
		paramContext.appKey = EnvHolder.coreEnvironment.getAPIKey();
		paramContext.paramMap = p;
		paramContext.requestType = 16;
		// A new ContextWrapper around the environment context is made on each call.
		SecurityGuardManager securityGuardManager=SecurityGuardManager.getInstance(new ContextWrapper(EnvHolder.context));
		if (securityGuardManager != null){
			final ISecureSignatureComponent secureSignatureComp = securityGuardManager.getSecureSignatureComp();
			if (secureSignatureComp != null){
				final String signedResult = secureSignatureComp.signRequest(paramContext);
				if (signedResult != null){
					LogTrack.verbose("sign successed.");
					return signedResult;
				}
			}
		}
		LogTrack.error("sign request failed,check your security config.");
		return null;
	}
}
