/*
 * Premium subscriber: passes the fixed 14.99 to User alongside the caller's discount, and accept
 * selects the visitor's Premium overload.
 */
package user;

public class Premium extends User {
    public Premium(String firstname, String lastname, String email, String username, Integer discount) {
        super(firstname, lastname, email, username,  14.99, discount);
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
