/*
 * Unchecked exception subtype that adds no members to AppException.
 */
package free.music.offline.business.exception;

import free.music.offline.exception.AppException;

public class MusicFetchException extends AppException {


}
