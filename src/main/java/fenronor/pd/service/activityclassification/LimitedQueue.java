package fenronor.pd.service.activityclassification;

import java.util.LinkedList;

/** A FIFO queue that drops its oldest elements beyond a fixed size. */
public class LimitedQueue<E> extends LinkedList<E> {
    private static final long serialVersionUID = 1L;
    private static final int LIMIT = 2000;

    @Override
    public boolean add(E element) {
        super.add(element);
        while (size() > LIMIT) {
            removeFirst();
        }
        return true;
    }
}
