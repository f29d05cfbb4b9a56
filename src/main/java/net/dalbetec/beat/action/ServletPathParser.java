/*
 * Derives an action class name, a default view path and a namespace from a servlet path by string
 * slicing. E.g. path "/shop/item.do", suffix "do": directory "/shop/", filename "item.do",
 * cutSuffix gives "item", so the class name is ".shop.Item".
 */
package net.dalbetec.beat.action;

import net.dalbetec.beat.exception.ServletPathParseException;

/**
 * 서블릿 url에서 클래스명과 해당 url에서 접근할 수 있는 네임스페이스를 추출해 내는 친구
 */
public class ServletPathParser
{
	private String path;
	private String suffix;

	public ServletPathParser(String path, String suffix)
	{
		this.path = path;
		this.suffix = suffix;
	}

	public String getTargetClassName() throws ServletPathParseException
	{
		String directory = getDirectory(path);
		String filename = getFilename(path);

		return slashToDot(directory) + toUppercaseFirstCharactor(cutSuffix(filename, suffix));
	}

	public static String getFilename(String fullPath)
	{
		return fullPath.substring(fullPath.lastIndexOf("/") + 1);
	}

	public static String getDirectory(String fullPath)
	{
		return fullPath.substring(0, fullPath.lastIndexOf("/") + 1);
	}

	public static String cutSuffix(String str, String suffix)
	{
		// Assumes one separator before the suffix: "item.do" has "do" at 5, so substring(0, 4)
		// gives "item"; a missing suffix gives -1 and substring throws.
		return str.substring(0, str.lastIndexOf(suffix) - 1);
	}

	public static String slashToDot(String str)
	{
		return str.replaceAll("/", "\\.");
	}

	public static String toUppercaseFirstCharactor(String str)
	{
		return String.valueOf(str.charAt(0)).toUpperCase() + str.substring(1);
	}

	public String getDefaultView(String ext)
	{
		// E.g. "/shop/item.do" with ext "jsp" gives "/shop/item.jsp".
		return cutSuffix(path, suffix) + "." + ext;
	}

	/**
	 * 네임스페이스를 구하는 함수. 경로의 첫 번째 디렉토리 부분을 돌려준다.
	 */
	public String getNamespace()
	{
		// "/shop/item.do" gives "/shop"; a path with no slash after index 0 makes indexOf return
		// -1 and substring throws.
		return path.substring(0, path.indexOf('/', 1));
	}
}
