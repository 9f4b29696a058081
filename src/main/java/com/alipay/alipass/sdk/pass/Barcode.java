/*
 * Serializes one pass operation into a JSON object by building the text by hand. The message field
 * holds a different kind of value for each format. toJson uses the format to decide how to write
 * it: a collection for "text", an object implementing JSON for "app" and "img", and the quoted
 * string form of the value for any other format. Format defaults to "text" and encoding to "UTF-8"
 * unless a constructor or setter replaces them.
 */
package com.alipay.alipass.sdk.pass;

import com.alipay.alipass.sdk.utils.JsonUtils;

import java.util.Collection;

/**
 * 卡券条形码/二维码等操作内容设置
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Barcode implements JSON {

	private String format = "text";

	private String messageEncoding = "UTF-8";

	private String altText;

	/**
	 * 对于text类型的数据是集合
	 * app：JSON对象
	 * img：JSON对象
	 */
	private Object message;

	public Barcode() {
		super();
	}

	public Barcode(String altText, String format, Object message) {
		super();
		this.altText = altText;
		this.format = format;
		this.message = message;
	}

	public Barcode(String altText, String format, Object message,
				   String messageEncoding) {
		super();
		this.altText = altText;
		this.format = format;
		this.message = message;
		this.messageEncoding = messageEncoding;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public String getMessageEncoding() {
		return messageEncoding;
	}

	public void setMessageEncoding(String messageEncoding) {
		this.messageEncoding = messageEncoding;
	}

	public String getAltText() {
		return altText;
	}

	public void setAltText(String altText) {
		this.altText = altText;
	}


	@Override
	public String toJson() {
		if (this == null) {
			return null;
		}
		// Fields are written in a fixed order: altText, format, messageEncoding, message. Values
		// are appended exactly as they are, so a null altText appears as the quoted text null.
		StringBuffer jsonBuffer = new StringBuffer("{");
		jsonBuffer.append("\"").append("altText").append("\":")
				.append("\"").append(this.getAltText()).append("\",");
		jsonBuffer.append("\"").append("format").append("\":")
				.append("\"").append(this.getFormat()).append("\",");
		jsonBuffer.append("\"").append("messageEncoding").append("\":")
				.append("\"").append(this.getMessageEncoding()).append("\",");
		// The format must not be null here, because equalsIgnoreCase is called on it. The match
		// ignores case, so "TEXT" also takes this branch. For text the message must be a
		// Collection, or the cast throws ClassCastException.
		if (this.getFormat().equalsIgnoreCase("text")) {
			jsonBuffer.append("\"").append("message").append("\":")
					.append(JsonUtils.collection2String((Collection) this.getMessage()));
		} else if (this.getFormat().equalsIgnoreCase("app")) {
			// For app and img the message must implement JSON, and its own toJson output is
			// inserted unquoted as a nested value.
			jsonBuffer.append("\"").append("message").append("\":")
					.append(((JSON) this.getMessage()).toJson());
		} else if (this.getFormat().equalsIgnoreCase("img")) {
			jsonBuffer.append("\"").append("message").append("\":")
					.append(((JSON) this.getMessage()).toJson());
		} else {
			// Any other format writes the message's string form inside quotes. For example, format
			// "barcode" with message 123 gives "message":"123".
			jsonBuffer.append("\"").append("message").append("\":")
					.append("\"").append(this.getMessage()).append("\"");
		}
		return jsonBuffer.append("}").toString();
	}

}
