// Stand-in for MobTools' com.mob.tools.log.LogInitializer: gives Logger its default Collector.
package com.mob.tools.log;

public class LogInitializer {

	public static void init() {
		Logger.setDefaultCollector(new Collector());
	}

}
