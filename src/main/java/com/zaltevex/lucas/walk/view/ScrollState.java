/*
 * Three scroll states, UP, DOWN and NORMAL, with no fields or methods.
 */
package com.zaltevex.lucas.walk.view;

enum ScrollState {
	UP,
	DOWN,
	NORMAL;
}
