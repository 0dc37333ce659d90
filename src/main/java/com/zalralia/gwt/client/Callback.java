package com.zalralia.gwt.client;

/**
 * Implemented in Java and invoked from native slideshow code without arguments.
 */
public interface Callback {		
	
	/**
	 * Called when the slideshow event this callback was registered for occurs.
	 */
	public void execute();
}
