// Stand-in for MobTools' com.mob.tools.utils.ResourceHelper: resource ids looked up by name.
package com.mob.tools.utils;

import android.content.Context;

public class ResourceHelper {

	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

}
