/*
 * The contract for an actor that runs once: start begins the run, isFinished reports its end.
 */
package com.cyvevel.hdc.route;

public interface Timed
{
	public boolean isFinished();

	public void start();
}
