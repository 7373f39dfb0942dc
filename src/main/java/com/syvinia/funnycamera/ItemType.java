/*
 * Three item categories: group, frame, and anything else. AppConfig.layoutType holds one and
 * starts at OTHER.
 */
package com.syvinia.funnycamera;

public enum ItemType
{
	GROUP,
	FRAME,
	OTHER
}
