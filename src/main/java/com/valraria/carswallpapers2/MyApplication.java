/*
 * Application subclass that keeps two integers, each starting at 1, which any component holding
 * the application object can read or replace through plain getters and setters.
 */
package com.valraria.carswallpapers2;

import android.app.Application;

public class MyApplication extends Application {

    private int someVariable = 1;
    private int someVariable2 = 1;

    public int getSomeVariable() {
        return someVariable;
    }

    public void setSomeVariable(int someVariable) {
        this.someVariable = someVariable;
    }

    public int getSomeVariable2() {
        return someVariable2;
    }

    /**
     * The parameter shares its name with the first field, but this setter writes only
     * someVariable2.
     */
    public void setSomeVariable2(int someVariable) {
        this.someVariable2 = someVariable;
    }

}
