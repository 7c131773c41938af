/*
 * Opens the target of an action: a link goes to an ACTION_VIEW intent, a Custom Tab, or a stored
 * intent, depending on which constructor built the handler and on the "deep_link" and "url_link"
 * extras. execute picks the path. createViewIntent builds the view intent and pins it to this app
 * when several apps can handle it. createActivityIntents and createActivityIntent may add an
 * app-configured activity in front of that intent, or use it in place of that intent. The
 * constructor fields are the only state, and both create methods read the link keys from the
 * extras field rather than from their bundle argument.
 */
package app.push.action;

import app.util.ActionType;
import app.util.StringUtils;
import app.config.AppConfigProvider;
import app.notification.push.LaunchUtils;
import app.device.UriUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import io.zalvitra.message.R;
import io.zalvitra.message.utils.LoggerUtils;

import java.util.List;

public class ActionHandler
{
    public static final String TAG = LoggerUtils.buildTag(ActionHandler.class);
    /**
     * Chooses the branch in execute: false routes on uri and the link extras, true starts the
     * stored intent. Only the intent constructor can set it.
     */
    public boolean fromIntent = false;

    public final ActionType actionType;
    public final Bundle     extras;
    public Uri    uri;
    public Intent intent;

    /**
     * Leaves intent null and fromIntent false, so execute takes the uri path. extras must be
     * non-null by then, because execute reads the link keys from it.
     */
    public ActionHandler(Uri uri, Bundle extras, ActionType actionType)
    {
        this.uri = uri;
        this.extras = extras;
        this.actionType = actionType;
    }

    /**
     * extras come from intent.getExtras(), so intent must be non-null. uri stays null, and only
     * the readIntent-true path of execute never reads it.
     */
    public ActionHandler(boolean readIntent, Intent intent, ActionType actionType)
    {
        this.fromIntent = readIntent;
        this.intent = intent;
        this.actionType = actionType;
        this.extras = intent.getExtras();
    }

