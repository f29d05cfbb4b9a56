/*
 * Action whose success view path and count parameter are templates over the page and count
 * properties, both readable through getters.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.annotation.Result;

@Result(name = "success", value = "/ns/${page}.jsp", params = { "count=${count}" })
public class Page
{
	private String page;
	// An int, so it reads 0 until setCount is called.
	private int count;

	public String execute()
	{
		return "success";
	}

	public String getPage()
	{
		return page;
	}

	public void setPage(String page)
	{
		this.page = page;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
}
