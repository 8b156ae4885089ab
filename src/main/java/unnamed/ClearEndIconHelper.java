package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Removes the click and long-click listeners of the {@link TextInputLayout} end icon.
 */
public class ClearEndIconHelper extends EndIconHelper {

   /**
    * The end icon keeps working visually but no longer reacts to taps.
    */
   public ClearEndIconHelper(TextInputLayout textInputLayout) {
    super(textInputLayout);
  }

  @Override
  public void clearListeners() {
    textInputLayout.setEndIconOnClickListener(null);
    textInputLayout.setEndIconOnLongClickListener(null);
  }
}
