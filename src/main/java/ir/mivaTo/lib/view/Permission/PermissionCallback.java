/*
 * Receives the outcome of one request: if every permission is already granted, onFinish comes
 * alone with no per-permission calls, and a request ends with at most one of onFinish or onClose.
 */
package ir.mivaTo.lib.view.Permission;

/**
 * Result of MPermission.Builder.checkMutiPermission. onGuarantee / onDeny come once per asked
 * permission (position is its index in the list given), then onFinish; onClose when the user
 * closes the request without answering. A Java interface, so callers may declare the permission
 * parameter nullable or not.
 */
public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
