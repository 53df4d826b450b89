/*
 * Immutable bundle of the skin, card size, style, visible row count and item height that
 * DrawableFactory reads to build a wheel background.
 */
package com.sf.commui.view.wheelView;

import com.sf.commui.view.wheelView.WheelView.Skin;
import com.sf.commui.view.wheelView.WheelView.WheelViewStyle;

public class DrawableParameter {

	private final Skin skin;
	private final int width;
	private final int height;
	private final WheelViewStyle style;
	private final int itemH;
	private final int wheelSize;

	/**
	 * The argument order puts wheelSize before itemH, and both are int, so swapped values still
	 * compile.
	 */
	public DrawableParameter(Skin skin, int width, int height,
			WheelViewStyle style,int wheelSize, int itemH) {
		super();
		this.skin = skin;
		this.width = width;
		this.height = height;
		this.style = style;
		this.wheelSize = wheelSize;
		this.itemH = itemH;
	}

	public Skin getSkin() {
		return skin;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public WheelViewStyle getStyle() {
		return style;
	}

	public int getWheelSize() {
		return wheelSize;
	}

	public int getItemH() {
		return itemH;
	}
	
}
