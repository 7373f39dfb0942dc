/*
 * Lists four kinds of edit: a first add, a further add, a frame change and a delete.
 */
package com.syvinia.funnycamera;

public enum EditAction
{
	FIRST_ADD,
	ADD_MORE,
	CHANGE_FRAME,
	DELETE
}
