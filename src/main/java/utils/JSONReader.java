/*
 * Turns two JSON files into the program's objects: readUsers builds one user per array entry
 * through UserFactory, and readSongs builds songs with Song.Builder and attaches ratings to users
 * it is given. readSongs therefore needs the list readUsers returned, so users must be read first.
 * Both go through readArray, which parses a whole file whose top level must be an array. Every
 * field a method reads must be present, since a missing key makes get return null and the
 * following getAs call throw.
 */
package utils;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import song.Rating;
import song.Song;

import user.User;
import user.UserFactory;
import user.UserType;

/**
 * Reads the users and songs arrays from JSON files with Gson.
 */
public class JSONReader {
    public static List<User> readUsers(String path) throws IOException {
        List<User> users = new ArrayList<>();
        for (JsonElement element : readArray(path)) {
            JsonObject user = element.getAsJsonObject();
            // The type string must equal a UserType constant name exactly, such as REGULAR, or
            // valueOf throws IllegalArgumentException; the file holds no price.
            users.add(UserFactory.createUser(UserType.valueOf(user.get("type").getAsString()),
                    user.get("firstname").getAsString(), user.get("lastname").getAsString(),
                    user.get("email").getAsString(), user.get("username").getAsString(),
                    user.get("discount").getAsInt()));
        }
        return users;
    }

    /**
     * Each rating is linked to the user with its username; a rating by an unknown username is
     * skipped.
     */
    public static List<Song> readSongs(String path, List<User> users) throws IOException {
        List<Song> songs = new ArrayList<>();
        for (JsonElement element : readArray(path)) {
            JsonObject json = element.getAsJsonObject();
            List<String> artists = new ArrayList<>();
            json.getAsJsonArray("artists").forEach(artist -> artists.add(artist.getAsString()));
            // Dates must be ISO, as 2020-01-01, or LocalDate.parse throws DateTimeParseException;
            // ratings are added after build, so the song must still accept them.
            Song song = new Song.Builder()
                    .title(json.get("title").getAsString())
                    .artists(artists)
                    .duration(json.get("duration").getAsInt())
                    .views(json.get("views").getAsInt())
                    .releaseDate(LocalDate.parse(json.get("releaseDate").getAsString()))
                    .build();
            for (JsonElement ratingElement : json.getAsJsonArray("ratings")) {
                JsonObject rating = ratingElement.getAsJsonObject();
                String username = rating.get("username").getAsString();
                // A linear search per rating; with duplicate usernames the first user in list
                // order gets the rating.
                users.stream().filter(user -> user.getUsername().equals(username)).findFirst()
                        .ifPresent(user -> song.addRating(new Rating(user, rating.get("score").getAsInt())));
            }
            songs.add(song);
        }
        return songs;
    }

    private static JsonArray readArray(String path) throws IOException {
        // Try-with-resources closes the file even when parsing fails; Files.newBufferedReader
        // decodes UTF-8, and a top level that is not an array makes getAsJsonArray throw
        // IllegalStateException.
        try (Reader reader = Files.newBufferedReader(Path.of(path))) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }
}
