/*
 * Sets up one slideshow on page load, starts it on two images each linked to itself, and wires two
 * buttons to that same instance, one appending a third image and one showing it alone; the labels
 * from the two callbacks mark when the show ends.
 */
package com.zalralia.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.zalralia.gwt.client.SlideShow;

/**
 * Starts a slideshow of the first two images; the buttons add the third one and show it alone.
 */
public class Example implements EntryPoint {

	public void onModuleLoad() {
		// Each pair replaces the default text of the named link; if a key is given twice, the
		// first value is the one used.
		final SlideShow show = new SlideShow("images/",
				new String[][] {{"closeLink", "close [x]"}, {"nextLink", "next image &raquo;"}});
		show.setShowGroupName(true);
		show.setEnableSlideShow(true);
		show.setSlideTime(2000);
		show.setBorderSize(4);
		show.onBeforeFinish(() -> RootPanel.get().add(new Label("onBeforeFinish: the slideshow is about to close")));
		show.onFinish(() -> RootPanel.get().add(new Label("onFinish: the slideshow has finished")));
		show.createNewSlideShow(2, "Placeholders", new String[] {"one.svg", "two.svg"},
				new String[] {"one.svg", "two.svg"});
		RootPanel.get().add(new Button("Add the third image",
				(ClickEvent event) -> show.addToCurrentSlideShow(new String[] {"three.svg"}, new String[0])));
		RootPanel.get().add(new Button("Show the third image alone",
				(ClickEvent event) -> show.showSingleImage("images/three.svg", "images/three.svg")));
	}
}
