package com.zalralia.gwt.client;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * This is the main class
 * Here you would initialize properties of SLIDESHOW GROUP OBJECT images.
 * 
 *  All properties are stored and passed as a config json object
 *  
 */
public class SlideShow {

	/**
	 * Every native setter and getter below reads or writes the slideshowGroup property of this
	 * object, which create hands to the native Slideshow constructor.
	 */
	private JavaScriptObject configJSObj = createConfig();
	/**
	 * Each locale key paired with its default text. Only these keys are copied from a caller's
	 * table; other keys there are never read.
	 */
	private String[][] localeParams =
		{{"closeLink", "close"},
		{"loadingMsg", "loading"},
		{"nextLink", "next &raquo;"},
		{"prevLink", "&laquo; prev"},
		{"startSlideshow", "start slideshow"},
		{"stopSlideshow", "stop slideshow"},
		{"numDisplayPrefix", "Image"},
		{"numDisplaySeparator", "of"}};
	
	
	
	public SlideShow() {
		this.create(configJSObj);		
	}
	
	/**
	 * Only the image location is set, so the locale keys stay absent from the config.
	 */
	public SlideShow(String baseUrl) {
		setImageDataLocation(baseUrl);
		this.create(configJSObj);
	}
	
	/**
	 * The base URL and all locale texts are stored before create, so the native constructor
	 * receives all of them.
	 */
	public SlideShow(String baseUrl, String[][] localeStr) {
		
		setImageDataLocation(baseUrl);		
		String val;
		// All eight keys are always written. For example, {{"closeLink","x"}} gives closeLink "x"
		// and the other seven keys their defaults.
		for(int i=0;i<localeParams.length;i++) {
			val = getValue(localeParams[i][0], localeStr);
			if(val != null) {
				setLocaleOverrides(localeParams[i][0], val);
			}else {
				setLocaleOverrides(localeParams[i][0], localeParams[i][1]);
			}
		}
						
		this.create(configJSObj);
	}
	
	
	/**
	 * Replaces the global Slideshow with the new instance, and later native calls such as $$init
	 * and addInGroup go through that global. Once the global is an instance, its constructor is used.
	 */
	private native void create(JavaScriptObject config)/*-{
		var Slideshow = $wnd.Slideshow;
		$wnd.Slideshow = new (typeof Slideshow == "function" ? Slideshow : Slideshow.constructor)(config);
	}-*/;
	
	/**
	 * Returns config JSObject
	 * @return JavaScriptObject
	 */
	public JavaScriptObject getConfigJS()
	{
		return configJSObj;
	}
	
	/**
	 * Calls the page's global showImage directly, without using the config or this instance.
	 */
	public native void showSingleImage(String globalPath, String largePath)/*-{
		$wnd.showImage(globalPath, largePath);
	}-*/;
		
	/**
	 * The two path arrays are paired by index. A large path missing at some index is passed as
	 * undefined.
	 */
	public void createNewSlideShow(int count, String firstSlideGroupName,
			String[] globalPath, String[] largePath) {
		
		showImageGroup(count, firstSlideGroupName,
				   convertToJavaScriptArray(globalPath),
				   convertToJavaScriptArray(largePath));
			
	}
	
	public void addToCurrentSlideShow(String[] globalPath, String[] largePath) {
		
		addToCurrentImageGroup(
				   convertToJavaScriptArray(globalPath),
				   convertToJavaScriptArray(largePath));
		
	}
	
	public native void setAnimate(boolean animate)/*-{		
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.animate = animate;
	}-*/;
	
