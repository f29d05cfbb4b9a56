/*
 * Action with one "success" stream result whose path and X-File header both hold the ${file}
 * placeholder, named after the property exposed by getFile.
 */
package net.dalbetec.beat.sample.ns;

import net.dalbetec.beat.annotation.Result;

@Result(name = "success", type = "stream", value = "/tmp/beat-stream/${file}",
		contentType = "text/plain", headers = { "X-File: ${file}" })
public class Download
{
	private String file;

	public String execute()
	{
		return "success";
	}

	public String getFile()
	{
		return file;
	}

	public void setFile(String file)
	{
		this.file = file;
	}
}
