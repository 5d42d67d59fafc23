package app.download.db;

/**
 * The DAOs' common base: insert saves an item by inserting it, or by updating the row that
 * OR IGNORE kept when the item's key already exists.
 */
public abstract class BaseDao<T> {

    public abstract Long insertAndReturnId(T item);

    public abstract void update(T item);

    public void insert(T item) {
        if (insertAndReturnId(item) == -1) {
            update(item);
        }
    }
}
