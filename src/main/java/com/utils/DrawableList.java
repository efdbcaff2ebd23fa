package com.utils;

import android.app.Activity;

public class DrawableList {
	// set total number of element in array
	// set the name of file like robot1.png you have to pass "robot" !!!
	public static int[] getImgListFromDrawble(Activity context,int numberOfImages,String drawableName,boolean isStartWithZero) {
		int imageList[]=new int[numberOfImages];
		for (int counter = 0; counter < imageList.length; counter++) {
			String name;
			if(!isStartWithZero)
				name=drawableName+(counter+1);
			else
				name=drawableName+(counter);
			// getIdentifier returns 0 when no drawable has that name.
			imageList[counter] = context.getResources().getIdentifier(name, "drawable",
					context.getPackageName());


		}
		return imageList;
	}
}
