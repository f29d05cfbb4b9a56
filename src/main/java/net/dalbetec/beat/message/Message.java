package net.dalbetec.beat.message;

/**
 * A text message; toString() gives the message.
 */
public class Message {
	private String message;

	public Message(String message) {
		this.message = message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
