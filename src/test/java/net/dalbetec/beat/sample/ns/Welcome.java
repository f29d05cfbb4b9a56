/*
 * Action tagged @CookieUser and @Greeting. execute leaves user and greeting untouched and returns
 * "success", so their values come only from the setters.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.sample.CookieUser;
import net.dalbetec.beat.sample.Greeting;

@CookieUser
@Greeting
public class Welcome
{
	private String user;
	private String greeting;

	public String execute()
	{
		return "success";
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getGreeting()
	{
		return greeting;
	}

	public void setGreeting(String greeting)
	{
		this.greeting = greeting;
	}
}
