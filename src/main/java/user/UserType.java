/*
 * The three subscription kinds UserFactory switches on to choose a subclass.
 */
package user;

public enum UserType {
    REGULAR,
    PREMIUM,
    ULTRAPREMIUM
}
