/*
 * Each user's accept calls back the visit overload for its own type, and every overload routes to
 * add, so all types are charged by one formula.
 */
package user;

/**
 * Adds up what every visited user pays: the type's price less the discount percentage.
 */
public class RevenueVisitor implements Visitor {
    private Double total = 0.0;

    @Override
    public void visit(Regular regular) {
        add(regular);
    }

    @Override
    public void visit(Premium premium) {
        add(premium);
    }

    @Override
    public void visit(UltraPremium ultraPremium) {
        add(ultraPremium);
    }

    private void add(User user) {
        // Example with discount 10 on 9.99: 9.99 * 90 / 100 = 8.991; nothing ever resets total.
        total += user.getPrice() * (100 - user.getDiscount()) / 100;
    }

    public Double getTotal() {
        return total;
    }
}
