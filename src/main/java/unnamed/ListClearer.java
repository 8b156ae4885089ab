package unnamed;

import java.util.List;

/**
 * Pool resetter that empties returned lists so they can be reused.
 */
public class ListClearer implements ObjectPool.Resetter
{
    @Override
    public void clearList(Object o)
    {
        List list = (List) o;
        list.clear();
    }
}
