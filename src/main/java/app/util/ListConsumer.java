/*
 * Callback type that receives an ArrayList; subclasses decide what happens to it.
 */
package app.util;

import java.util.ArrayList;

public abstract class ListConsumer {
    public abstract void accept(ArrayList list);
}
