// Stand-in for MobTools' com.mob.tools.stream.ProgressListener.
package com.mob.tools.stream;

public interface ProgressListener {

	void onProgress(long bytes);

}
