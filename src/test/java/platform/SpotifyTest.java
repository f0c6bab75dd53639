/*
 * Checks Spotify's revenue total and its observer list with users built by UserFactory; each test
 * gets a fresh Spotify because JUnit creates a new instance per test method.
 */
package platform;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import user.User;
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

    @Test
    void notificationsReachTheRegisteredUsersInOrder() {
        User ana = UserFactory.createUser(UserType.REGULAR, "Ana", "B", "a@b.c", "ana", 0);
        User dan = UserFactory.createUser(UserType.PREMIUM, "Dan", "E", "d@e.f", "dan", 0);
        spotify.addObserver(ana);
        spotify.addObserver(dan);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // User.update prints to System.out, so output goes to a buffer, and the finally restores
        // the console even if a call throws.
        System.setOut(new PrintStream(out, true));
        try {
            spotify.notifyObservers("New release");
            spotify.removeObserver(ana);
            spotify.notifyObservers("Tour dates");
        } finally {
            System.setOut(console);
        }

        // Expects delivery in registration order and nothing for ana after removal; %n matches the
        // line separator println writes.
        assertEquals(String.format("ana received: New release%ndan received: New release%ndan received: Tour dates%n"),
                out.toString());
    }
}
