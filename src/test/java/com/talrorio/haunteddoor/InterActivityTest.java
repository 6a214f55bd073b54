/*
 * Checks the info screen: its button spins without end, its contact line carries a link to the
 * site, and both the button and a plain click on the contact line start the doors screen.
 */
package com.talrorio.haunteddoor;

import static org.junit.Assert.assertEquals;

import android.view.animation.Animation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterActivityTest {

    InterActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(InterActivity.class).setup().get();
    }

    @Test
    public void infoScreenTurnsItsButtonAndItsContactLinkOpensTheSite() {
        assertEquals(Animation.INFINITE, activity.interButton.getAnimation().getRepeatCount());
        assertEquals("Questions or concerns? Contact us", activity.interContact.getText().toString());
        // Fires the URLSpan directly, so this tests the link alone, not the line's click listener
        // used in the next test.
        Screens.clickLink(activity.interContact, "Contact us");
        Screens.assertOpened(activity, "http://spookydoor.example");
    }

    @Test
    public void buttonAndContactLineOpenTheDoorsScreen() {
        activity.findViewById(R.id.inter_button).performClick();
        assertEquals(FinalActivity.class.getName(), Screens.startedScreen(activity));
        // startedScreen removes each intent it reads, so this checks a second, separate start.
        activity.findViewById(R.id.inter_contact).performClick();
        assertEquals(FinalActivity.class.getName(), Screens.startedScreen(activity));
    }
}
