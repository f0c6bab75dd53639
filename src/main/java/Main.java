/*
 * Loads users and songs, prints the song list and the revenue total to two decimals, then starts
 * the player; a failed read ends main with IOException.
 */
import java.io.IOException;

import platform.Spotify;

/**
 * Starts the program: loads the data, prints the songs and the revenue, then opens the player window.
 */
public class Main {
    public static void main(String[] args) throws IOException {
        Spotify spotify = new Spotify();
        spotify.readData();
        System.out.println(spotify.getSongs());
        System.out.printf("Total revenue: %.2f%n", spotify.calculateRevenue());
        spotify.run();
    }
}
