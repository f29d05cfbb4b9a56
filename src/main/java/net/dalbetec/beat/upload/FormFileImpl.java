package net.dalbetec.beat.upload;

import java.io.File;

import org.apache.commons.fileupload.FileItem;

/**
 * An uploaded file of a multipart request.
 */
public class FormFileImpl implements FormFile {
	private String fieldName;
	private String contentType;
	private int fileSize;
	private String fileName;

	/**
	 * The file name is the last part of the name the client sent, without its folders.
	 */
	public FormFileImpl(FileItem item) {
		fieldName = item.getFieldName();
		contentType = item.getContentType();
		fileSize = (int) item.getSize();
		fileName = new File(item.getName()).getName();
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getContentType() {
		return contentType;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * "report.txt" gives "txt"; a name without a dot gives "".
	 */
	public String getFileSuffix() {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1);
	}
}
