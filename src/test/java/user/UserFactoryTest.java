/*
 * Checks that UserFactory maps each UserType to its own class; the other arguments are the same
 * for all three, so only the type decides.
 */
package user;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import org.junit.jupiter.api.Test;

class UserFactoryTest {
    @Test
    void createUserMakesTheClassOfEachType() {
        assertInstanceOf(Regular.class, UserFactory.createUser(UserType.REGULAR, "A", "B", "a@b.c", "a", 0));
        assertInstanceOf(Premium.class, UserFactory.createUser(UserType.PREMIUM, "A", "B", "a@b.c", "a", 0));
        assertInstanceOf(UltraPremium.class, UserFactory.createUser(UserType.ULTRAPREMIUM, "A", "B", "a@b.c", "a", 0));
    }
}
