/*
 * Action whose hook methods and execute each append to log. Called in the order before, execute,
 * beforeResult, after, it yields "before,execute,beforeResult,after".
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.annotation.After;
import net.dalbetec.beat.annotation.Before;
import net.dalbetec.beat.annotation.BeforeResult;

public class Lifecycle
{
	/**
	 * Static, so every instance shares it and it holds only the value from the latest after call.
	 */
	public static String afterLog;
	private String log = "";

	@Before
	public void before()
	{
		log += "before,";
	}

	public String execute()
	{
		log += "execute,";
		return "success";
	}

	@BeforeResult
	public void beforeResult()
	{
		log += "beforeResult,";
	}

	@After
	public void after()
	{
		afterLog = log + "after";
	}

	public String getLog()
	{
		return log;
	}
}
