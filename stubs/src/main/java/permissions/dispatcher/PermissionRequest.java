// Stand-in for PermissionsDispatcher's PermissionRequest (not served): the answer to a rationale, go on or give up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
