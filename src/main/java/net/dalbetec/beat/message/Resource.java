/*
 * A Message whose text is looked up by key. Each instance makes its own GetResource, which reads
 * the default mapping's files again. When the key is missing, the given default is kept, or null
 * with no default.
 */
package net.dalbetec.beat.message;

public class Resource extends Message {

	private GetResource resource = new GetResource();
	
	public Resource(String message) {
		super(null);
		super.setMessage(resource.get(message));
	}	

	public Resource(String message, String defaultMessage) {
		super(defaultMessage);
		String resourced = resource.get(message);
		if(resourced!=null) setMessage(resourced);
	}

	public Resource(String message, Message defaultMessage) {
		this(message, defaultMessage.toString());
	}
}
