// Jobs 2.12, 2.13 and 2.17: the shell's local video library, the reading deliveries and the browser/YouTube starts.
package fun.garvevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import app.ui.DownloadCache;
import app.ui.LibraryStore;
import app.ui.MainActivityCallback;
import app.ui.PendingDownload;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test starts the shell MainActivity, delivers one page message or one new intent, then
 * checks either the intent the activity started or the last JavaScript its WebView evaluated.
 * Those two readings only hold the newest values, so each check follows its own step.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Test
    public void browserAndYoutubeStartFromTheShell() {
        // The shared launcher idles the main looper, so the shell is fully set up before the first
        // message is posted.
        MainActivity activity = ShellMessagesTest.launch();
        ShellMessagesTest.post(activity, "{\"type\":\"shell\",\"action\":\"open-browser\"}");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser start must carry a non-empty "nmn.skin2" extra; the YouTube check below then
        // requires the same string, so both screens get the same value.
        assertTrue(browser.getStringExtra("nmn.skin2").length() > 0);
        ShellMessagesTest.post(activity, "{\"type\":\"shell\",\"action\":\"open-youtube\"}");
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals(browser.getStringExtra("nmn.skin2"), youtube.getStringExtra("nmn.skin2"));
    }

    /** A documents provider over one real directory, as the Storage Access Framework lists a picked tree, or over one file. */
    public static class DirProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; a test must assign it
         * before the provider is built and queried. It holds the listed tree, or the single file
         * when the provider stands for one document.
         */
        static File dir;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection falls back to name and size, so a plain query still gets a usable
            // cursor.
            if (projection == null) projection = new String[]{"_display_name", "_size"};
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI ending in "/children" is a listing request and yields one row per file in dir.
            // Any other URI is treated as a query about the document itself, giving a single row
            // for dir.
            File[] files = uri.getPath().endsWith("/children") ? dir.listFiles() : new File[]{dir};
            for (File f : files) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        // Ids are "root:" plus the file name, which matches the "root:anime" tree
                        // id and the "root:ep01.mkv" document id the test builds.
                        case "document_id": row[i] = "root:" + f.getName(); break;
                        case "_display_name": row[i] = f.getName(); break;
                        // Directories report the documents directory type, ".txt" files report
                        // text/plain, and every other file reports Matroska video. So ep01.mkv
                        // reads as a video and notes.txt does not, which the listing assertion
                        // relies on.
                        case "mime_type": row[i] = f.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR
                                : f.getName().endsWith(".txt") ? "text/plain" : "video/x-matroska"; break;
                        case "_size": row[i] = f.length(); break;
                        case "last_modified": row[i] = f.lastModified(); break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens dir read-only, whatever document it names, which only works when dir
            // points at a single file.
            return ParcelFileDescriptor.open(dir, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickedFolderListsItsVideoAndOpensItInThePlayer() throws Exception {
        // A fresh temp directory holds a 64-byte video and an 8-byte text file, so the listing has
        // one entry it should keep and one it should drop.
        DirProvider.dir = Files.createTempDirectory("anime").toFile();
        Files.write(new File(DirProvider.dir, "ep01.mkv").toPath(), new byte[64]);
        Files.write(new File(DirProvider.dir, "notes.txt").toPath(), new byte[8]);
        // The authority "test.docs" must match the authority used in the tree and document URIs
        // below, or the resolver would not reach this provider.
        Robolectric.buildContentProvider(DirProvider.class).create("test.docs");
        MainActivity activity = ShellMessagesTest.launch();
        Uri tree = DocumentsContract.buildTreeDocumentUri("test.docs", "root:anime");
        // What the folder picker (OpenDocumentTree) hands back.
        new MainActivityCallback(activity, 2).onActivityResult(tree);
        // This is the document URI the shell is expected to expose for the video: the picked tree
        // plus the "root:ep01.mkv" id the provider returns.
        String video = DocumentsContract.buildDocumentUriUsingTree(tree, "root:ep01.mkv").toString();
        String state = null;
        // One idle is not enough for the listing to appear, so the loop sleeps 10 ms and drains
        // the main looper. It stops once the state mentions ep01.mkv or after 300 rounds, about 3
        // seconds.
        for (int i = 0; i < 300 && (state == null || !state.contains("ep01.mkv")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            state = shadowOf(activity.webView.webView).getLastEvaluatedJavascript();
        }
        // The state is JSON in a setState call, where slashes come out escaped, so the URI is
        // compared in its "\/" form. Passing state as the message shows the last script on
        // failure.
        assertTrue(state, state.contains("__nmnShell.setState(") && state.contains(video.replace("/", "\\/")));
        // The text/plain entry must be filtered out of the library.
        assertTrue(!state.contains("notes.txt"));

        // The open-file message carries the exact URI from the state, and the player intent must
        // pass it on unchanged as "nmn.uri".
        ShellMessagesTest.post(activity, "{\"type\":\"shell\",\"action\":\"open-file\",\"uri\":\"" + video + "\"}");
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getStringExtra("nmn.uri"));
    }

    private static Intent launch(Context context) {
        // The package's own launcher intent, so the activity is built as if opened from the home
        // screen before the next intent arrives.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void openBookExtrasReachTheReader() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("fun.garvevia.app.openBook", "b42")
                .putExtra("fun.garvevia.app.openBookTitle", "Кокоро")
                .putExtra("fun.garvevia.app.openBookFormat", "epub");
        // setup() runs the activity through create, start and resume, so newIntent below reaches
        // an already-running shell, as a second start with SINGLE_TOP would.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, launch(context)).setup();
        // ReadingImportActivity starts the running shell again (NEW_TASK | SINGLE_TOP) with the book.
        shell.newIntent(intent);
        // Draining the looper lets the queued script run before the last evaluated JavaScript is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(shell.get().webView.webView).getLastEvaluatedJavascript();
        // Title and format have to reach the page unchanged inside the book object passed to
        // __nmnOpenBook; the Cyrillic title checks that non-ASCII text survives.
        assertTrue(js, js.contains("__nmnOpenBook(b)")
                && js.contains("{\"id\":\"b42\",\"title\":\"Кокоро\",\"format\":\"epub\"}"));
    }

    @Test
    public void ownFileIsServedAndHandedToThePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The inbox sits in the no-backup files directory under "reading-inbox", and mkdirs makes
        // sure the book can be written there.
        DownloadCache inbox = new DownloadCache(new File(context.getNoBackupFilesDir(), "reading-inbox"));
        inbox.directory.mkdirs();
        File book = new File(inbox.directory, "book.epub");
        // Four bytes, the ZIP signature EPUB files start with; the size of 4 in the pending record
        // matches them.
        Files.write(book.toPath(), new byte[]{'P', 'K', 3, 4});
        // The pending record ties the file to the key "abc123", which the page later receives both
        // as the key and as the last part of the served URL.
        inbox.savePending(new PendingDownload("Кокоро.epub", "application/epub+zip", "epub", 4, "abc123",
                book, System.currentTimeMillis(), null));
        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("fun.garvevia.app.ownFile", true);
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, launch(context)).setup();
        shell.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = shell.get();
        String js = shadowOf(activity.webView.webView).getLastEvaluatedJavascript();
        // The page must get the key and a same-origin path /nmn/inbox/<key>, with slashes escaped
        // as in the JSON the shell writes.
        assertTrue(js, js.contains("__nmnOwnFile({\"key\":\"abc123\",\"url\":\"\\/nmn\\/inbox\\/abc123\""));
        // A non-null servedFile shows the web view now has a file to serve for that path.
        assertNotNull(activity.webView.servedFile);
    }
}
