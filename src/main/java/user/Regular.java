/*
 * Regular subscriber: passes the fixed 9.99 to User alongside the caller's discount, and accept
 * selects the visitor's Regular overload.
 */
package user;

public class Regular extends User {
    public Regular(String firstname, String lastname, String email, String username, Integer discount) {
        super(firstname, lastname, email, username, 9.99, discount);
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
