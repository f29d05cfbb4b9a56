/*
 * Action with no @Result that exposes name and count, and exposes tags only as the comma-joined
 * text from getJoined.
 */
package net.dalbetec.beat.sample.ns;

/**
 * No Result: the default view is used.
 */
public class Plain
{
	private String name;
	/**
	 * Starts empty, so getJoined gives "" before any setTags; tags {"a","b"} give "a,b".
	 */
	private String[] tags = {};
	private int count;

	public String execute()
	{
		return "success";
	}

	public String getJoined()
	{
		return String.join(",", tags);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setTags(String[] tags)
	{
		this.tags = tags;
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
