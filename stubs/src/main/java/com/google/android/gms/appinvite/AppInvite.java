// Stand-in for Play services App Invites (not served): an API GoogleApiClient accepts; without Play services no invitation is ever found.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppInvite {

    private static final Api.ClientKey<InviteClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppInvite.API",
            new Api.AbstractClientBuilder<InviteClient, Api.ApiOptions.NoOptions>() {
                @Override
                public InviteClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                Api.ApiOptions.NoOptions options,
                                                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                                GoogleApiClient.OnConnectionFailedListener failedListener) {
                    // Context, settings and both callback arguments are ignored; no Play services
                    // connection is made.
                    return new InviteClient();
                }
            }, CLIENT_KEY);

    public static final AppInviteApi AppInviteApi = new AppInviteApi() {
        @Override
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                      boolean autoLaunchDeepLink) {
            // This always completes at once with API_NOT_CONNECTED and a null invitation intent,
            // whatever client or activity is passed, and it ignores autoLaunchDeepLink. The real
            // API asks Play services for the invitation and can launch its deep link.
            final Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED,
                    "App invitations need Google Play services");
            return PendingResults.immediatePendingResult((AppInviteInvitationResult) new AppInviteInvitationResult() {
                @Override
                public Intent getInvitationIntent() {
                    return null;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }
    };

    private AppInvite() {
    }

    /** The connection to a Play services that is not there: it reports SERVICE_MISSING when asked to connect. */
    static final class InviteClient implements Api.Client {
        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return true;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return "com.google.android.gms";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
