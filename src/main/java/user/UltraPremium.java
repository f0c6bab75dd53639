/*
 * Passes 19.99 as its price to User, and accept hands this to the visitor so the UltraPremium
 * overload runs, which charges 19.99 less the discount.
 */
package user;

/**
 * UltraPremium user type; gives User the fixed amount 19.99 plus the discount.
 */
public class UltraPremium extends User {
    public UltraPremium(String firstname, String lastname, String email, String username, Integer discount) {
        super(firstname, lastname, email, username, 19.99, discount);
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
