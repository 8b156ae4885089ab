/*
 * ListenerBroadcaster subclass that only passes its ChainLink to the parent constructor.
 */
package unnamed;

public class DefaultWidgetItem extends ListenerBroadcaster {

    public DefaultWidgetItem(ChainLink link) {
        super(link);
    }

}
