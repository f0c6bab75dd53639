/*
 * Each subclass passes its own fixed price to this constructor, as UltraPremium passes 19.99, and
 * implements accept by calling visitor.visit(this), so RevenueVisitor's matching overload runs and
 * reads getPrice and getDiscount. When notified, update writes the username, "received:" and the
 * message to System.out, which SpotifyTest captures to check who was told what.
 */
package user;

import platform.Observer;

/**
 * Common base of every user type: the person's details, the fixed amount the type pays and the
 * discount in percent. Users are the observers that the platform notifies.
 */
public abstract class User implements Element, Observer {
    private String firstname;
    private String lastname;
    private String email;
    private String username;
    private Double price;
    private Integer discount;

    public User(String firstname, String lastname, String email, String username, Double price, Integer discount) {
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
        this.username = username;
        this.price = price;
        this.discount = discount;
    }

    @Override
    public void update(String message) {
        System.out.println(username + " received: " + message);
    }

    public String getUsername() {
        return username;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getDiscount() {
        return discount;
    }
}
