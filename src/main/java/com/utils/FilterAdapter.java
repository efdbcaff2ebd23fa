/*
 * Adapts two parallel arrays, drawable ids and labels at the same index, into grid or list cells.
 * Each getView call inflates list_view_item afresh. It sets the icon to one eighth of the window
 * width and sizes the cell from the window width and ImageFragment.numberOfFeatureAppAtOnePage.
 * The cell at selectedPosition gets a red background. The selection can be changed through the
 * setter, but it only shows once views are built again.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fragment.ImageFragment;
import com.calbetia.valentine.love.frame.R;

public class FilterAdapter extends BaseAdapter{
	String TAG="FilterAdapter";
	private Context context;
	int list[];
	int selectedPosition;
	String appNameList[];
	/**
	 * appNameList must be at least as long as list, because getCount uses list.length while
	 * getView reads both arrays at the same index.
	 */
	public FilterAdapter(Context context, int[] list,String[] appNameList,int selectionPosition) {
		this.context = context;
		this.list = list;
		selectedPosition=selectionPosition;
		this.appNameList=appNameList;
	}
	public int getCount() {
		return list.length;
	}
	/**
	 * Returns the position itself, boxed, rather than the drawable id.
	 */
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	
	
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		// inflating RelativeLayout from XML
		RelativeLayout  layout = (RelativeLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.list_view_item, null);

		LinearLayout appLayout=layout.findViewById(R.id.app_layout);
		
		ImageView imageView=layout.findViewById(R.id.img_view);
		imageView.setImageResource(list[position]);
		
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		imageParams.width=LayoutUtils.getWindowWidth()/8;
		imageParams.height=LayoutUtils.getWindowWidth()/8;
		imageView.setLayoutParams(imageParams);
		
        int totalWidth=LayoutUtils.getWindowWidth();
        // Takes off 5 px per cell and splits the rest equally. For example, a width of 1080 with 4
        // per page gives 1080 - 20 = 1060, so each cell is 265 wide and 215 tall.
        int contentSpace=totalWidth-(ImageFragment.numberOfFeatureAppAtOnePage*5);
        int actualSize=contentSpace/ImageFragment.numberOfFeatureAppAtOnePage;
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) appLayout.getLayoutParams();
        
        layoutParams.width=actualSize;
        layoutParams.height=actualSize-50;

		
		appLayout.setLayoutParams(layoutParams);
		
		
		// Only the selected cell is recoloured. Since views are never reused, the other cells keep
		// the layout's own background and cannot carry over a stale red.
		if(position==selectedPosition){
			layout.setBackgroundColor(Color.parseColor("#E32636"));
		}
		

		TextView textView=layout.findViewById(R.id.text_view);
		textView.setText(appNameList[position]);

		return layout;
	}


}
