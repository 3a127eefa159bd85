/*
 * Callback pair that a control uses to ask its owner to collapse or expand.
 */
package com.dralatec.traceback.bridge;

public interface MinimizeListener {
	
	public void minimize();
	public void restore();
}
