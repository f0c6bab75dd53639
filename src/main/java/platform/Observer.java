/*
 * Contract for receiving the string messages a Subject broadcasts through update.
 */
package platform;

public interface Observer {
    public void update(String message);
}
