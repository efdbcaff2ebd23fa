/*
 * Holds shared statics: the camera and gallery codes and the link that AUtils.share sends as the
 * message text.
 */
package com.utils;

public class StaticUtils {
	
	public static int  FROM_CAMERA=19;
	public static int  FROM_GALLERY=69;
	
	public static String appLink="http://applink.example/app";
}
