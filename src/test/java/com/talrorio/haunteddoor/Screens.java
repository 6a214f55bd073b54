/*
 * Static helpers for the screen tests, each taking the activity or view under test. startedScreen
 * and assertOpened each remove one intent from the activity's queue of started intents, so calls
 * must follow the order in which the screen started things.
 */
package com.talrorio.haunteddoor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the screen tests share: the host's sounds, and reading what a screen opened. */
class Screens {

    /** Robolectric's MediaPlayer plays only the sources it has been told about. */
    static void registerSounds() {
        // The URI addresses each raw resource by package and numeric id, and each source gets a
        // 1000 ms duration with no preparation delay, which is why a one-second idle ends a sound.
        for (int id : new int[] {R.raw.enterdoor, R.raw.door1, R.raw.door2, R.raw.door3}) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.talrorio.haunteddoor/" + id),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    static String startedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void clickLink(TextView view, String words) {
        Spanned text = (Spanned) view.getText();
        // Only the first link is used; text that is not Spanned, or has no URLSpan, fails here
        // with an exception rather than an assertion.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals(words, text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // URLSpan.onClick starts an ACTION_VIEW intent for its URL, which assertOpened then reads.
        link.onClick(view);
    }

    static void assertOpened(Activity activity, String url) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }
}
