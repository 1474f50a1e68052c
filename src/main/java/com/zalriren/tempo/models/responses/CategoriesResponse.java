/*
 * Carries a category list plus the current user. getCategories saves current_user to
 * UserPreferences on each call, and since there is no getter for it, that save is its only use
 * here.
 */
package com.zalriren.tempo.models.responses;

import com.zalriren.tempo.models.Category;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.preferences.UserPreferences;

import java.util.ArrayList;

public class CategoriesResponse {

    private ArrayList<Category> categories;
    private User current_user;

    public ArrayList<Category> getCategories() {
        UserPreferences.saveUser(current_user);
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }
}
