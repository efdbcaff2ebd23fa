/*
 * Shows each drawable id in drawableList as the background of a freshly inflated filter_item cell,
 * with getCount equal to the array length.
 */
package com.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbetia.valentine.love.frame.R;

public class ImageFilterAdapter extends BaseAdapter{
	private Context context;
	int drawableList[];
	public ImageFilterAdapter(Context context, int[] drawableList) {
		this.context = context;
		this.drawableList = drawableList;
	}
	public int getCount() {
		return drawableList.length;
	}
	/**
	 * Returns the position itself rather than the drawable id.
	 */
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	

	
	/**
	 * Every call inflates filter_item anew, and the position must be inside drawableList.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// inflating RelativeLayout from XML
		RelativeLayout  layout = (RelativeLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.filter_item, null);

		ImageView imageView=layout.findViewById(R.id.img_view);
		// The drawable is set as the background, so it is stretched to the ImageView's bounds
		// rather than scaled as the image content.
		imageView.setBackgroundResource(drawableList[position]);


		return layout;
	}

}
