package hec.security;

/**
 * Action levels of an ApplicationPermission run from 0 (nothing granted)
 * to 4 (everything granted, as the "*" permission gives).
 */
public interface PermissionConstants
{
}
