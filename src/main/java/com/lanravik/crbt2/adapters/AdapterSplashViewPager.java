/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.lanravik.crbt2.adapters;

public class AdapterSplashViewPager {
}
