/*
 * Holds a page's data; the constructor fills in a required url and title and gives the other text
 * and list fields non-null defaults.
 */
package app.ui;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/** Запись о странице: адрес, заголовок и время создания; остальные поля по умолчанию пустые. */
public final class PageRecord {
    public String url;
    public List history;
    public String mime;
    public long created;
    public String referrer;
    public String note;
    public long updated;
    public String title;
    public String encoding;
    public boolean pinned;
    public String label;
    public BrowserView view;
    public long lastVisit;
    public List children;
    public String status;
    /** Id of the video that the tab's page plays; empty when none is recognised. */
    public String host;
    public String hash;
    public String origin;
    public String videoTitle;
    /** The cues as loaded; history holds them shifted by offsetMs. */
    public List cues;
    /** Where the cues came from: the subtitle file's name, or the page's reason for them. */
    public String cueSource;
    /** The video whose cues were picked by hand, and the one whose community cues are shown. */
    public String manualCuesVideo;
    public String communityCuesVideo;
    /** Host and path of the url when the cues were taken; another page resets them. */
    public String hostPath;
    /** Subtitle shift in milliseconds, within ±300000. */
    public long offsetMs;

    public PageRecord(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str2, "title");
        this.url = str;
        this.title = str2;
        // created is stamped once here; updated and lastVisit stay 0, pinned stays false and view
        // stays null after construction.
        this.created = System.currentTimeMillis();
        // origin starts out equal to the given url.
        this.origin = this.url;
        this.host = "";
        this.label = "";
        this.history = EmptyList.INSTANCE;
        this.note = "";
        this.referrer = "";
        this.mime = "";
        this.encoding = "";
        this.children = EmptyList.INSTANCE;
        this.hash = "";
        this.status = "";
        this.videoTitle = "";
        this.cues = EmptyList.INSTANCE;
        this.cueSource = "";
        this.manualCuesVideo = "";
        this.communityCuesVideo = "";
        this.hostPath = "";
    }
}
