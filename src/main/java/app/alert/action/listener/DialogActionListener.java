package app.alert.action.listener;

/**
 * The same listener as app.dialog.listener.DialogActionListener, under the name SettingActivity uses.
 */
public interface DialogActionListener extends app.dialog.listener.DialogActionListener {
}
