/*
 * Carries the category list from a categories response; with a null response the list stays null
 * rather than empty.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.Category;
import com.zalriren.tempo.models.responses.CategoriesResponse;

import java.util.ArrayList;

public class OnGetCategoriesEvent {

    public ArrayList<Category> categories = null;

    public OnGetCategoriesEvent(CategoriesResponse response) {
        if (response != null)
            categories = response.getCategories();
    }
}
