/*
 * A no-argument callback whose execute method takes no input and returns nothing.
 */
package com.zaltevex.lucas.walk.view;

/**
 * 无传参的回调监听器
 */
public interface NoArgListener {

	public void execute();
}
