package unnamed;

import android.annotation.SuppressLint;
import androidx.core.app.ActivityOptionsCompat;

public abstract class ResultLauncher<I> {
    /**
     * Launch the Activity Result contract with the given input.
     *
     * @param input  the input required to execute the contract.
     * @param option additional launching options.
     */
    public abstract void launch(
            @SuppressLint("UnknownNullness") I input,
            ActivityOptionsCompat option);

    /**
     * Unregister this activity result launcher.
     */
    public abstract void unregister();
}
