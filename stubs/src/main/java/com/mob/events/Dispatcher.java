// Stand-in for MobSDK's com.mob.events.Dispatcher: hands an error on; here it is logged.
package com.mob.events;

import com.mob.tools.log.Logger;

public class Dispatcher {

	public void dispatch(Throwable t) {
		Logger.getLogger("Dispatcher").warn(t);
	}

}
