package org.schabi.newpipe.extractor.exceptions;

/**
 * Stand-in for the NewPipe extractor (not served by the registries): a stream could not be
 * extracted from a video page.
 */
public class ExtractionException extends Exception {

    public ExtractionException(String message) {
        super(message);
    }

    public ExtractionException(String message, Throwable cause) {
        super(message, cause);
    }
}
