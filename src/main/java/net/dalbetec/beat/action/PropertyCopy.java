package net.dalbetec.beat.action;

import java.util.Map;

import javax.servlet.ServletException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Copies values between request maps and an action's properties.
 */
public class PropertyCopy
{
	/**
	 * Sets the bean's properties from the map, a String or a String[] each, converted to the
	 * property's type. Keys with no writable property are passed over.
	 */
	public static void mapToBean(Map<String, Object> map, Object bean) throws ServletException
	{
		try
		{
			BeanUtils.populate(bean, map);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}

	/**
	 * Puts each readable property of the bean but "class" into the map.
	 */
	public static void beanToMap(Object bean, Map<String, Object> map) throws ServletException
	{
		map.putAll(beanToMap(bean));
	}

	public static Map<String, Object> beanToMap(Object bean) throws ServletException
	{
		try
		{
			Map<String, Object> map = PropertyUtils.describe(bean);
			map.remove("class");
			return map;
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}
}
