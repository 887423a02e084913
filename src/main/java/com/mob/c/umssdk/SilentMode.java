/*
 * Holds a static silent flag that enable() switches on for the process.
 */
package com.mob.c.umssdk;

public class SilentMode {

	private static boolean silent;

	public static void enable() {
		silent = true;
	}

}
