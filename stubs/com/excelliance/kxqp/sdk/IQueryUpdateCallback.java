/*
 * Stand-in for the update service's SDK (not rebuilt here): the answer to an update query.
 */
package com.excelliance.kxqp.sdk;

public interface IQueryUpdateCallback {
	void onUpdateResult(int result);
}
