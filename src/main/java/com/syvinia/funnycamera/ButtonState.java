/*
 * Two display states for a button, normal or active.
 */
package com.syvinia.funnycamera;

public enum ButtonState {
	NORMAL, ACTIVE
}
