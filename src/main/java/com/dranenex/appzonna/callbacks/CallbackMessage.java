/*
 * Gson reply with a user's message thread; the status and the list default to empty.
 */
package com.dranenex.appzonna.callbacks;

import com.dranenex.appzonna.models.Message;
import java.util.ArrayList;
import java.util.List;

public class CallbackMessage {
    public String status = "";
    public List<Message> messages = new ArrayList<>();
}
