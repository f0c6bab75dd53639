/*
 * Tests JSONReader twice: through Spotify.readData on the shipped data files, and directly on a
 * small songs file written to a JUnit temporary folder, which JUnit deletes afterwards.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import platform.Spotify;
import song.Song;
import user.Premium;
import user.Regular;
import user.UltraPremium;
import user.User;
import user.UserFactory;
import user.UserType;

class JSONReaderTest {
    @Test
    void readDataLoadsTheShippedUsersAndSongsWithTheirRatings() throws IOException {
        Spotify spotify = new Spotify();
        spotify.readData();

        List<User> users = spotify.getUsers();
        assertEquals(3, users.size());
        // Expects the file's order: regular, premium, then ultra premium.
        assertInstanceOf(Regular.class, users.get(0));
        assertInstanceOf(Premium.class, users.get(1));
        assertInstanceOf(UltraPremium.class, users.get(2));

        List<Song> songs = spotify.getSongs();
        assertEquals(List.of("Morning Tide", "Lantern Streets", "Quiet Engines"),
                songs.stream().map(Song::getTitle).toList());
        // Lantern Streets has scores 3, 4 and 2, so (3 + 4 + 2) / 3 = 3.0, and its ratings print
        // in the order they were added.
        assertEquals(3.0, songs.get(1).getAverageRating());
        assertTrue(songs.get(1).toString().contains("ratings=[mihai: 3, elena: 4, ana: 2]"));
    }

    @Test
    void ratingByAnUnknownUsernameIsSkipped(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("songs.json");
        Files.writeString(file, "[{\"title\": \"Test\", \"artists\": [\"A\"], \"duration\": 60, \"views\": 1,"
                + " \"releaseDate\": \"2020-01-01\","
                + " \"ratings\": [{\"username\": \"ana\", \"score\": 2}, {\"username\": \"ghost\", \"score\": 5}]}]");
        List<User> users = List.of(UserFactory.createUser(UserType.REGULAR, "Ana", "Popescu", "ana@example.com", "ana", 0));

        // ghost matches no user, so only ana's 2 is kept; counting ghost would give (2 + 5) / 2 =
        // 3.5.
        Song song = JSONReader.readSongs(file.toString(), users).get(0);

        assertEquals(2.0, song.getAverageRating());
        assertTrue(song.toString().contains("ratings=[ana: 2]"));
    }
}
