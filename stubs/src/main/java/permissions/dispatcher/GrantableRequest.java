// Stand-in for PermissionsDispatcher's GrantableRequest (not served): a PermissionRequest that can also run the guarded action.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
