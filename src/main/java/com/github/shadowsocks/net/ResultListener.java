package com.github.shadowsocks.net;

public interface ResultListener {
	/**
	 * Triggered when the job succeeds.
	 */
	void onSuccess();

	/**
	 * Triggered when things goes wrong.
	 */
	void onFailure();

	void onCancel();
}
