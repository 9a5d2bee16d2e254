/*
 * Lets an object report the type name that SerializeManager uses to pick its encoder.
 */
package com.dy;

public interface IEncodeable
{
	
	String getBaseTypeName();
	
}
