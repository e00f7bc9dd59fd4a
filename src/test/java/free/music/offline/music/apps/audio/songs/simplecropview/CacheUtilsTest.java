package free.music.offline.music.apps.audio.songs.simplecropview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The cache row of the settings (its size, then "clear cache") and the path a picked theme image
 * is kept under.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    private static void write(File file, int bytes) throws IOException {
        // Creates the nested folders for paths like media-cache/a/b.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Only the length matters; the bytes are all zero.
        out.write(new byte[bytes]);
        out.close();
    }

    @Test
    public void theSizeCountsNestedFoldersAndClearingEmptiesThemAll() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File cache = CacheUtils.getCacheDirectory(context);
        write(new File(cache, "cover.jpg"), 1000);
        write(new File(cache, "media-cache/a/b/track.part"), 2500);

        // 1000 + 2500 = 3500, including the file three folders deep.
        assertEquals(3500, CacheUtils.getTotalSize(cache));

        CacheUtils.clearCache(context);
        assertEquals(0, CacheUtils.getTotalSize(cache));
        // Clearing removes the subfolders as well, not just the files in them.
        assertEquals(0, cache.listFiles().length);
        // A folder that does not exist counts as 0 rather than failing.
        assertEquals(0, CacheUtils.getTotalSize(new File(cache, "gone")));
    }

    @Test
    public void aFileUriIsItsOwnPathAndContentWithoutAFileIsCopiedIntoTheCache() {
        Context context = RuntimeEnvironment.getApplication();
        // A file URI gives its path directly, with nothing copied.
        assertEquals("/sdcard/Pictures/sea.jpg", CacheUtils.getPath(context, Uri.parse("file:///sdcard/Pictures/sea.jpg")));
        assertNull(CacheUtils.getPath(context, null));

        Uri albumArt = Uri.parse("content://media/external/audio/albumart/7");
        // The content URI serves 42 bytes and has no file behind it, so getPath copies the stream
        // into the cache and returns the copy.
        shadowOf(context.getContentResolver()).registerInputStream(albumArt, new ByteArrayInputStream(new byte[42]));
        File copy = new File(CacheUtils.getPath(context, albumArt));
        assertEquals(CacheUtils.getCacheDirectory(context), copy.getParentFile());
        assertEquals(42, copy.length());
    }
}
