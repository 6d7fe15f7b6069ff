/*
 * Checked exception that VideoDownloader.create throws for a URL no downloader handles.
 */
package com.yixia.microvideo.downloader;

public class UnknownStreamException extends Exception {

	private static final long serialVersionUID = 6910304461954479568L;

}
