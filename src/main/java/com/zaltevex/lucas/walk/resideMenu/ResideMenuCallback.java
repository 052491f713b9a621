/*
 * Both methods default to nothing, so implementers override only what they need.
 */
package com.zaltevex.lucas.walk.resideMenu;

/**
 * Told when the reside menu opens or closes.
 */
public interface ResideMenuCallback {
	default void openMenu() {
	}

	default void closeMenu() {
	}
}
