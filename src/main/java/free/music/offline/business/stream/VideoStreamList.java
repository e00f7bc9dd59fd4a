/*
 * Holds the video streams offered for one item and picks one of them to play. getPreferredStream
 * takes a target resolution from getDesiredResolution and hands it to findStreamByResolution,
 * which searches this list and then steps down through lower resolutions. The second constructor
 * keeps an error message alongside the list.
 */
package free.music.offline.business.stream;

import android.util.Log;

import java.util.ArrayList;

/**
 *   This class encapsulates a list of videos of different resolutions
 *   taking care of finding the appropriate video quality
 */
public class VideoStreamList extends ArrayList<VideoStreamItem> {
	private static final String TAG = VideoStreamList.class.getSimpleName();

	private String errorMessage = null;

	/************************************************************
	 * Public methods
	 ***********************************************************/
	public VideoStreamList () {}

	public VideoStreamList (String errorMessage) {
		this.errorMessage = errorMessage;
	}


	public VideoStreamItem getPreferredStream() {
		VideoResolution vr = getDesiredResolution();
		Log.d(TAG, "Desired Video Res:  " + vr);

		return findStreamByResolution(vr);
	}

	/************************************************************
	 * Private methods
	 ***********************************************************/
	/**
	 *   Search for the appropriate resolution available through the lower resolution values
	 */
	private VideoStreamItem findStreamByResolution(VideoResolution vr) {
		// The first stream whose resolution equals vr wins. With no match the call repeats with
		// vr.lower(), and that repeats until a match or RES_UNKNOWN. Reaching RES_UNKNOWN ends the
		// search and returns the first element of the list, so on an empty list get(0) throws
		// IndexOutOfBoundsException.
		VideoStreamItem vs = null;

		if (vr != VideoResolution.RES_UNKNOWN) {
			for (VideoStreamItem s : this) {
				if (s.getResolution() == vr) {
					vs = s;
					break;
				}
			}

			if (vs == null) {
				vs = findStreamByResolution(vr.lower());
			}
		} else {
			Log.w(TAG, "No video with the following res could be found: " + vr);
			vs = this.get(0);
		}
		return vs;
	}

	/**
	 * Always returns the resolution for VideoResolution.DEFAULT_CODE. The code is turned into its
	 * decimal string because fromCode takes a String.
	 */
	private VideoResolution getDesiredResolution() {
		String theUserCode = Integer.toString(VideoResolution.DEFAULT_CODE);

		return VideoResolution.fromCode(theUserCode);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		for (VideoStreamItem theStream : this) {
			sb.append(theStream.toString()).append('\n');
		}
		return sb.toString();
	}
}
