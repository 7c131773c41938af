/*
 * Singleton scope gives one shared holder per injector, exposing the injected Application to its
 * users.
 */
package app.ui.container.di;

import android.app.Application;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationHolder {

    public final Application application;

    @Inject
    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
