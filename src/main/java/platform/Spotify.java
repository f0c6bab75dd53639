/*
 * Keeps in-memory lists of users and songs, fills them from two JSON files, totals revenue by
 * passing a visitor over every user, and opens a Swing window that plays WAV files matching a
 * chosen song title. It also keeps observers that receive string messages when notifyObservers is
 * called. The player's state (open clip, progress timer, paused flag and loaded title) lives in
 * one-element arrays that the Play, Pause, Stop and window-close handlers share. readData should
 * run before run, because the window's list is filled once from the songs present when it is
 * built.
 */
package platform;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import song.Song;

import user.RevenueVisitor;
import user.User;

import utils.JSONReader;

public class Spotify implements Subject {
    private List<User> users = new ArrayList<>();
    private List<Song> songs = new ArrayList<>();
    /**
     * notifyObservers calls these in insertion order, so an observer added twice gets each message
     * twice, and removeObserver drops only its first occurrence.
     */
    private List<Observer> observers = new ArrayList<>();

    public void addUser(User user) {
        users.add(user);
    }
    public void addSong(Song song) {
        songs.add(song);
    }
    public void addObserver(Observer o) {
        observers.add(o);
    }
    public void removeObserver(Observer o) {
        observers.remove(o);
    }
    public void notifyObservers(String message) {
        for (Observer observer : observers) {
            observer.update(message);
        }
    }

    /**
     * Returns the live list, so changes made by a caller are seen by calculateRevenue and by later
     * run calls.
     */
    public List<User> getUsers() {
        return users;
    }

    public List<Song> getSongs() {
        return songs;
    }

    /**
     * Users are loaded first because readSongs receives them. Both lists are appended to, so a
     * second call duplicates every entry, and the paths resolve against the working directory.
     */
    public void readData() throws IOException {
        List<User> loadedUsers = JSONReader.readUsers("src/main/java/users.json");
        users.addAll(loadedUsers);
        songs.addAll(JSONReader.readSongs("src/main/java/songs.json", loadedUsers));
        System.out.println("Data loaded successfully.");
    }

    /**
     * Each user's accept calls back the visitor's visit overload for its own subclass, so per-type
     * handling lives in RevenueVisitor and the total is read from it afterwards.
     */
    public Double calculateRevenue() {
        RevenueVisitor visitor = new RevenueVisitor();
        for (User user : users) {
            user.accept(visitor);
        }
        return visitor.getTotal();
    }

