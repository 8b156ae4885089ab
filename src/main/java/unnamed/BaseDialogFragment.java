/*
 * Each page reads its widget from the arguments in onCreate and gets an empty FrameLayout as its
 * view. onBindView is called once that view is created, and there the subclass opens its real
 * dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.raccoon.dialogwidget.app.db.AppWidget;

/**
 * A page that DialogActivity hosts for a widget tap. DialogActivity creates it by reflection, adds
 * it to its frame and passes its intent extras as the arguments: the widget under
 * "AW_PROVIDER_WIDGET_DATA" plus any item extra the widget view put in the click intent. The page
 * is an empty see-through view; onBindView shows the page's dialog, whose dismissal ends the task.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** The widget that was tapped; null when the page was started without one. */
    public AppWidget appWidget;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read in onCreate, so appWidget is already set by the time onBindView runs; without
            // the extra it stays null.
            appWidget = arguments.getParcelable("AW_PROVIDER_WIDGET_DATA");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty frame stands in for the page's content, and the only visible UI is what
        // onBindView shows.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, so the fragment's view setup is complete before the subclass shows its
        // dialog.
        onBindView(view);
    }

    /** Shows the page's dialog once the page's (empty) view exists. */
    public abstract void onBindView(View view);
}
