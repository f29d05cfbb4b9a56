/*
 * Reads an XML configuration file into package-visible fields that other code in the package reads
 * after parsing. The constructor only builds a DOM document, with external entities turned off.
 * parse() must be called afterwards to walk the root's element children and fill dev mode, view
 * type, upload settings and action mappings. Each parse() call appends to the mapping list again,
 * so calling it twice duplicates mappings.
 */
package net.dalbetec.beat.configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * config parser
 */
public class ConfigParser 
{
	boolean devMode;
	String viewType;
	/**
	 * Non-default mappings, in document order.
	 */
	List<ActionMapping> mappings = new ArrayList<ActionMapping>();
	/**
	 * Set to the last default-mapping element seen; stays null when there is none.
	 */
	ActionMapping defaultMapping;
	String saveDir;
	/**
	 * maxSize and bufferSize stay 0 when their elements are absent.
	 */
	int maxSize;
	int bufferSize;
	
	private Document document;
		
	public ConfigParser(File configFile) 
			throws ParserConfigurationException, SAXException, IOException 
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		// external entities are never resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		DocumentBuilder builder = factory.newDocumentBuilder();
		document = builder.parse(configFile);
	}
	
	public void parse() 
	{
		// Only element children are read: white space, text and comments between tags are passed
		// over, and so are unknown element names.
		Element element = element(document.getDocumentElement().getFirstChild());

		while(element != null)
		{
			String target = element.getNodeName();
			
			if(target.equals("dev-mode"))
			{
				// Boolean.parseBoolean yields true only for "true" in any case; missing or other
				// text gives false.
				devMode = Boolean.parseBoolean(getData(element));
			}
			else if(target.equals("view-type"))
			{
				viewType = getData(element);
			}
			else if(target.equals("upload"))
			{
				parseUpload(element);
			}
			else if(target.equals("action-mapping"))
			{
				parseActionMapping(element);
			}
			element = element(element.getNextSibling());
		}
	}
	
	private void parseUpload(Element element)
	{
		Element value = element(element.getFirstChild());

		while(value != null)
		{
			String target = value.getNodeName();
			if(target.equals("save-dir"))
			{
				saveDir = getData(value);
			}
			else if(target.equals("max-size"))
			{
				// Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
				// it propagates out of parse().
				maxSize = Integer.parseInt(getData(value));
			}
			else if(target.equals("buffer-size"))
			{
				bufferSize = Integer.parseInt(getData(value));
			}
			
			value = element(value.getNextSibling());
		}
	}
	
	private void parseActionMapping(Element element)
	{
		Element value = element(element.getFirstChild());
		
		// Each element child becomes one ActionMapping, and its tag name decides where it goes.
		// For example, <default-mapping> sets defaultMapping, while any other name is appended to
		// mappings.
		while(value != null)
		{
			ActionMapping mapping = new ActionMapping();
			Element item = element(value.getFirstChild());
			String mappingType = value.getNodeName();
			
			while(item != null)
			{
				String target = item.getNodeName();
				
				if(target.equals("view-location"))
				{
					mapping.setViewLocation(getData(item));
				}
				else if(target.equals("mapping-location"))
				{
					mapping.setMappingLocation(getData(item));
				}
				else if(target.equals("resources"))
				{
					Element resourceItem = element(item.getFirstChild());
					while(resourceItem != null)
					{
						String resource = getData(resourceItem);
						// Resource entries whose trimmed text is empty are dropped.
						if(!resource.equals(""))
						{
							mapping.addResource(resource);
						}
						resourceItem = element(resourceItem.getNextSibling());
					}
				}				
				
				item = element(item.getNextSibling());
			}
			
			// A later default-mapping element replaces an earlier one.
			if(mappingType.equals("default-mapping"))
			{
				defaultMapping = mapping;
			}
			else
			{
				mappings.add(mapping);
			}
			
			value = element(value.getNextSibling());
		}
	}
	
	/**
	 * Returns the node itself or its first following sibling that is an Element, or null.
	 */
	private Element element(Node node)
	{
		while(node != null && !(node instanceof Element))
		{
			node = node.getNextSibling();
		}
		return (Element) node;
	}
	
	/**
	 * Returns only the first child, trimmed, or "" when there are no children. A first child that
	 * is a comment or an element makes the cast throw ClassCastException. Text split by a comment
	 * returns only the part before it.
	 */
	private String getData(Element element) 
	{
		Text textNode = (Text) element.getFirstChild();
		if(textNode != null)
		{
			return textNode.getData().trim();
		}
		
		return "";
	}
}
