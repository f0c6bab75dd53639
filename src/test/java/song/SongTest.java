/*
 * Checks Song's average rating on a song built with every Builder field, rebuilt for each test.
 */
package song;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

import user.User;
import user.UserFactory;
import user.UserType;

class SongTest {
    private final Song song = new Song.Builder().title("Test").artists(List.of("A")).duration(60).views(1)
            .releaseDate(LocalDate.of(2020, 1, 1)).build();

    @Test
    void averageRatingIsTheMeanOfTheScores() {
        User user = UserFactory.createUser(UserType.REGULAR, "A", "B", "a@b.c", "a", 0);
        // The same user rates three times and all three count: (5 + 2 + 4) / 3 = 3.667.
        song.addRating(new Rating(user, 5));
        song.addRating(new Rating(user, 2));
        song.addRating(new Rating(user, 4));

        assertEquals(11 / 3.0, song.getAverageRating(), 1e-9);
    }

    @Test
    void averageRatingIsZeroWithoutRatings() {
        // Compared exactly: with no ratings the average is 0.0, not NaN.
        assertEquals(0.0, song.getAverageRating());
    }
}
