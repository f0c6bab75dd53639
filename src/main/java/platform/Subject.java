package platform;

/**
 * Contract for registering observers and sending every registered one a message.
 */
public interface Subject {
    public void addObserver(Observer o);
    public void removeObserver(Observer o);
    public void notifyObservers(String message);
}
