/*
 * Runs the real player window on the shipped songs plus one song without an audio file, clicks its
 * buttons and checks the status text and progress bar after timed waits. Components are collected
 * once by walking the first frame's content pane, and every read or click runs on the Swing event
 * thread through invokeAndWait. The expected times rely on three-second clips whose position
 * follows the clock.
 */
package platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import song.Song;

/**
 * Drives the player window through its own list and buttons; needs a display (Xvfb) and the
 * stand-in sound card from stubs/. The shipped WAVs last 3 s.
 */
class PlayerTest {
    private final Map<String, JButton> buttons = new HashMap<>();
    /**
     * Filled in depth-first order: index 0 is taken as the status line and index 1 as the duration
     * line.
     */
    private final List<JLabel> labels = new ArrayList<>();
    private JList<?> list;
    private JProgressBar bar;

    @Test
    void playPauseResumeStopAndPlayToTheEnd() throws Exception {
        Spotify spotify = new Spotify();
        spotify.readData();
        // Appended after the three shipped songs, so it sits at list index 3.
        spotify.addSong(new Song.Builder().title("Missing Song").build());
        spotify.run();
        SwingUtilities.invokeAndWait(() -> find(((JFrame) Frame.getFrames()[0]).getContentPane()));
        JLabel status = labels.get(0);

        assertEquals("Please select a song first!", click("Play", -1));
        assertEquals("Audio file not found for: Missing Song", click("Play", 3));
        assertEquals("Playing: Morning Tide", click("Play", 0));
        assertEquals("Duration: 00:03", read(labels.get(1)::getText));

        // Trace: 1.6 s played, 1 s paused, then 0.75 s more gives about 2.35 s, shown as 00:02, so
        // Play must resume from the paused point rather than from zero.
        Thread.sleep(1600);
        assertEquals("Paused", click("Pause", 0));
        Thread.sleep(1000);
        assertEquals("Playing: Morning Tide", click("Play", 0));
        Thread.sleep(750);
        assertEquals("00:02 / 00:03", read(bar::getString));
        assertEquals("Paused", click("Pause", 0));
        // Choosing another song starts it from its beginning, so after 0.75 s the bar reads 00:00.
        assertEquals("Playing: Lantern Streets", click("Play", 1));
        Thread.sleep(750);
        assertEquals("00:00 / 00:03", read(bar::getString));

        assertEquals("Stopped", click("Stop", 0));
        assertEquals("00:00 / 00:00", read(bar::getString));
        assertEquals("Playing: Morning Tide", click("Play", 0));
        Thread.sleep(750);
        assertEquals("00:00 / 00:03", read(bar::getString));

        // Polls at most 50 times every 100 ms, 5 s in all, while only about 2.25 s of the 3 s clip
        // remain.
        for (int i = 0; i < 50 && !read(status::getText).startsWith("Finished"); i++) {
            Thread.sleep(100);
        }
        assertEquals("Finished: Morning Tide", read(status::getText));
        assertEquals("00:03 / 00:03", read(bar::getString));
    }

    private void find(Container container) {
        for (Component component : container.getComponents()) {
            // Buttons, labels, lists and bars are Containers too, so they are matched before the
            // Container branch, which would otherwise descend into them and never record them.
            if (component instanceof JButton button) {
                buttons.put(button.getText(), button);
            } else if (component instanceof JLabel label) {
                labels.add(label);
            } else if (component instanceof JList<?> songList) {
                list = songList;
            } else if (component instanceof JProgressBar progressBar) {
                bar = progressBar;
            } else if (component instanceof Container child) {
                find(child);
            }
        }
    }

    /** Selects the song at index song (none when negative), presses the button, returns the status. */
    private String click(String button, int song) throws Exception {
        return read(() -> {
            if (song >= 0) {
                list.setSelectedIndex(song);
            }
            buttons.get(button).doClick();
            return labels.get(0).getText();
        });
    }

    private String read(Supplier<String> value) throws Exception {
        // A one-element array carries the result out of the lambda, which may only capture
        // effectively final locals.
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> text[0] = value.get());
        return text[0];
    }
}
