/*
 * Drives the doors screen through Robolectric. setUp registers a fake accelerometer and the host
 * sounds, then builds a fresh activity for each test. Each test clicks doors and feeds single
 * accelerometer readings, then checks which door's sound plays, which label is red, and which
 * screens or links open. `shake` hands a reading straight to whatever listeners the activity has
 * registered. Players can be replaced as well as started, so tests compare instances to tell a
 * continuing sound from a new one.
 */
package com.talrorio.haunteddoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    /**
     * Label colours the tests expect: red marks the chosen door, yellow every other door.
     */
    static final int RED = Color.parseColor("#e51937"), YELLOW = Color.parseColor("#fff000");

    ActivityController<FinalActivity> screen;
    FinalActivity activity;
    SensorManager sensors;
    /**
     * Added to the sensor service in setUp before the activity is built, so the sensor already
     * exists once setup() has taken the activity through create, start and resume.
     */
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void setUp() {
        Screens.registerSounds();
        sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        screen = Robolectric.buildActivity(FinalActivity.class).setup();
        activity = screen.get();
    }

    @Test
    public void doorsScreenTurnsTheDoorsAndShowsItsTexts() {
        // Doors 1 and 3 share one Animation object, while door 2 turns the other way: a quarter of
        // the way through, door 1 reads sin 90° = 1 and door 2 reads sin -90° = -1.
        assertSame(activity.door1.getAnimation(), activity.door3.getAnimation());
        assertEquals(1f, quarterTurn(activity.door1), 0.01f);
        assertEquals(-1f, quarterTurn(activity.door2), 0.01f);
        assertEquals(activity.getText(R.string.final_instruction_two), activity.instruction2.getText());
        // clickLink first checks that the footer's first link covers exactly these words, then
        // fires it.
        Screens.clickLink(activity.footer, "2,000 USES");
        Screens.assertOpened(activity, "http://oilcan.example");
    }

    @Test
    public void choosingADoorTurnsItsLabelRed() {
        click(R.id.door2);
        assertEquals(YELLOW, activity.label1.getCurrentTextColor());
        assertEquals(RED, activity.label2.getCurrentTextColor());
        assertEquals(YELLOW, activity.label3.getCurrentTextColor());
    }

    @Test
    public void shakingPlaysTheChosenDoor() {
        click(R.id.door1);
        // A z reading of 12 counts as a shake; aGentleReadingOrNoChosenDoorPlaysNothing shows that
        // 10 does not.
        shake(12);
        assertTrue(activity.door1Player.isPlaying());
        assertFalse(activity.door2Player.isPlaying() || activity.door3Player.isPlaying());

        MediaPlayer ended = activity.door1Player;
        // Sounds are registered as 1000 ms long, so idling one second lets door 1's sound finish;
        // the next shake is expected to release that finished player (END) and play a fresh one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shake(12);
        assertTrue(activity.door1Player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
    }

    @Test
    public void shakesWhileTheScreenIsAwayPlayNothing() {
        click(R.id.door1);
        // While paused, the activity is expected to ignore readings; after resume, the same shake
        // plays again.
        screen.pause();
        shake(12);
        assertFalse(activity.door1Player.isPlaying());
        screen.resume();
        shake(12);
        assertTrue(activity.door1Player.isPlaying());
    }

    @Test
    public void infoAndOilcanButtonsOpenTheirScreens() {
        click(R.id.info);
        // startedScreen removes the info screen's intent, so assertOpened below reads the one from
        // the oilcan button.
        assertEquals(InterActivity.class.getName(), Screens.startedScreen(activity));
        click(R.id.wd40);
        Screens.assertOpened(activity, "http://oilcan.example");
    }

    @Test
    public void choosingAnotherDoorOrTheSameAgainClearsItAndStopsItsSound() {
        click(R.id.door1);
        shake(12);
        // Choosing door 3 both stops door 1's running sound and moves the red label.
        click(R.id.door3);
        assertFalse(activity.door1Player.isPlaying());
        assertEquals(YELLOW, activity.label1.getCurrentTextColor());
        assertEquals(RED, activity.label3.getCurrentTextColor());

        shake(12);
        // Clicking the door that is already chosen clears the choice: its sound stops and no label
        // stays red.
        click(R.id.door3);
        assertFalse(activity.door3Player.isPlaying());
        assertEquals(YELLOW, activity.label3.getCurrentTextColor());
    }

    @Test
    public void aGentleReadingOrNoChosenDoorPlaysNothing() {
        click(R.id.door1);
        shake(10);
        assertFalse(activity.door1Player.isPlaying());
        // This second click clears door 1 again, so the strong shake that follows finds no chosen
        // door.
        click(R.id.door1);
        shake(12);
        assertFalse(activity.door1Player.isPlaying() || activity.door2Player.isPlaying()
                || activity.door3Player.isPlaying());
    }

    @Test
    public void aPlayingSoundIsNotRestartedButPlaysAgainOnceChosenAgain() {
        click(R.id.door2);
        shake(12);
        MediaPlayer playing = activity.door2Player;
        // A shake while the sound is still playing keeps the same player rather than restarting
        // it.
        shake(12);
        assertSame(playing, activity.door2Player);

        // Clearing door 2 and choosing it again makes the next shake create a new player.
        click(R.id.door2);
        click(R.id.door2);
        shake(12);
        assertNotSame(playing, activity.door2Player);
        assertTrue(activity.door2Player.isPlaying());
    }

    /** The sine of the angle a door has turned a quarter of the way through its 20 seconds. */
    private float quarterTurn(View door) {
        Animation turn = door.getAnimation();
        Transformation t = new Transformation();
        // A start time of 0 makes 5000 ms an absolute point five seconds into the turn, whatever
        // the animation's real start was.
        turn.setStartTime(0);
        turn.getTransformation(5000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // m[3] is the matrix's y-skew entry, which for a rotation about any pivot equals the sine
        // of the angle; the pivot's translation goes to other entries.
        return m[3];
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Sends one accelerometer reading with only the z axis set, delivered to the activity as if
     * the device had reported it.
     */
    private void shake(float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 0, z}).build());
    }
}
