/*
 * Action that takes a title, tags and an uploaded FormFile and reports each of them back through
 * getters.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.upload.FormFile;

public class Upload
{
	private String title;
	/**
	 * The empty default keeps getJoined returning "" when no tags are set.
	 */
	private String[] tags = {};
	private FormFile file;

	public String execute()
	{
		return "success";
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getJoined()
	{
		return String.join(",", tags);
	}

	public void setTags(String[] tags)
	{
		this.tags = tags;
	}

	/**
	 * Joins field name, content type, size, file name and suffix with commas; setFile must come
	 * first, since file starts null.
	 */
	public String getSummary()
	{
		return file.getFieldName() + "," + file.getContentType() + "," + file.getFileSize() + ","
				+ file.getFileName() + "," + file.getFileSuffix();
	}

	public void setFile(FormFile file)
	{
		this.file = file;
	}
}
