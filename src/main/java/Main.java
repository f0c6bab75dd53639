import java.io.IOException;

import platform.Spotify;

/**
 * Starts the program: loads the data, prints the songs, then opens the player window.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        Spotify spotify = new Spotify();
        spotify.readData();
        System.out.println(spotify.getSongs());
        spotify.run();
    }
}
