/*
 * Glide pool resetter that clears the pooled object, which must be a List.
 */
package unnamed;

import java.util.List;
import com.bumptech.glide.util.pool.FactoryPools;

public class ListClearer implements FactoryPools.Resetter
{
    @Override
    public void reset(Object o)
    {
        List list = (List) o;
        list.clear();
    }
}
