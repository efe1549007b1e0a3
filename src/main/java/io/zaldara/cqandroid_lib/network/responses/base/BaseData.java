package io.zaldara.cqandroid_lib.network.responses.base;

/**
 * Common supertype of the "data" payloads of the chat server's responses (auth, connect, user,
 * reply, routing bot, started conversation); each response casts it to its own payload type.
 */
public abstract class BaseData {
}
