/*
 * Holds one traced touch position as float x and y, printed as "x, y".
 */
package com.solvoza.textourdu.urdtext_handcrop;

public class Point {
	float x, y ;
	public float dx = 0;
	public float dy = 0;
	
	@Override
	public String toString() {
		return  x + ", " + y;
	}
	

}
