/*
 * Groups tab-related interfaces; TabContext describes one tab's value, stream, description, lock
 * state and icon name.
 */
package unnamed;

import java.io.InputStream;

public interface WidgetTabs {

    interface TabContext {

        String value();

        InputStream openStream();

        String getDescription();

        boolean isLocked();

        String getIconName();
    }

    /**
     * Declares no methods; the type parameter lets a subtype name itself, as TabRenderer does.
     */
    interface RendererBase <T extends RendererBase>{

    }

    interface TabRenderer extends RendererBase<TabRenderer>{

    }
}
