/*
 * One overload per User subclass, chosen through each subclass's accept.
 */
package user;

public interface Visitor {
    void visit(Regular regular);
    void visit(Premium premium);
    void visit(UltraPremium ultraPremium);
}
