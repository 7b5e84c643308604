/*
 * Holds a Context and an ApiService in public fields, with no logic.
 */
package app.base;

import android.content.Context;

import app.network.ApiService;

public class ModelHolder {

    public Context context;

    public ApiService dataModel;
}
