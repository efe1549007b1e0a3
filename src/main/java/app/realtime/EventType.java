/*
 * Realtime event kinds; RealtimeEvent stores the constant's name() string, so renaming a constant
 * changes the sent name.
 */
package app.realtime;

public enum EventType {
    ping, conversation, conversation_reply, conversation_typing, conversation_assigned, conversation_read, run_script, users_removed, user_ban, app_online_changed, conversation_reply_changed, popup, chat_bot_conversation_finished, conversation_parts_batch
}
