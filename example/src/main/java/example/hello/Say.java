/*
 * Sample action for /hello/say.do: the name parameter is bound through setName, execute fills
 * greeting from the "greeting" resource with "Hello" as second argument, and returns "success".
 */
package example.hello;

import net.dalbetec.beat.annotation.Result;
import net.dalbetec.beat.message.Resource;

/**
 * /hello/say.do?name=World
 */
@Result(name = "success", value = "/hello/say.jsp")
public class Say
{
	private String name;
	private String greeting;

	public String execute()
	{
		greeting = new Resource("greeting", "Hello").toString();
		return "success";
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getGreeting()
	{
		return greeting;
	}
}
