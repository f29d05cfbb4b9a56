/*
 * Action marked @ResetCookies whose execute only returns "success".
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.sample.ResetCookies;

@ResetCookies
public class Reset
{
	public String execute()
	{
		return "success";
	}
}
