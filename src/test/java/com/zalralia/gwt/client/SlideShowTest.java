/*
 * Tests SlideShow in a browser against the script in slideshow.js. Before each test that script is
 * injected into the top window and a fresh position element is made. Each test then drives the
 * Java API and reads results back through native helpers: handed reads the config the script was
 * given, shown sums up what an element renders, and click fires a link.
 */
package com.zalralia.gwt.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.TextResource;

/**
 * Runs SlideShow against stubs/slideshow.js, loaded again before each test since create replaces
 * the global Slideshow.
 */
public class SlideShowTest extends GWTTestCase {

	interface Stub extends ClientBundle {
		@Source("slideshow.js")
		TextResource script();
	}

	/**
	 * Id of the element where the script renders the current slide; shown and click both look it
	 * up.
	 */
	private static final String POSITION = "slideshow_position";
	/**
	 * Collects callback output in call order; JUnit makes a new test object per test method, so it
	 * starts empty each time.
	 */
	private StringBuilder log = new StringBuilder();

	public String getModuleName() {
		return "com.zalralia.gwt.SlideShowTest";
	}

	protected void gwtSetUp() {
		Stub stub = GWT.create(Stub.class);
		// TOP_WINDOW puts the script's globals on the window that $wnd names, which is where
		// handed reads Slideshow.
		ScriptInjector.fromString(stub.script().getText()).setWindow(ScriptInjector.TOP_WINDOW).inject();
		// Replaces the position element so no slide from an earlier test stays and getElementById
		// finds only the new one.
		newPosition();
	}

	public void testSettingUp() {
		// closeLink is given twice and the expected x shows the first pair wins; keys left out,
		// nextLink and numDisplaySeparator, keep their defaults next &raquo; and of.
		new SlideShow("img/", new String[][] {{"closeLink", "x"}, {"closeLink", "y"}});
		assertEquals("img/ x next &raquo; of", handed("imageDataLocation") + " " + handed("closeLink") + " "
				+ handed("nextLink") + " " + handed("numDisplaySeparator"));
		new SlideShow("more/");
		assertEquals("more/", handed("imageDataLocation"));
	}

	public void testConfiguring() {
		SlideShow show = new SlideShow();
		show.setAnimate(true);
		show.setAutoPlay(true);
		show.setBorderSize(3);
		show.setEnableSlideShow(true);
		show.setGoogleAnalytics(false);
		show.setSlideShowLoop(true);
		show.setTotalImages(5);
		show.setResizeSpeed(7);
		show.setShowGroupName(true);
		show.setSlideTime(900);
		String expected = "true true 3 true false true 5 7 true 900";
		assertEquals(expected, handed("animate") + " " + handed("autoPlay") + " " + handed("borderSize") + " "
				+ handed("enableSlideShow") + " " + handed("googleAnalytics") + " " + handed("slideShowLoop") + " "
				+ handed("totalImages") + " " + handed("resizeSpeed") + " " + handed("showGroupName") + " "
				+ handed("slideTime"));
		assertEquals(expected, show.getAnimate() + " " + show.getAutoPlay() + " " + show.getBorderSize() + " "
				+ show.getEnableSlideShow() + " " + show.getGoogleAnalytics() + " " + show.getSlideShowLoop() + " "
				+ show.getTotalImages() + " " + show.getResizeSpeed() + " " + show.getShowGroupName() + " "
				+ show.getSlideTime());
	}

	public void testShowingOneImage() {
		// The single view goes to the slideshow_single element, and both paths come back exactly
		// as given.
		new SlideShow().showSingleImage("a.png", "a-large.png");
		assertEquals("a.png | a-large.png", shown("slideshow_single"));
	}

	public void testStartingSlideShow() {
		SlideShow show = new SlideShow("img/", new String[0][]);
		show.setShowGroupName(true);
		// Three images but two links: after two next clicks the third image's href reads null,
		// since getAttribute gives null for a missing attribute and shown turns it into text.
		show.createNewSlideShow(2, "Trip", new String[] {"a.png", "b.png", "c.png"}, new String[] {"A.png", "B.png"});
		assertEquals("img/a.png | img/A.png | Image 1 of 3 | Trip", shown(POSITION));
		click("nextLink");
		assertEquals("img/b.png | img/B.png | Image 2 of 3 | Trip", shown(POSITION));
		click("nextLink");
		assertEquals("img/c.png | null | Image 3 of 3 | Trip", shown(POSITION));
	}

	public void testAddingToCurrentSlideShow() {
		SlideShow show = new SlideShow("img/", new String[0][]);
		show.createNewSlideShow(2, "Trip", new String[] {"a.png", "b.png"}, new String[] {"A.png", "B.png"});
		// Appending two images and one link takes the total from 2 to 4; C.png pairs with c.png
		// and d.png gets no link.
		show.addToCurrentSlideShow(new String[] {"c.png", "d.png"}, new String[] {"C.png"});
		assertEquals("img/a.png | img/A.png | Image 1 of 4", shown(POSITION));
		click("nextLink");
		click("nextLink");
		assertEquals("img/c.png | img/C.png | Image 3 of 4", shown(POSITION));
		click("nextLink");
		assertEquals("img/d.png | null | Image 4 of 4", shown(POSITION));
	}

	public void testCallingBackAtTheEnd() {
		SlideShow show = new SlideShow("img/", new String[0][]);
		show.onBeforeFinish(() -> log.append("before "));
		show.onFinish(() -> log.append("finish"));
		// With one image, a single next click ends the show, and the log proves onBeforeFinish ran
		// before onFinish.
		show.createNewSlideShow(1, "Trip", new String[] {"a.png"}, new String[] {"A.png"});
		click("nextLink");
		assertEquals("before finish", log.toString());
	}

	private native void newPosition()/*-{
		var old = $doc.getElementById(@com.zalralia.gwt.client.SlideShowTest::POSITION);
		if (old) old.parentNode.removeChild(old);
		var div = $doc.createElement("div");
		div.id = @com.zalralia.gwt.client.SlideShowTest::POSITION;
		$doc.body.appendChild(div);
	}-*/;

	/** The value in the config that the native Slideshow was handed. */
	private native String handed(String key)/*-{
		return "" + $wnd.Slideshow.config.slideshowGroup[key];
	}-*/;

	/** The image shown in that element, its link, then caption and group name, or hidden. */
	private native String shown(String id)/*-{
		var d = $doc.getElementById(id), img = d.getElementsByTagName("img")[0];
		if (d.firstChild.style.display == "none") return "hidden";
		var t = [img.getAttribute("src"), "" + img.parentNode.getAttribute("href")];
		var texts = d.querySelectorAll(".caption, .group");
		for (var i = 0; i < texts.length; i++) t.push(texts[i].innerHTML);
		return t.join(" | ");
	}-*/;

	/**
	 * Calls the onclick property directly, so a handler added with addEventListener would not run.
	 */
	private native void click(String cls)/*-{
		$doc.getElementById(@com.zalralia.gwt.client.SlideShowTest::POSITION).getElementsByClassName(cls)[0].onclick();
	}-*/;
}
