package net.dalbetec.beat.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * One mapping of the configuration file: the URL namespace it covers, where its views are and
 * the resource files its messages come from.
 */
public class ActionMapping 
{
	private String viewLocation;
	private String mappingLocation;
	private List<String> resources = new ArrayList<String>();
	
	public String getViewLocation() 
	{
		return viewLocation;
	}
	
	public void setViewLocation(String viewLocation) 
	{
		this.viewLocation = viewLocation;
	}
	
	public String getMappingLocation() 
	{
		return mappingLocation;
	}
	
	public void setMappingLocation(String mappingLocation) 
	{
		this.mappingLocation = mappingLocation;
	}
	
	public List<String> getResources() 
	{
		return resources;
	}
	
	public void addResource(String resource) 
	{
		resources.add(resource);
	}
}
