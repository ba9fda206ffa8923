/*
 * Returns true for null, "", or the literal text "null".
 */
package com.zalrilin.qile.util;

public class IsEmtry {

	public static boolean isEmtry(String msg){
		boolean result = false;
		
		if(msg == null || msg.equals("") || msg.equals("null") ){
			result = true;
		}
		
		return result;
	}
	
}