    /**
     * Builds the window on the Swing event thread through invokeLater and returns at once; the
     * window is shown only after all listeners are attached.
     */
    public void run() {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Spotify - Music Player");
            // Swing calls window listeners before this default exit, so the windowClosing handler
            // below still gets to release the audio line.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(650, 450);
            frame.setLocationRelativeTo(null);

            // The model holds titles only; the selected title is both the search key for the audio
            // file and the check for resuming a paused song.
            DefaultListModel<String> listModel = new DefaultListModel<>();
            for (Song song : songs) {
                listModel.addElement(song.getTitle());
            }
            JList<String> songList = new JList<>(listModel);
            // Single selection makes getSelectedValue name exactly one song.
            songList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            songList.setFont(new Font("Arial", Font.PLAIN, 14));
            JScrollPane scrollPane = new JScrollPane(songList);

            JLabel statusLabel = new JLabel("Select a song and press Play");
            statusLabel.setBorder(new EmptyBorder(10, 10, 10, 10));
            statusLabel.setFont(new Font("Arial", Font.BOLD, 14));

            JButton playButton = new JButton("Play");
            JButton pauseButton = new JButton("Pause");
            JButton stopButton = new JButton("Stop");

            JPanel buttonPanel = new JPanel(new FlowLayout());
            buttonPanel.add(playButton);
            buttonPanel.add(pauseButton);
            buttonPanel.add(stopButton);

            //  progress bar (timeline)
            JProgressBar progressBar = new JProgressBar(0, 100);
            progressBar.setValue(0);
            progressBar.setStringPainted(true);
            // With string painting on, this elapsed/total text replaces the default percentage
            // shown on the bar.
            progressBar.setString("00:00 / 00:00");

            // song duration label
            JLabel timeLabel = new JLabel("Duration: --:--");
            timeLabel.setHorizontalAlignment(SwingConstants.CENTER);

            // panel for progress bar and time label
            JPanel bottomPanel = new JPanel(new BorderLayout());
            bottomPanel.add(buttonPanel, BorderLayout.NORTH);
            bottomPanel.add(progressBar, BorderLayout.CENTER);
            bottomPanel.add(timeLabel, BorderLayout.SOUTH);
            bottomPanel.setBorder(new EmptyBorder(5, 10, 10, 10));

            frame.setLayout(new BorderLayout());
            frame.add(statusLabel, BorderLayout.NORTH);
            frame.add(scrollPane, BorderLayout.CENTER);
            frame.add(bottomPanel, BorderLayout.SOUTH);

            // Lambdas may capture only effectively final locals, so each shared value sits in slot
            // 0 of a final array that every handler reads and overwrites.
            final Clip[] currentClip = new Clip[1];
            final Timer[] progressTimer = new Timer[1];
            final boolean[] isPaused = new boolean[1];
            final String[] currentSong = new String[1];

            playButton.addActionListener(e -> {
                String selected = songList.getSelectedValue();
                if (selected == null) {
                    statusLabel.setText("Please select a song first!");
                    return;
                }

                // A paused clip is still open at its position, so start continues from there
                // instead of reloading, unless another song is selected now.
                if (isPaused[0] && currentClip[0] != null && selected.equals(currentSong[0])) {
                    currentClip[0].start();
                    isPaused[0] = false;
                    statusLabel.setText("Playing: " + selected);
                    if (progressTimer[0] != null) {
                        progressTimer[0].start();
                    }
                    return;
                }

                // The old clip and its timer are stopped before a new load so two songs never play
                // together and a stale timer does not keep writing to the bar.
                if (currentClip[0] != null) {
                    currentClip[0].stop();
                    currentClip[0].close();
                    if (progressTimer[0] != null) {
                        progressTimer[0].stop();
                    }
                }

                // The folder resolves against the working directory. A file matches when its name
                // contains the title regardless of case but ends in lowercase ".wav", so "My
                // Song.wav" matches the title "song" while "Song.WAV" does not.
                File songsFolder = new File("songs");
                File[] matches = songsFolder.listFiles((dir, name) ->
                        name.toLowerCase().contains(selected.toLowerCase()) && name.endsWith(".wav"));

                // listFiles gives null when the folder is missing or unreadable and an empty array
                // when nothing matches; both cases end here.
                if (matches == null || matches.length == 0) {
                    statusLabel.setText("Audio file not found for: " + selected);
                    progressBar.setValue(0);
                    progressBar.setString("No file");
                    return;
                }

                // listFiles returns names in no guaranteed order, so with several matches which
                // file plays is unspecified.
                File audioFile = matches[0];
                // The clip holds the file's data once open, so the stream is closed here.
                try (AudioInputStream audioStream = AudioSystem.getAudioInputStream(audioFile)) {
                    // Throws LineUnavailableException, caught below, when no audio line can be
                    // obtained.
                    currentClip[0] = AudioSystem.getClip();
                    // Recorded so a later Play with the same title after Pause resumes this clip
                    // instead of reloading it.
                    currentSong[0] = selected;
                    currentClip[0].open(audioStream);

                    // Integer division drops fractions of a second: 225,500,000 microseconds gives
                    // 225 seconds, shown as "03:45".
                    final long totalMicroseconds = currentClip[0].getMicrosecondLength();
                    final int totalSeconds = (int) (totalMicroseconds / 1_000_000);
                    final String totalTime = String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);

                    timeLabel.setText("Duration: " + totalTime);

                    // Fires every 500 ms on the event thread but updates only while the clip is
                    // running, so after Pause or Stop the bar keeps its last value. At 90,000,000
                    // of 225,500,000 microseconds the bar shows 39 percent and the text "01:30 /
                    // 03:45".
                    progressTimer[0] = new Timer(500, evt -> {
                        if (currentClip[0] != null && currentClip[0].isRunning()) {
                            long currentMicro = currentClip[0].getMicrosecondPosition();
                            int progress = (int) ((currentMicro * 100) / totalMicroseconds);
                            progressBar.setValue(progress);
                            int currentSec = (int) (currentMicro / 1_000_000);
                            String currentTime = String.format("%02d:%02d", currentSec / 60, currentSec % 60);
                            progressBar.setString(currentTime + " / " + totalTime);
                        }
                    });

                    // STOP events arrive on an audio thread for Pause, Stop and the natural end.
                    // The flag skips Pause, and the test for a position within 100,000
                    // microseconds of the length skips Stop, which rewinds to zero. invokeLater
                    // moves the label and bar updates onto the event thread.
                    currentClip[0].addLineListener(event -> {
                        if (event.getType() == LineEvent.Type.STOP && !isPaused[0]) {
                            SwingUtilities.invokeLater(() -> {
                                if (currentClip[0] != null && currentClip[0].getMicrosecondPosition() >= currentClip[0].getMicrosecondLength() - 100000) {
                                    statusLabel.setText("Finished: " + selected);
                                    progressBar.setValue(100);
                                    progressBar.setString(totalTime + " / " + totalTime);
                                    if (progressTimer[0] != null) {
                                        progressTimer[0].stop();
                                    }
                                }
                            });
                        }
                    });

                    // Clip and timer start together, and the flag is cleared so the next STOP
                    // event counts as an end, not a pause.
                    currentClip[0].start();
                    progressTimer[0].start();
                    isPaused[0] = false;
                    statusLabel.setText("Playing: " + selected);

                } catch (UnsupportedAudioFileException ex) {
                    statusLabel.setText("Unsupported format (need WAV): " + audioFile.getName());
                } catch (LineUnavailableException ex) {
                    statusLabel.setText("Audio device unavailable");
                } catch (IOException ex) {
                    statusLabel.setText("Error reading file: " + ex.getMessage());
                }
            });

            // Clip.stop keeps the position and leaves the clip open, which is what lets Play
            // resume from here.
            pauseButton.addActionListener(e -> {
                if (currentClip[0] != null && currentClip[0].isRunning()) {
                    currentClip[0].stop();
                    isPaused[0] = true;
                    if (progressTimer[0] != null) {
                        progressTimer[0].stop();
                    }
                    statusLabel.setText("Paused");
                }
            });

            // The clip stays open but rewound, and clearing the paused flag makes the next Play
            // reload the file from disk rather than resume.
            stopButton.addActionListener(e -> {
                if (currentClip[0] != null) {
                    currentClip[0].stop();
                    currentClip[0].setMicrosecondPosition(0);
                    isPaused[0] = false;
                    if (progressTimer[0] != null) {
                        progressTimer[0].stop();
                    }
                    progressBar.setValue(0);
                    progressBar.setString("00:00 / 00:00");
                    statusLabel.setText("Stopped");
                }
            });

            // Releases the audio line and stops the timer before the frame's exit-on-close takes
            // effect.
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    if (currentClip[0] != null) {
                        currentClip[0].stop();
                        currentClip[0].close();
                    }
                    if (progressTimer[0] != null) {
                        progressTimer[0].stop();
                    }
                }
            });

            frame.setVisible(true);
        });
    }
}
