/*
 * Subclasses must return a ViewGroup, annotated as never null.
 */
package app.ui.container;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class ContainerProvider {

    @NonNull
    public abstract ViewGroup getContainer();
}
