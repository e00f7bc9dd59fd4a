package org.schabi.newpipe.extractor.exceptions;

/**
 * Stand-in for the NewPipe extractor (not served by the registries): the video is unavailable
 * (removed, private, or its page could not be read).
 */
public class ContentNotAvailableException extends ExtractionException {

    public ContentNotAvailableException(String message) {
        super(message);
    }

    public ContentNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
