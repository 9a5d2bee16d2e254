/*
 * Converts one registered type to org.json data and back.
 */
package com.dy;

public interface _IEncodeProxy
{
	
	Object Encode(Object pObject);
	
	Object Decode(Object pKData);
	
}
