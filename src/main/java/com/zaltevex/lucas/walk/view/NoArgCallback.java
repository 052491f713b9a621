/*
 * A single no-argument action, run through perform, which returns nothing.
 */
package com.zaltevex.lucas.walk.view;

/**
 * 统一无参回调接口
 */
public interface NoArgCallback {
	public abstract void perform();
}
