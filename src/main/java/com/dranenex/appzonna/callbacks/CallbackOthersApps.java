/*
 * Gson reply with the other apps to list; a missing key leaves its empty default.
 */
package com.dranenex.appzonna.callbacks;

import com.dranenex.appzonna.models.AppModel;
import java.util.ArrayList;
import java.util.List;

public class CallbackOthersApps {
    public String status = "";
    public List<AppModel> apps = new ArrayList<>();
}
