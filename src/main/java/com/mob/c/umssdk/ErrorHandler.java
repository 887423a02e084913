/*
 * Rewrites errors before they reach the Dispatcher: a missing host becomes a localized no-network
 * message, and token-expiry errors clear the cached token.
 */
package com.mob.c.umssdk;

import com.mob.AppContext;
import com.mob.events.Dispatcher;
import com.mob.sdk.SdkException;
import com.mob.tools.utils.ResourceHelper;

import java.net.UnknownHostException;

// 捕捉并处理几种错误
public class ErrorHandler extends Dispatcher{

	@Override
	public void dispatch(Throwable t) {
		super.dispatch(convertError(t));
	}

	protected Throwable convertError(Throwable t) {
		Throwable convertedT = t;

		// 捕捉UnknownHostException，转换为无网络提示
		if (t instanceof UnknownHostException) {
			int resId = ResourceHelper.getStringRes(AppContext.getContext(), "umssdk_error_no_network");
			return new Throwable(AppContext.getContext().getString(resId));
		}

		// A message such as "... (error: 425)" matches here, clears the stored token and is
		// rewrapped as SdkException with the original stack trace; the code must close the
		// message, so "(error: 4250)" does not match.
		int tokenError[] = new int[]{423, 424, 425, 426, 427};	// 这部分错误表示token失效，清除缓存的token
		String errorMsg = t.getMessage();
		if (errorMsg != null) {
			for (int i = 0, len = tokenError.length; i < len; i++) {
				String code = "(error: " + tokenError[i] + ")";
				if (errorMsg.endsWith(code)) {
					ConfigCache.clearToken();
					SdkException se = new SdkException(t.getMessage());
					se.setStackTrace(t.getStackTrace());
					convertedT = se;
					break;
				}
			}
		}

		return convertedT;
	}

}
