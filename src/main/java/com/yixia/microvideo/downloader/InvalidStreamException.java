/*
 * Declares a checked exception with no state beyond Exception's own.
 */
package com.yixia.microvideo.downloader;

public class InvalidStreamException extends Exception {

	private static final long serialVersionUID = -7287854603988271545L;

}
