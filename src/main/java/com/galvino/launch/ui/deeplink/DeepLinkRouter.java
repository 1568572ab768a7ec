package com.galvino.launch.ui.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkResult;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.airbnb.deeplinkdispatch.Parser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Routes the Intent to the appropriate Activity based on the entities which are registered for particular deep link URI
 */
public final class DeepLinkRouter {

    private static final String LOG_TAG = "b";

    /**
     * Parsers are tried in list order and the first non-null entry wins; the constructor always
     * builds a one-element list.
     */
    private final List<? extends Parser> parsers;

    /**
     * @param target The registry used to look up the entry for a deep link URI
     */
    public DeepLinkRouter(DeepLinkRegistry target) {
        // Wraps the single registry. A null target yields a list holding one null, which fails
        // only later, in findEntry.
        this.parsers = Arrays.asList(target);
    }

    /**
     * Returns null when no parser matches the URI string.
     */
    private DeepLinkEntry findEntry(String uriString) {
        for (Parser parser : parsers) {
            DeepLinkEntry result = parser.parseUri(uriString);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Every outcome is broadcast before it is returned, failures included. The result's success
     * flag is the inverse of failed, and its URI string is null when source is null.
     */
    private static DeepLinkResult sendResult(Context context, boolean failed, Uri source, String message) {
        broadcastResult(context, failed, source, message);
        return new DeepLinkResult(!failed, source != null ? source.toString() : null, message);
    }

    /**
     * A null source is sent as an empty EXTRA_URI string. The error message extra is added only on
     * failure.
     */
    private static void broadcastResult(Context context, boolean failed, Uri source, String message) {
        Intent intent = new Intent();
        intent.setAction("com.airbnb.deeplinkdispatch.DEEPLINK_ACTION");
        intent.putExtra("com.airbnb.deeplinkdispatch.EXTRA_URI", source != null ? source.toString() : "");
        intent.putExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", !failed);
        if (failed) {
            intent.putExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE", message);
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Routes the Intent to an Activity or method that has been registered for handling the incoming Intent's deep link URI.
     *
     * @param activity The activity being used to start the deep linked Activity
     * @return DeepLinkResult contains the sucess or failure of deep link and associated Uri/message
     */
    public DeepLinkResult route(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity == null");
        }

        return routeIntent(activity, activity.getIntent());
    }

    public DeepLinkResult routeIntent(Activity activity, Intent sourceIntent) {
        if (activity == null) {
            throw new NullPointerException("activity == null");
        }
        if (sourceIntent == null) {
            throw new NullPointerException("sourceIntent == null");
        }

        Uri uri = sourceIntent.getData();

        // With no URI there is nothing to match, so the failure carries a null source.
        if (uri == null) {
            // Got an intent with no URI in it. Return a DeepLinkResult that tells the caller that.
            return sendResult(activity, true, null, "No Uri in given activity's intent.");
        }

        String uriString = uri.toString();

        // Find the registered entry matching the URI string.
        DeepLinkEntry entry = findEntry(uriString);
        if (entry != null) {
            // Parse the matched Uri to extract query parameter keys and their value Strings.
            DeepLinkUri deepLinkUri = DeepLinkUri.parse(uriString);

            // extract parameters from uri, query parameter names will be added here.
            Map<String, String> parameters = entry.getParameters(uriString);

            // Add query parameter key-value pairs to the map we extracted from the path parameters.
            for (String queryParameterName :
                    deepLinkUri.queryParameterNames()) {
                // Each repeated value overwrites the previous one, so the last wins: ?id=1&id=2
                // gives id "2". A query name also replaces a path parameter of the same name, with
                // only a warning.
                for (String queryParameterValue : deepLinkUri.queryParameterValues(queryParameterName)) {
                    if (parameters.containsKey(queryParameterName)) {
                        Log.w(LOG_TAG, "Duplicate parameter name in path and query param: " + queryParameterName);
                    }
                    parameters.put(queryParameterName, queryParameterValue);
                }
            }

            // Inject the deep link URI into the parameters.
            parameters.put("deep_link_uri", uri.toString());
            // The incoming extras are copied, so the source intent's Bundle is left unchanged.
            Bundle extras = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();

            // Add the schemes and path parameters to the Bundle of extra data.
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                // URI-derived strings, including deep_link_uri, replace incoming extras with the
                // same key.
                extras.putString(e.getKey(), e.getValue());
            }

            try {
                Intent targetIntent;

                Class<?> targetClass = entry.getActivityClass();

                TaskStackBuilder taskStackBuilder = null;

                // In the method branch, invoke receives the Class object as its receiver, which
                // works only for static methods.
                if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                    // Intent to start the annotated Activity class.
                    targetIntent = new Intent(activity, targetClass);
                } else {
                    // The Context-only signature is tried first. If the Context+Bundle lookup also
                    // fails, its NoSuchMethodException reaches the outer catch.
                    try {
                        // Attempt to find a method with the signature that takes only a Context.
                        Method targetMethod = targetClass.getMethod(entry.getMethod(), Context.class);

                        // Only an exact TaskStackBuilder return type takes this path. Any other
                        // return value is cast to Intent.
                        if (targetMethod.getReturnType().equals(TaskStackBuilder.class)) {
                            // The method returns a TaskStackBuilder, so it's complete.
                            taskStackBuilder = (TaskStackBuilder) targetMethod.invoke(targetClass, activity);
                            // An empty builder ends in failure before anything is started.
                            if (taskStackBuilder.getIntentCount() == 0) {
                                return sendResult(activity, true, uri, "Could not deep link to method: " + entry.getMethod() + " intents length == 0");
                            }
                            // Grab the last Intent in the TaskStackBuilder.
                            targetIntent = taskStackBuilder.editIntentAt(taskStackBuilder.getIntentCount() - 1);
                        } else {
                            // The method returns the Intent to start.
                            targetIntent = (Intent) targetMethod.invoke(targetClass, activity);
                        }
                    } catch (NoSuchMethodException ex) {
                        // if a method with only Context was not found, attempt to find a method with the signature
                        // that takes a Context and a Bundle of properties to inject.

                        Method targetMethod = targetClass.getMethod(entry.getMethod(), Context.class, Bundle.class);

                        // The method gets the same extras Bundle that is later put on the target
                        // intent, so its edits to it are kept.
                        if (targetMethod.getReturnType().equals(TaskStackBuilder.class)) {
                            // The method returns a TaskStackBuilder, so it's complete.
                            taskStackBuilder = (TaskStackBuilder) targetMethod.invoke(targetClass, activity, extras);
                            if (taskStackBuilder.getIntentCount() == 0) {
                                return sendResult(activity, true, uri, "Could not deep link to method: " + entry.getMethod() + " intents length == 0");
                            }
                            // Grab the last Intent in the TaskStackBuilder.
                            targetIntent = taskStackBuilder.editIntentAt(taskStackBuilder.getIntentCount() - 1);
                        } else {
                            // The method returns the Intent to start.
                            targetIntent = (Intent) targetMethod.invoke(targetClass, activity, extras);
                        }
                    }
                }

                // Let the deep linked tagged Activity handle the Intent at hand.
                if (targetIntent.getAction() == null) {
                    // if the the deep link did not properly set the action use the incoming Intent's action
                    targetIntent.setAction(sourceIntent.getAction());
                }

                // Action and data come from the incoming intent only when the target left them
                // unset.
                if (targetIntent.getData() == null) {
                    // if the deep link did not pass forward the data use the incoming Intents data
                    targetIntent.setData(sourceIntent.getData());
                }

                // Add the Bundle or extra data we created to the Intent that will start the Activity.
                targetIntent.putExtras(extras);
                // Set after putExtras, so this flag overrides a same-named key from the URI or the
                // incoming extras.
                targetIntent.putExtra("is_deep_link_flag", true);

                // Pass the deep link URI as the referrer.
                targetIntent.putExtra(Intent.EXTRA_REFERRER, uri);

                // If a calling Activity launched this one, forward the result to it.
                if (activity.getCallingActivity() != null) {
                    // setFlags replaces any flags the target method set, rather than adding to
                    // them.
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                }

                // On the builder path, activity.startActivity is not called.
                if (taskStackBuilder != null) {
                    taskStackBuilder.startActivities();
                } else {
                    // Start the deep linked Activity.
                    activity.startActivity(targetIntent);
                }
                // We've started the deep linked Activity without encountering an error, so return a success
                // result to the caller.
                return sendResult(activity, false, uri, null);
            } catch (NoSuchMethodException e) {
                // Also reached when neither the Context nor the Context+Bundle signature exists.
                return sendResult(activity, true, uri, "Deep link to non-existent method: " + entry.getMethod()
                );
            } catch (IllegalAccessException e) {
                // The exception cause is dropped, and only the method name is reported.
                return sendResult(activity, true, uri, "Could not deep link to method: " + entry.getMethod());
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside the target method get the same message as access
                // failures.
                return sendResult(activity, true, uri, "Could not deep link to method: " + entry.getMethod());
            }
        }
        // If we didn't have a tagged activity which could handle the deep link attached to
        // the Intent, return an "error" result stating that there's no installed entity which
        // is annotated to handle this deep link.
        return sendResult(activity, true, uri, "No registered entity to handle deep link: " + uri.toString());
    }

}
