package org.drinkless.tdlib;

/**
 * Stand-in for TDLib's TdApi (the TDLib binding is not to be had here). Temporary placeholder
 * with only what net.lorvalor.media.data.LongKeyedInvoker reads (Message.chatId); the telegram
 * area's TDLib stand-in replaces this file.
 */
public class TdApi {
    public static class Message {
        public long chatId;
    }
}
