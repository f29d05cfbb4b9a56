/*
 * Action tagged @Required with input and success views. state moves from "new" to "executed" only
 * when execute runs, so getState shows whether it ran.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.annotation.Result;
import net.dalbetec.beat.annotation.Results;
import net.dalbetec.beat.sample.Required;

@Required
@Results({ @Result(name = "input", value = "/input.jsp"), @Result(name = "success", value = "/done.jsp") })
public class Signup
{
	private String state = "new";

	public String execute()
	{
		state = "executed";
		return "success";
	}

	public String getState()
	{
		return state;
	}
}
