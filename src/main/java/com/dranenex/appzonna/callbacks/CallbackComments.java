/*
 * Gson reply with the comments on a news post; a missing key leaves its empty default.
 */
package com.dranenex.appzonna.callbacks;

import com.dranenex.appzonna.models.Comment;
import java.util.ArrayList;
import java.util.List;

public class CallbackComments {
    public String status = "";
    public List<Comment> comments = new ArrayList<>();
}
