/*
 * Declares getters for a form file's field, content type, size, name and suffix.
 */
package net.dalbetec.beat.upload;

public interface FormFile {
    abstract String getFieldName();
    abstract String getContentType();
    abstract int getFileSize();
    abstract String getFileName();
    abstract String getFileSuffix();
}
