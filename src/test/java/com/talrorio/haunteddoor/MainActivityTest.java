/*
 * Checks the entrance screen: the manifest makes it the launcher, its door spins without end, its
 * title uses the Kanit font, and its button starts the info screen while playing the entrance
 * sound. Sounds are registered before the activity is built so the player can prepare.
 */
package com.talrorio.haunteddoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void setUp() {
        Screens.registerSounds();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void entranceIsTheLauncherAndTurnsItsDoorAndSetsTheTitleInKanit() {
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertEquals(Animation.INFINITE, activity.mainButton.getAnimation().getRepeatCount());
        // The typeface shadow records the asset path the font was loaded from as its family name.
        ShadowLegacyTypeface font = Shadow.extract(activity.mainLabel.getTypeface());
        assertEquals("fonts/Kanit-Medium.ttf", font.getFontDescription().getFamilyName());
    }

    @Test
    public void enterOpensTheInfoScreenAndPlaysTheSoundOnlyOnce() {
        activity.findViewById(R.id.main_button).performClick();
        assertEquals(InterActivity.class.getName(), Screens.startedScreen(activity));
        assertTrue(activity.enterSound.isPlaying());

        MediaPlayer first = activity.enterSound;
        activity.findViewById(R.id.main_button).performClick();
        assertEquals(InterActivity.class.getName(), Screens.startedScreen(activity));
        // The second click still opens the info screen but keeps the first player, so the sound is
        // not started again.
        assertSame(first, activity.enterSound);
    }
}
