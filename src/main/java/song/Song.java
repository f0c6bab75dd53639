/*
 * Song record with title, artists, duration, views and release date, plus a growing list of
 * ratings averaged on demand. The nested Builder collects fields through chained setters and build
 * hands itself to the private constructor, which copies them and starts an empty ratings list.
 * Fields never set on the builder stay null.
 */
package song;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import platform.Observer;

public class Song {
    private String title;
    private List<String> artists;
    private Integer duration;
    private Integer views;
    private LocalDate releaseDate;
    private List<Rating> ratings;

    private List<Observer> observers;

    /**
     * Private, so Builder.build is the only way to create a Song; the artists list is stored by
     * reference, not copied.
     */
    private Song(Builder builder) {
        this.title = builder.title;
        this.artists = builder.artists;
        this.duration = builder.duration;
        this.views = builder.views;
        this.releaseDate = builder.releaseDate;
        this.ratings = new ArrayList<>();
    }

    /**
     * Each setter overwrites its field and returns the same builder; build may be called
     * repeatedly, and every Song built shares the builder's artists list.
     */
    public static class Builder {
        private String title;
        private List<String> artists;
        private Integer duration;
        private Integer views;
        private LocalDate releaseDate;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder artists(List<String> artists) {
            this.artists = artists;
            return this;
        }

        public Builder duration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder views(Integer views) {
            this.views = views;
            return this;
        }

        public Builder releaseDate(LocalDate releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public Song build() {
            return new Song(this);
        }
    }

    public void addRating(Rating rating) {
        ratings.add(rating);
    }

    public String getTitle() {
        return title;
    }

    public Integer getViews() {
        return views;
    }

    public LocalDate getReleaseDate() {
        return releaseDate;
    }

    /**
     * Averages the integer scores as a double and returns 0.0 with no ratings; scores 4, 5 and 3
     * give 4.0.
     */
    public Double getAverageRating() {
        return ratings.stream().mapToInt(Rating::getScore).average().orElse(0.0);
    }

    @Override
    public String toString() {
        // Calls releaseDate.toString directly, so a song built without a release date cannot be
        // printed; ratings use each Rating's own toString.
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
