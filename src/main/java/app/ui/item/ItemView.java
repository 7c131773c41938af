/*
 * Pairs a container with a click listener; both fields stay null until assigned.
 */
package app.ui.item;

import android.view.View;
import android.view.ViewGroup;

public class ItemView {

    public ViewGroup container;
    public View.OnClickListener clickListener;
}
