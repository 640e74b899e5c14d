/*
 * One flag that ChatLauncher copies into the chat SDK's settings.
 */
package app.chat.config;

/**
 * Options of a customer-service chat; logEnabled turns the chat SDK's log on.
 */
public class ChatOptions {

    public boolean logEnabled;
}
