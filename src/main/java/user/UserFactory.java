/*
 * Chooses the User subclass for a UserType and forwards the same fields to it. The switch
 * expression must cover every constant, so a new UserType fails to compile until it gets a case; a
 * null type throws NullPointerException.
 */
package user;

public class UserFactory {
    public static User createUser(UserType type, String firstname, String lastname, String email, String username, Integer discount) {
        return switch (type) {
            case REGULAR -> new Regular(firstname, lastname, email, username, discount);
            case PREMIUM -> new Premium(firstname, lastname, email, username, discount);
            case ULTRAPREMIUM -> new UltraPremium(firstname, lastname, email, username, discount);
        };
    }
}
