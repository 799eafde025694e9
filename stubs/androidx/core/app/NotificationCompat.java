/*
 * Stand-in for androidx.core's NotificationCompat: a Builder whose fields the caller fills in and
 * whose build() makes the platform Notification for the builder's channel, and an Action (icon,
 * title, intent).
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

public final class NotificationCompat {
    private NotificationCompat() {
    }

    public static final class Action {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent actionIntent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = intent;
        }
    }

    public static final class Builder {
        public final Context mContext;
        public final String mChannelId;
        /** Holds the small icon (icon) and the flags that c() sets. */
        public final Notification mNotification = new Notification();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public PendingIntent mContentIntent;
        public String mCategory;
        public int mPriority;
        public long mTimeout;
        public final ArrayList<Action> mActions = new ArrayList<>();

        public Builder(Context context, String channelId) {
            this.mContext = context;
            this.mChannelId = channelId;
            this.mNotification.when = System.currentTimeMillis();
        }

        /** Text as given; the platform builder applies its own length limit to notification text. */
        public static CharSequence limitCharSequenceLength(CharSequence text) {
            return text;
        }

        /** Turns a Notification flag on (for example 16, FLAG_AUTO_CANCEL). */
        public void c(int flag) {
            mNotification.flags |= flag;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder builder = new Notification.Builder(mContext, mChannelId)
                    .setWhen(mNotification.when)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setCategory(mCategory)
                    .setPriority(mPriority)
                    .setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            if (mNotification.icon != 0) {
                builder.setSmallIcon(mNotification.icon);
            }
            if (mTimeout > 0) {
                builder.setTimeoutAfter(mTimeout);
            }
            for (Action action : mActions) {
                Icon icon = action.icon == 0 ? null : Icon.createWithResource(mContext, action.icon);
                builder.addAction(new Notification.Action.Builder(icon, action.title, action.actionIntent).build());
            }
            Notification notification = builder.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }
}
