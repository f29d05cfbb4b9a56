package net.dalbetec.beat.configuration;

import java.io.File;

import net.dalbetec.beat.exception.ConfigException;

/**
 * Static holder of the parsed XML configuration.
 */
public class Config 
{
	private static ConfigParser parser;
	
	/**
	 * Parses the file and keeps what ConfigParser read. Any failure becomes ConfigException.
	 */
	public static void load(File configFile) throws ConfigException 
	{
		try 
		{
			ConfigParser configParser = new ConfigParser(configFile);
			configParser.parse();
			parser = configParser;
		} 
		catch (Exception e) 
		{
			throw new ConfigException(e);
		}
	}
	
	public static String viewType() 
	{
		return parser.viewType;
	}
	
	public static ActionMapping defaultMapping() 
	{
		return parser.defaultMapping;
	}
	
	/**
	 * @return the mapping whose mapping-location equals the namespace, else the default mapping.
	 */
	public static ActionMapping getMapping(String namespace) 
	{
		for(ActionMapping mapping : parser.mappings)
		{
			if(namespace.equals(mapping.getMappingLocation()))
			{
				return mapping;
			}
		}
		return parser.defaultMapping;
	}
	
	/**
	 * Upload settings: where uploaded files are saved, the largest request in bytes, and the
	 * size up to which a file is kept in memory while it is parsed.
	 */
	public static String saveDir() 
	{
		return parser.saveDir;
	}
	
	public static int maxSize() 
	{
		return parser.maxSize;
	}
	
	public static int bufferSize() 
	{
		return parser.bufferSize;
	}
}
