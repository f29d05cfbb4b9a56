/*
 * Action tagged @Required whose execute only returns "success".
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.sample.Required;

@Required
public class NoInput
{
	public String execute()
	{
		return "success";
	}
}
