/*
 * Chooses the wheel background drawable for a skin, using the sizes and style in a
 * DrawableParameter.
 */
package com.sf.commui.view.wheelView;

import android.graphics.drawable.Drawable;

import com.sf.commui.view.wheelView.WheelView.Skin;
import com.sf.commui.view.wheelView.WheelView.WheelViewStyle;

public class DrawableFactory {

	private DrawableFactory(){}
	
	public static Drawable createDrawable(DrawableParameter params){
		Drawable d = null;
		int cardWidth = params.getWidth();
		int cardHeight = params.getHeight();
		WheelViewStyle style = params.getStyle();
		int wheelCount = params.getWheelSize();
		int itemHeight = params.getItemH();
		//设置皮肤
		if(Skin.COMMON.equals(params.getSkin())){
			d = new CommonDrawable(cardWidth, cardHeight, style, wheelCount, itemHeight);
		}else if(Skin.HOLO.equals(params.getSkin())){
			d = new HoloDrawable(cardWidth, cardHeight, style, wheelCount, itemHeight);
		}else{
			d = new WheelDrawable(cardWidth, cardHeight, style);
		}
		return d;
	}
	
}
