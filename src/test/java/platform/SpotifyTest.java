package platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import user.UserFactory;
import user.UserType;

class SpotifyTest {
    private final Spotify spotify = new Spotify();

    @Test
    void revenueSumsEveryUsersPriceLessItsDiscount() {
        spotify.addUser(UserFactory.createUser(UserType.REGULAR, "A", "B", "a@b.c", "a", 10));
        spotify.addUser(UserFactory.createUser(UserType.PREMIUM, "C", "D", "c@d.e", "c", 20));
        spotify.addUser(UserFactory.createUser(UserType.ULTRAPREMIUM, "E", "F", "e@f.g", "e", 0));

        // 9.99 * 0.9 + 14.99 * 0.8 + 19.99
        assertEquals(8.991 + 11.992 + 19.99, spotify.calculateRevenue(), 1e-9);
    }
}
