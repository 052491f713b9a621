/*
 * Two swipe directions, RIGHT and LEFT, with no fields or behavior.
 */
package com.zaltevex.lucas.walk.view;

public enum SwipeDirection {
    RIGHT,
    LEFT;
}
