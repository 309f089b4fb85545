/*
 * Gson reply with a list of films as VideoShortModel; it defaults to empty.
 */
package com.dranenex.appzonna.callbacks;

import com.dranenex.appzonna.models.VideoShortModel;
import java.util.ArrayList;
import java.util.List;

public class CallbackTrailers {
    public String status = "";
    public List<VideoShortModel> films = new ArrayList<>();
}
