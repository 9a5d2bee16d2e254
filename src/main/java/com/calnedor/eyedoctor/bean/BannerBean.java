/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.calnedor.eyedoctor.bean;

public class BannerBean {
}
