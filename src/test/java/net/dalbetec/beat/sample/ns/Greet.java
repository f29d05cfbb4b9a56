/*
 * execute turns four Resource keys into strings stored in fields, which stay null until execute
 * runs and are then read through the getters.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.message.Resource;

public class Greet
{
	private String greeting;
	private String shared;
	private String only;
	private String missing;

	public String execute()
	{
		greeting = new Resource("greeting").toString();
		shared = new Resource("shared").toString();
		// These two calls pass "none" as a second argument, unlike the two above.
		only = new Resource("only", "none").toString();
		missing = new Resource("missing", "none").toString();
		return "success";
	}

	public String getGreeting()
	{
		return greeting;
	}

	public String getShared()
	{
		return shared;
	}

	public String getOnly()
	{
		return only;
	}

	public String getMissing()
	{
		return missing;
	}
}
