package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's GrantableRequest (see PermissionUtils here): a request held
 * back until its permission is granted, then run through grant().
 */
public interface GrantableRequest {
    void grant();
}
