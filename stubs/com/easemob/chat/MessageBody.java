// Stand-in for the Easemob chat SDK (com.easemob.chat.MessageBody): common type of the message bodies
// of the in-process chat service.
package com.easemob.chat;

public abstract class MessageBody {
}
