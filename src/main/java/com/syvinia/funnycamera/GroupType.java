/*
 * Six numbered groups plus NONE, meaning no group.
 */
package com.syvinia.funnycamera;

public enum GroupType {
	GROUP_1, GROUP_2, GROUP_3, GROUP_4, GROUP_5, GROUP_6, NONE
}
