/*
 * Second Page class, in another package, fixed to /page.jsp on success.
 */
package net.dalbetec.beat.sample.other;

import net.dalbetec.beat.annotation.Result;

@Result(name = "success", value = "/page.jsp")
public class Page
{
	public String execute()
	{
		return "success";
	}
}
