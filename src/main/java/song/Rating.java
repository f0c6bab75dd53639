/*
 * Pairs a user with a score; toString prints username, a colon and the score, the form a song
 * lists its ratings in, and it needs a non-null user.
 */
package song;

import user.User;

/**
 * One user's score for a song.
 */
public class Rating {
    private User user;
    private Integer score;

    public Rating(User user, Integer score) {
        this.user = user;
        this.score = score;
    }

    public Integer getScore() {
        return score;
    }

    @Override
    public String toString() {
        return user.getUsername() + ": " + score;
    }
}
