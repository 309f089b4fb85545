/*
 * Gson reply listing news categories; the status and the list default to empty when a key is
 * missing.
 */
package com.dranenex.appzonna.callbacks;

import com.dranenex.appzonna.models.Category;
import java.util.ArrayList;
import java.util.List;

public class CallbackCategories {
    public String status = "";
    public List<Category> categories = new ArrayList<>();
}
