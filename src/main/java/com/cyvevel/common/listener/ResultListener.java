package com.cyvevel.common.listener;

/**
 * Told the outcome of something that may fail, with a title and a message for the user.
 */
public interface ResultListener {

	void onResult(String title, String message, boolean success);
}