	public native boolean getAnimate()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.animate;
	}-*/;
	
	public native void setAutoPlay(boolean autoplay)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.autoPlay = autoplay;
	}-*/;
	
	public native boolean getAutoPlay()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.autoPlay;
	}-*/;
	
	public native void setBorderSize(int size)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.borderSize = size;
	}-*/;
	
	public native int getBorderSize()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.borderSize;
	}-*/;
	
	public native void setEnableSlideShow(boolean enableSlideShow)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.enableSlideShow = enableSlideShow;
	}-*/;
	
	public native boolean getEnableSlideShow()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.enableSlideShow;
	}-*/;
	
	public native void setGoogleAnalytics(boolean googleAnalytics)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.googleAnalytics = googleAnalytics;
	}-*/;
	
	public native boolean getGoogleAnalytics()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.googleAnalytics;
	}-*/;
	
	private native void setImageDataLocation(String baseUrl)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.imageDataLocation = baseUrl;
	}-*/;
	
	public native String getImageDataLocation()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.imageDataLocation;
	}-*/;
	
	public native void setSlideShowLoop(boolean slideShowLoop)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.slideShowLoop = slideShowLoop;
	}-*/;
	
	public native boolean getSlideShowLoop()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.slideShowLoop;
	}-*/;
	
	public native void setTotalImages(int count)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.totalImages = count;
	}-*/;
	
	public native int getTotalImages()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.totalImages;
	}-*/;
	
	public native void setResizeSpeed(int speed)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.resizeSpeed = speed;
	}-*/;
	
	public native int getResizeSpeed()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.resizeSpeed;
	}-*/;
	
	public native void setShowGroupName(boolean showGroupName)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.showGroupName = showGroupName;
	}-*/;
	
	public native boolean getShowGroupName()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.showGroupName;
	}-*/;
	
	public native void setSlideTime(int millis)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.slideTime = millis;
	}-*/;
	
	public native int getSlideTime()/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.slideTime;
	}-*/;
	
	/**
	 * Accepts any key name. It is only called from the locale constructor.
	 */
	private native void setLocaleOverrides(String key, String value)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup[key] = value;
	}-*/;
	
	public native String getLocaleOverrides(String key)/*-{
		return this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup[key];
	}-*/;
	
	/**
	 * Stores the callback as slideshowGroup.onBeforeFinish. The argument the JavaScript side
	 * passes to it is dropped.
	 */
	public void onBeforeFinish(Callback callback) {
		callOnBeforeFinish(callback);
	}
	
	public void onFinish(Callback callback) {
		callOnFinish(callback);
	}
	
	/** HELPER METHODS **/
	
	private String getValue(String key, String locale[][]) {
		// Linear scan where the first match wins, so a duplicated key keeps its earliest value. A
		// row with a null key throws.
		for(int i=0;i<locale.length;i++) {
			if(locale[i][0].equals(key)) {
				return locale[i][1];
			}
		}
		// Null tells the constructor to use the default text.
		return null;
	}
	
	/**
	 * This is the meat of the parameter conversion
	 * 
	 * This converts the string array from java into a native JavaScript array.
	 * Using the call below to setObjectInArray you set it individual 
	 * @param data
	 * @return JavaScriptObject
	 */
	private static JavaScriptObject convertToJavaScriptArray(Object[] data)
	{
		// An empty input gives an empty array. A null input throws.
		JavaScriptObject dataArray = createNewJavaScriptArray(data.length);
		for (int i = 0; i < data.length; i++)
		{
			setObjectInArray(dataArray, i, data[i]);
		}
		return dataArray;
	}

	/**
	 * Creates a new native JavaScript array.
	 */
	private static native JavaScriptObject createNewJavaScriptArray(int length) /*-{
		return new Array(length);
	}-*/;

	/**
	 * This sets a single element with a native Object in the given JavaScript
	 * array
	 */	
	private static native void setObjectInArray(JavaScriptObject array, int index, Object value) /*-{		
			array[index] = value;
	}-*/;
	
	/*** NATIVE JAVASCRIPT ***/
	
	/**
	 * Creates the config object holding an empty slideshowGroup.
	 */
	private static native JavaScriptObject createConfig()/*-{
		return {slideshowGroup: {}};
	}-*/;
	
	private native void callOnBeforeFinish(Callback callback)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.onBeforeFinish = function(object) {
			callback.@com.zalralia.gwt.client.Callback::execute()();
		}
		
	}-*/;
	
	private native void callOnFinish(Callback callback)/*-{
		this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.onAllFinish = function(object) {
			callback.@com.zalralia.gwt.client.Callback::execute()();
		}
	}-*/;

	/**
	 * The for-in loop walks the array's index keys. Only the first image is seeded into
	 * image_objects with image_count 1 before $$init, and then $$start receives the whole group.
	 */
	private native void showImageGroup(int count, String firstSlideGroupName,
   			   JavaScriptObject globalPath, JavaScriptObject largePath)/*-{
		
		var sImages = new Array();
		for(var item in globalPath) {
			sImages.push(
				new $wnd.SlideshowImage(globalPath[item], largePath[item])
			);
		}
		
		$wnd.SlideshowImage.setAlternateLocations(this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.imageDataLocation
		);
		$wnd.SlideshowImage.setEnableSlideShow(this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.enableSlideShow);
		var sGroup = $wnd.SlideshowImage.saveGroup(
				count, 
				firstSlideGroupName, 
				sImages
		);
		$wnd.Slideshow.image_objects = [];
		$wnd.Slideshow.image_objects.push(sGroup.getImages()[0]);
		$wnd.Slideshow.image_count = 1;
		$wnd.Slideshow.$$init();
		$wnd.Slideshow.$$start(sGroup, "slideshow_position");
	}-*/;	
	
	/**
	 * Hides the current display first, then hands the new images to the open slideshow through
	 * addInGroup instead of restarting it.
	 */
	private native void addToCurrentImageGroup(JavaScriptObject globalPath, JavaScriptObject largePath)/*-{
	
		$wnd.Slideshow.$$hideCrap();	
		var sImages = new Array();
		for(var item in globalPath) {
			sImages.push(
				new $wnd.SlideshowImage(globalPath[item], largePath[item])
			);
		}
		
		$wnd.SlideshowImage.setAlternateLocations(this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.imageDataLocation
		);
		$wnd.SlideshowImage.setEnableSlideShow(this.@com.zalralia.gwt.client.SlideShow::configJSObj.slideshowGroup.enableSlideShow);
		var sGroup = $wnd.SlideshowImage.saveGroup(
				sImages.length, 
				null, 
				sImages
			);
		$wnd.Slideshow.addInGroup(sGroup);
		
	}-*/;	


}
