package cn.com.garrivo.util;

/**
 * EventBus payload: the id of what sent it and any object that goes with it.
 */
public class AnyEvent {

    private int fromID;
    private Object discribe;

    public AnyEvent(int fromID, Object discribe) {
        this.fromID = fromID;
        this.discribe = discribe;
    }

    public int getFromID() {
        return fromID;
    }

    public Object getDiscribe() {
        return discribe;
    }
}
