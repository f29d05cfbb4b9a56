/*
 * Action that always returns "success", declared as a redirect to /elsewhere.html.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.annotation.Result;

@Result(name = "success", type = "redirect", value = "/elsewhere.html")
public class Go
{
	public String execute()
	{
		return "success";
	}
}
