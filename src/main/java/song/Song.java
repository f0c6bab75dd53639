package song;

import java.time.LocalDate;
import java.util.List;

import platform.Observer;

/**
 * Song with title, artists, duration, views, release date and ratings.
 */
public class Song {
    private String title;
    private List<String> artists;
    private Integer duration;
    private Integer views;
    private LocalDate releaseDate;
    private List<Rating> ratings;

    private List<Observer> observers;

    private Song(Builder builder) {}

    public static class Builder {
    }

    public void addRating(Rating rating) {}

    public String getTitle() {
        return title;
    }

    public Integer getViews() {
        return views;
    }

    public LocalDate getReleaseDate() {
        return releaseDate;
    }

    public Double getAverageRating() {
        return 0.0;
    }

    @Override
    public String toString() {
        // releaseDate must be non-null because toString is called on it directly; the lists print
        // through their own toString.
        return "\n" + "\tSong {\n" +
                "\t\t title='" + title + '\'' + ",\n" +
                "\t\t artists=" + artists + ",\n" +
                "\t\t duration=" + duration + ",\n" +
                "\t\t view=" + views + ",\n" +
                "\t\t releaseDate=" + releaseDate.toString() + ",\n" +
                "\t\t averageRating=" + getAverageRating().toString() + ",\n" +
                "\t\t ratings=" + ratings + "\n" +
                "\t}\n";
    }
}
