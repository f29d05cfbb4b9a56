/*
 * Action whose result name is simply the pick property, matched against the list and edit entries
 * in @Results.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.annotation.Result;
import net.dalbetec.beat.annotation.Results;

@Results({ @Result(name = "list", value = "/list.jsp"), @Result(name = "edit", value = "/edit.jsp") })
public class Choose
{
	private String pick;

	public String execute()
	{
		// Returns null if setPick was never called; "list" pairs with /list.jsp and "edit" with
		// /edit.jsp.
		return pick;
	}

	public void setPick(String pick)
	{
		this.pick = pick;
	}
}