    public void execute(Context context)
    {
        if (!fromIntent)
        {
            // When UriUtils.isSupportedUri accepts the uri, the else branch only logs and nothing
            // is started.
            if (!UriUtils.isSupportedUri(uri))
            {
                LoggerUtils.debug(TAG, context.getString(R.string.URI_ACTION_EXECUTE, String.valueOf(actionType), String.valueOf(uri), String.valueOf(extras)));
                // extras must be non-null here. A non-empty deep_link uses the view intent with
                // any configured activity. A missing deep_link with a non-empty url_link uses a
                // Custom Tab. Anything else, including an empty-string deep_link or neither key,
                // uses the plain view intent.
                String deepLink = extras.getString("deep_link");
                String urlLink = extras.getString("url_link");

                if (deepLink != null && !deepLink.isEmpty())
                {
                    // For a non-PUSH action with a non-empty deep_link nothing starts, because the
                    // else branch is skipped.
                    if (this.actionType.equals(ActionType.PUSH))
                    {
                        Uri uri = this.uri;
                        Bundle extras = this.extras;
                        AppConfigProvider config = new AppConfigProvider(context);

                        try
                        {
                            // startActivities builds a back stack with the last intent on top, so
                            // the view intent shows above the configured activity when one is
                            // added.
                            context.startActivities(createActivityIntents(context, extras, createViewIntent(context, uri, extras), config));
                        }
                        catch (ActivityNotFoundException e)
                        {
                            LoggerUtils.warnWithThrowable(TAG, context.getString(R.string.URI_ACTION_ACTIVITY_NOT_FOUND, String.valueOf(uri)), e);
                        }
                    }
                }
                else
                {
                    if (deepLink == null && urlLink != null && !urlLink.isEmpty())
                    {
                        // A non-PUSH action with only url_link also starts nothing.
                        if (this.actionType.equals(ActionType.PUSH))
                        {
                            Uri uri = this.uri;
                            Bundle extras = this.extras;

                            try
                            {
                                // The extras travel on the tab intent. NEW_TASK lets the tab
                                // launch from a context that is not an activity.
                                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
                                customTabsIntent.intent.putExtras(extras);
                                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                customTabsIntent.launchUrl(context, uri);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                LoggerUtils.warnWithThrowable(TAG, context.getString(R.string.URI_ACTION_BROWSER_NOT_FOUND, uri), e);
                            }
                        }
                    }
                    else
                    {
                        // Reached for any action type. Example: deep_link is "" and url_link is
                        // set; deepLink is not null, so the Custom Tab test fails and the uri
                        // opens as a view intent.
                        Uri uri = this.uri;
                        Intent intent = createViewIntent(context, uri, extras);
                        // setFlags replaces any flags already on the intent. CLEAR_TOP together
                        // with SINGLE_TOP reuses a running instance of the target activity instead
                        // of stacking a new copy.
                        intent.setFlags(
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Checking resolveActivity first means a missing handler on this path only
                        // logs a warning instead of throwing.
                        if (intent.resolveActivity(context.getPackageManager()) != null)
                        {
                            context.startActivity(intent);
                        }
                        else
                        {
                            LoggerUtils.warn(TAG, context.getString(R.string.URI_ACTION_ACTIVITY_NOT_FOUND, String.valueOf(uri)));
                        }
                    }
                }
            }
            else
            {
                LoggerUtils.debug(TAG, context.getString(R.string.URI_ACTION_EXECUTE_SCHEME_IS_FILE, uri));
            }
        }
        else if (this.actionType.equals(ActionType.PUSH))
        {
            // Only PUSH starts the stored intent; other action types with fromIntent true do
            // nothing.
            Intent intent = this.intent;
            Bundle extras = this.extras;
            AppConfigProvider config = new AppConfigProvider(context);

            try
            {
                context.startActivity(createActivityIntent(context, extras, intent, config));
            }
            catch (ActivityNotFoundException e)
            {
                LoggerUtils.warnWithThrowable(TAG, context.getString(R.string.URI_ACTION_ACTIVITY_NOT_FOUND_2), e);
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent for uri and copies intentExtras into it; a null bundle adds no
     * extras.
     */
    public Intent createViewIntent(Context context, Uri uri, Bundle intentExtras)
    {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (intentExtras != null)
        {
            intent.putExtras(intentExtras);
        }

        // When several activities can handle the link, prefer one from this app
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        // With zero or one handler the intent stays implicit. With two or more, the first handler
        // from this app's package pins the intent through setPackage, so this app receives the
        // link. If no handler is from this app, nothing is pinned.
        if (resolveInfos.size() > 1)
        {
            for (ResolveInfo info : resolveInfos)
            {
                if (info.activityInfo.packageName.equals(context.getPackageName()))
                {
                    LoggerUtils.debug(TAG, context.getString(R.string.URI_ACTION_DEEP_LINK, info.activityInfo.packageName));
                    intent.setPackage(info.activityInfo.packageName);
                    break;
                }
            }
        }
        return intent;
    }

    /**
     * Returns one or two intents for startActivities. bundle only supplies extras for the launch
     * or configured activity; the link keys come from the extras field.
     */
    public Intent[] createActivityIntents(Context context, Bundle bundle, Intent intent, AppConfigProvider config)
    {
        Intent[] result;
        Intent moveToTargetActivityIntent = null;
        String deepLink = extras.getString("deep_link");
        String urlLink = extras.getString("url_link");

        // When move is disabled, or the class name is not declared, no front activity is added.
        if (config.isMoveActivityEnabled())
        {
            String activityName = config.getString2(config.context.getString(R.string.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME), "");
            // An empty configured name puts the app's launch intent from LaunchUtils under the
            // given intent.
            if (StringUtils.isNullOrEmpty(activityName))
            {
                LoggerUtils.info(TAG, context.getString(R.string.URI_ACTION_START_MAIN_ACTIVITY));
                moveToTargetActivityIntent = LaunchUtils.getLaunchIntent(context, bundle);
            }
            else if (LaunchUtils.isActivityDeclared(context, activityName))
            {
                // A declared custom activity is added only when both link keys are empty. When
                // execute calls this method, deep_link is non-empty, so from that caller only the
                // empty-name case can stack an activity.
                if (TextUtils.isEmpty(deepLink) && TextUtils.isEmpty(urlLink))
                {
                    LoggerUtils.info(TAG, context.getString(R.string.URI_ACTION_START_CUSTOM_ACTIVITY, activityName));
                    Intent moveIntent = new Intent();
                    moveToTargetActivityIntent = moveIntent
                            .setClassName(context, activityName)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtras(bundle);
                }
            }
            else
            {
                LoggerUtils.info(TAG, context.getString(R.string.URI_ACTION_UNREGISTERED_ACTIVITY, activityName));
            }
        }
        else
        {
            LoggerUtils.info(TAG, context.getString(R.string.URI_ACTION_SETTING_ACTIVITY_MOVE_DISABLE));
        }

        // On the single-intent path setFlags leaves NEW_TASK as the only flag. In the two-intent
        // case the given intent keeps its own flags and comes last, so it ends up on top.
        if (moveToTargetActivityIntent == null)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            result = new Intent[]{intent};
        }
        else
        {
            result = new Intent[]{moveToTargetActivityIntent, intent};
        }
        return result;
    }

    /**
     * Uses the same selection as createActivityIntents but returns one intent. A chosen launch or
     * configured intent replaces the given intent instead of sitting under it, so the stored
     * intent is then not started.
     */
    public Intent createActivityIntent(Context context, Bundle bundle, Intent intent, AppConfigProvider config)
    {
        Intent moveToTargetActivityIntent = null;
        String deepLink = extras.getString("deep_link");
        String urlLink = extras.getString("url_link");

        if (config.isMoveActivityEnabled())
        {
            String activityName = config.getString2(config.context.getString(R.string.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME), "");
            if (StringUtils.isNullOrEmpty(activityName))
            {
                LoggerUtils.info(TAG, context.getString(R.string.URI_ACTION_START_MAIN_ACTIVITY));
                moveToTargetActivityIntent = LaunchUtils.getLaunchIntent(context, bundle);
            }
            else if (LaunchUtils.isActivityDeclared(context, activityName))
            {
                if (TextUtils.isEmpty(deepLink) && TextUtils.isEmpty(urlLink))
                {
                    LoggerUtils.info(TAG, context.getString(R.string.URI_ACTION_START_CUSTOM_ACTIVITY, activityName));
                    Intent moveIntent = new Intent();
                    moveToTargetActivityIntent = moveIntent.setClassName(context, activityName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle);
                }
            }
            else
            {
                LoggerUtils.info(TAG, context.getString(R.string.URI_ACTION_UNREGISTERED_ACTIVITY, activityName));
            }
        }
        else
        {
            LoggerUtils.info(TAG, context.getString(R.string.URI_ACTION_SETTING_ACTIVITY_MOVE_DISABLE));
        }

        // Example: with move enabled and an empty class name, the launch intent is returned and
        // the stored push intent is not used.
        if (moveToTargetActivityIntent == null)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        else
        {
            return moveToTargetActivityIntent;
        }
    }
}
