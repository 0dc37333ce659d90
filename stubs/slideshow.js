/*
 * Stand-in for the native slideshow script that SlideShow drives through $wnd: not that script,
 * only the members SlideShow calls, showing the images as plain HTML. animate, resizeSpeed,
 * googleAnalytics and totalImages are only kept in the config: it neither animates nor tracks.
 */
(function (w) {
	var doc = w.document;

	function el(tag, parent, cls, html) {
		var e = doc.createElement(tag);
		if (cls) e.className = cls;
		if (html != null) e.innerHTML = html;
		if (parent) parent.appendChild(e);
		return e;
	}

	// The image, linked to the large one where there is one.
	function picture(parent, src, href, border) {
		var box = href == null ? parent : el("a", parent), img = el("img", box);
		if (box != parent) box.href = href;
		img.src = src;
		img.style.border = (border || 0) + "px solid";
	}

	function SlideshowImage(globalPath, largePath) {
		this.globalPath = globalPath;
		this.largePath = largePath;
	}
	SlideshowImage.setAlternateLocations = function (location) { SlideshowImage.location = location; };
	SlideshowImage.setEnableSlideShow = function (flag) { SlideshowImage.enabled = flag; };
	SlideshowImage.saveGroup = function (count, name, images) {
		return {count: count, name: name, getImages: function () { return images; }};
	};

	function Slideshow(config) {
		this.config = config;
		this.image_objects = [];
		this.image_count = 0;
	}
	var p = Slideshow.prototype;

	// Builds the display, showing the first of image_objects.
	p.$$init = function () {
		this.display = el("div", null, "slideshow");
		this.images = this.image_objects.slice(0, this.image_count);
		this.show(0);
	};

	p.$$start = function (group, positionId) {
		doc.getElementById(positionId).appendChild(this.display);
		this.group = group;
		this.images = group.getImages();
		this.show(0);
		if (this.config.slideshowGroup.autoPlay) this.toggle();
	};

	p.$$hideCrap = function () { this.display.style.display = "none"; };

	// Appends the group's images to the open group and shows the display again.
	p.addInGroup = function (group) {
		this.images.push.apply(this.images, group.getImages());
		this.display.style.display = "";
		this.show(this.index);
	};

	p.show = function (i) {
		var me = this, d = this.display, g = this.config.slideshowGroup, img = this.images[i],
			loc = SlideshowImage.location == null ? "" : SlideshowImage.location;
		function text(key) { return g[key] == null ? key : g[key]; }
		function link(key, action) {
			var a = el("a", d, key, text(key));
			a.href = "#";
			a.style.marginRight = "1em";
			a.onclick = function () { action.call(me); return false; };
		}
		this.index = i;
		d.innerHTML = "";
		picture(d, loc + img.globalPath, img.largePath == null ? null : loc + img.largePath, g.borderSize);
		el("div", d, "caption", text("numDisplayPrefix") + " " + (i + 1) + " " + text("numDisplaySeparator") + " " + this.images.length);
		if (g.showGroupName && this.group) el("div", d, "group", this.group.name);
		link("prevLink", function () { if (this.index > 0) this.show(this.index - 1); });
		link("nextLink", this.next);
		if (SlideshowImage.enabled) link(this.timer ? "stopSlideshow" : "startSlideshow", this.toggle);
		link("closeLink", this.close);
	};

	// Past the last image it starts over, or calls back around closing the display.
	p.next = function () {
		var g = this.config.slideshowGroup;
		if (this.index + 1 < this.images.length || g.slideShowLoop) return this.show((this.index + 1) % this.images.length);
		if (g.onBeforeFinish) g.onBeforeFinish(this);
		this.close();
		if (g.onAllFinish) g.onAllFinish(this);
	};

	// Starts or stops playing, a step every slideTime ms.
	p.toggle = function () {
		var me = this;
		w.clearInterval(this.timer);
		this.timer = this.timer ? null : w.setInterval(function () { me.next(); }, this.config.slideshowGroup.slideTime);
		this.show(this.index);
	};

	p.close = function () {
		w.clearInterval(this.timer);
		this.timer = null;
		if (this.display.parentNode) this.display.parentNode.removeChild(this.display);
	};

	// Shows one image on its own in the page.
	w.showImage = function (globalPath, largePath) {
		var box = doc.getElementById("slideshow_single") || el("div", doc.body);
		box.id = "slideshow_single";
		box.innerHTML = "";
		picture(box, globalPath, largePath);
	};

	w.Slideshow = Slideshow;
	w.SlideshowImage = SlideshowImage;
})(window);
