package com.cyvevel.common.engine.assets;

/**
 * Base of an asset cache: its diagnostic tells how long the cache has been up, the heap it shares
 * and whether it has been disposed.
 */
public abstract class BaseAssetCache implements AssetProvider {

	private long initializedAt;
	private boolean disposed;

	public void initialize() {
		initializedAt = System.currentTimeMillis();
		disposed = false;
	}

	public String getDiagnostic() {
		Runtime runtime = Runtime.getRuntime();
		return " up " + (System.currentTimeMillis() - initializedAt) + " ms, heap "
				+ (runtime.totalMemory() - runtime.freeMemory()) / 1024 + " of " + runtime.maxMemory() / 1024
				+ " KB" + (disposed ? ", disposed" : "");
	}

	public void dispose() {
		disposed = true;
	}
}
