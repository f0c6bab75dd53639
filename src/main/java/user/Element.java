/*
 * Implemented by users so accept picks a Visitor overload by runtime type.
 */
package user;

public interface Element {
    void accept(Visitor visitor);
}
