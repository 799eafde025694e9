/*
 * Single-argument callback whose behaviour is chosen by kind, using up to four captured values and
 * an owner supplied at construction. a() casts the captured objects according to kind, acts on
 * them, and always returns r5.g_2.a. Kind 0 forwards a cue share to the browser activity, kind 1
 * merges a lens search response into LensSearchCache, and any other kind reacts to a Boolean by
 * switching tabs in MainActivity.
 */
package app.ui;

import android.os.SystemClock;

import fun.garvevia.app.BrowserActivity;
import fun.garvevia.app.MainActivity;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CapturedLambda implements Function1 {
    public final Object first;
    public final Object fourth;
    public final int kind;
    public final Object owner;
    public final Object second;
    public final Object third;

    public CapturedLambda(Object owner, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // For kind 0, the f and g fields of obj are passed on as the two strings of
                // shareCue.
                Pair pair = (Pair) obj;
                ((BrowserActivity) this.owner).shareCue((PageRecord) this.first, (MkvCue) this.second, (LookupWord) this.third, (String) pair.getFirst(), (String) pair.getSecond(), (DispatchLambda) this.fourth);
                break;
            case 1:
                Map map = (Map) obj;
                Function0 action = (Function0) this.third;
                Function1 function1 = (Function1) this.fourth;
                CueIndex2 lensSearchCache = (CueIndex2) this.owner;
                // The keys of this request leave askedKeys first, whether or not the response is
                // applied.
                Collection collection = lensSearchCache.askedKeys;
                List keysToRemove = (List) this.first;
                collection.removeAll(CollectionsKt.toSet(keysToRemove));
                lensSearchCache.invalidateIfChanged();
                Integer num = (Integer) this.second;
                // The response is used only when e6.e_2.a accepts the captured second value
                // against the cache's current cachedHash; otherwise it is dropped.
                if (Intrinsics.areEqual(num, lensSearchCache.cachedHash)) {
                    // A null map counts as no answer: the next request is allowed only 30000 ms of
                    // uptime later, and then action runs.
                    if (map == null) {
                        // Нет ответа: повторить не раньше чем через 30 секунд.
                        lensSearchCache.nextAllowedMs = SystemClock.uptimeMillis() + 30000;
                        action.invoke();
                    } else {
                        // Each key's URL list goes into both trackedCache and pageCache before
                        // function1 is told about the keys.
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            String str = (String) entry.getKey();
                            List urls = (List) entry.getValue();
                            lensSearchCache.trackedCache.put(str, urls);
                            lensSearchCache.pageCache.put(str, urls);
                        }
                        function1.invoke(map.keySet());
                    }
                }
                break;
            default:
                MainActivity mainActivity = (MainActivity) this.owner;
                // A null obj throws NullPointerException when it is unboxed here.
                if ((Boolean) obj) {
                    mainActivity.selectTab((MainTab) this.first, (String) this.second);
                    break;
                } else {
                    // On false, the tab changes only if the current tab is first or third. If
                    // third differs from first, third opens with fourth as its path; if they are
                    // the same tab, HOME opens at HOME.path.
                    MainTab currentTab = mainActivity.currentTab;
                    Object tab = this.first;
                    if (currentTab == tab || currentTab == this.third) {
                        Object fallbackTab = this.third;
                        mainActivity.selectTab(fallbackTab != tab ? (MainTab) fallbackTab : MainTab.HOME, fallbackTab == tab ? MainTab.HOME.path : (String) this.fourth);
                        break;
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
