package net.dalbetec.beat.sample;

import java.lang.annotation.Annotation;

import net.dalbetec.beat.interceptor.BeforeInterceptor;
import net.dalbetec.beat.sample.ns.Welcome;

/**
 * A user interceptor that gets its user from the context through @CookieUser.
 */
@CookieUser
public class GreetingInterceptor implements BeforeInterceptor
{
	private String user;

	public boolean intercept(Object annotatedBean, Annotation annotation)
	{
		((Welcome) annotatedBean).setGreeting("hi " + user);
		return true;
	}

	public void setUser(String user)
	{
		this.user = user;
	}
}
